/*
 * Runs an HttpResponse observable for a screen and routes the outcome to a CallBack, showing the
 * activity's progress indicator before subscribing and removing it on completion or error. Work is
 * subscribed on a new thread and results arrive on the Android main thread. Success data goes to
 * onSuccess; a response whose success() is false goes to onAppFailed with a network-error toast as
 * the fallback; a thrown error shows that toast, is logged, and reaches onFailed then onComplete.
 */
package com.torvitor.pinsdoctor.network;

import com.torvitor.base_log.log.LogStorePrinter;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BaseManager {

    public static <T> void executeRx(BaseActivity activity, Observable<HttpResponse<T>> httpObservable, CallBack<T> callBack) {
        executeRx(activity, callBack, httpObservable);
    }

    /**
     * Rx方式执行网络请求
     */
    public static <T> void executeRx(BaseActivity activity, CallBack<T> callBack, Observable<HttpResponse<T>>
            httpObservable) {
        // Progress is shown only when the callback asks for it and an activity exists;
        // removeProgress checks the same two conditions, so showing and hiding stay paired.
        if (callBack.showProgress && activity != null) {
            activity.showProgress(callBack);
        }

        Disposable disposable = httpObservable
                // 此句不要删除
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.success()) {
                        callBack.onSuccess(s.data);
                    } else {
                        callBack.onAppFailed(new com.torvitor.network.AppErrorException(s),
                                () -> UiUtils.showToast(activity, R.string.network_error));
                    }
                }, throwable -> {
                    // Error path: onComplete is called here explicitly because RxJava does not run
                    // the completion action after an error, and the progress indicator would
                    // otherwise stay up.
                    UiUtils.showToast(activity, R.string.network_error);
                    callBack.onFailed(throwable);
                    callBack.onComplete();
                    removeProgress(callBack, activity);

                    if (SysUtils.isDebug())
                        LogUtils.e("网络请求报错", throwable);
                    LogStorePrinter.getInstance().putEvent((activity != null ? activity.getLocalClassName() : "")
                            + throwable.getMessage(), 4,
                            "RequireError");
                }, () -> {
                    removeProgress(callBack, activity);
                    callBack.onComplete();
                });
        callBack.setDisposable(disposable);
    }

    private static <T> void removeProgress(CallBack<T> callBack, BaseActivity activity) {
        if (callBack.showProgress && activity != null) {
            activity.removeProgress(callBack);
        }
    }
}
