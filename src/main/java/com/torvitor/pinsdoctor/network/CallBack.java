/*
 * Base callback that BaseManager drives: subclasses implement onSuccess and may override onFailed,
 * onComplete and customHandleError, while showProgress is chainable and defaults to true.
 */
package com.torvitor.pinsdoctor.network;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 网络请求的回调
 */
public abstract class CallBack<Data> {
    public boolean showProgress = true;
    /**
     * Held weakly, so dispose does nothing once the Disposable has been garbage-collected or was
     * never set.
     */
    private WeakReference<Disposable> disposable;

    public CallBack<Data> showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public abstract void onSuccess(Data data);

    public void setDisposable(Disposable disposable) {
        this.disposable = new WeakReference<>(disposable);
    }

    public void dispose() {
        if (disposable == null) {
            return;
        }
        if (disposable.get() == null) {
            return;
        }
        disposable.get().dispose();
    }

    public void onFailed(Throwable t) {
    }

    /**
     * app网络链接成功，但是业务逻辑出现错误
     */
    public void onAppFailed(com.torvitor.network.AppErrorException t, Runnable handleError) {

        // Returning true from customHandleError suppresses the default handler passed in, such as
        // BaseManager's network-error toast.
        if (customHandleError(t) == true)
            return;
        handleError.run();
    }

    public boolean customHandleError(com.torvitor.network.AppErrorException t) {
        return false;
    }

    public void onComplete() {
    }
}
