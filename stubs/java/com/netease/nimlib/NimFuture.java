// Stand-in for the NetEase IM SDK's internals: a finished invocation whose callback runs on the main thread.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

class NimFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;

    NimFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> NimFuture<T> ok(T result) { return new NimFuture<>(ResponseCode.RES_SUCCESS, result); }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result); else callback.onFailed(code);
        });
    }

    /**
     * This always gives false because the result is fixed when the future is made, whereas the
     * SDK's abort cancels a pending request.
     */
    @Override
    public boolean abort() { return false; }
}
