/*
 * Base for request callbacks: subclasses must implement onSuccess and may override the boolean
 * hooks, where returning true marks the error as handled so Ant skips its default toast or dialog.
 */
package com.torvitor.network;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class Callback<Data> {
    /**
     * Held weakly, so dispose does nothing if no Disposable was set or it has been collected.
     */
    private WeakReference<Disposable> disposable;
    private HttpResponse<Data> response;

    public final void setResponse(HttpResponse<Data> response) {
        this.response = response;
    }

    public final HttpResponse<Data> getResponse() {
        return response;
    }

    //设置Disposable,用来进行取消操作
    public final void setDisposable(Disposable disposable) {
        this.disposable = new WeakReference<>(disposable);
    }

    //取消请求
    public final void dispose() {
        if (disposable == null) return;
        if (disposable.get() == null) return;
        disposable.get().dispose();
    }

    public void onComplete() {
     }

    public abstract void onSuccess(Data data);//成功回调

    public boolean onAppError(HttpResponse<Data> response) {
        return false;
    }//返回Error的应用层错误回调

    public boolean onNetError() {
        return false;
    }//未联网错误回调

    public boolean onError(Throwable e) {
        return false;
    }  //断网、服务器连接等错误回调

}
