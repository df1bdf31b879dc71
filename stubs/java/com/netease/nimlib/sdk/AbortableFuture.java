// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): abortable asynchronous result.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
