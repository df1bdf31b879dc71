/*
 * Adapts RxJava's Observer to two abstract methods: each emitted item goes to onSuccess and any
 * error to onFail, while subscribe and complete only write log lines.
 */
package com.torvitor.pinsdoctor.network;

import com.torvitor.pinsdoctor.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer统一处理Error、Complete的预回调
 */
public abstract class CommonHttpObserver<ResponseData> implements Observer<ResponseData> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.log("api--start");
    }

    @Override
    public void onNext(ResponseData s) {
        onSuccess(s);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
        LogUtils.log("api--complete");
    }

    public abstract void onSuccess(ResponseData resp);

    public abstract void onFail(Throwable t);
}
