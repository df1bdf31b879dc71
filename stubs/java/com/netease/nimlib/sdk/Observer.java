// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): observer callback.
package com.netease.nimlib.sdk;

public interface Observer<T> extends java.io.Serializable {
    void onEvent(T t);
}
