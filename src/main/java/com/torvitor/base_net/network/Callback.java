/*
 * Receives the results Ant delivers. onSuccess is required; by default onComplete does nothing,
 * and onError and onAppError return false, so Ant falls back to its own toasts, dialogs or
 * logging. It also holds the request's Disposable, set by Ant, so the caller can cancel through
 * dispose().
 */
package com.torvitor.base_net.network;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class Callback<Data> {
    private HttpResponse<Data> response;

    public final void setResponse(HttpResponse<Data> response) {
        this.response = response;
    }

    public final HttpResponse<Data> getResponse() {
        return this.response;
    }

    /**
     * Weak, so dispose() quietly does nothing if no Disposable was set or it has been collected.
     */
    private WeakReference<Disposable> disposable;

    public final void setDisposable(Disposable dp) {
        disposable = new WeakReference<>(dp);
    }

    public final void dispose() {
        if (disposable == null) {
            return;
        }
        if (disposable.get() == null) {
            return;
        }
        disposable.get().dispose();
    }

    public void onComplete() {

    }

    public boolean onError(Throwable throwable) {
        return false;
    }

    abstract public void onSuccess(Data data);

    /**
     * return true: 不再进一步在Ant层级业务处理
     * return false: 继续分类处理
     */
    public boolean onAppError(HttpResponse<Data> response) {
        return false;
    }
}
