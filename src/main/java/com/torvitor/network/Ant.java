/*
 * Runs RxJava requests whose results are delivered on the main thread and routes each outcome to a
 * Callback, adding a default toast, dialog or log event when the callback leaves an error
 * unhandled. The instance methods run and runForWholeResponse belong to an Activity that
 * implements ProcessIndicator. They wrap each request in showProgress and closeProgress, and a
 * counter keeps overlapping requests from opening or closing the indicator more than once. The
 * static methods fly and flyForWholeResponse do the same routing without any indicator. String
 * toasts from both paths share one static timestamp, so a burst of errors shows at most one toast
 * per window.
 */
package com.torvitor.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvitor.base_common.utils.JsonTools;
import com.torvitor.base_common.utils.NetworkUtils;
import com.torvitor.base_log.log.LogStorePrinter;
import com.torvitor.base_log.log.PinsLog;
import com.torvitor.common.view.AlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class Ant {
    WeakReference<Activity> activityRef;
    WeakReference<ProcessIndicator> processIndicatorRef;
    /**
     * Minimum gap in milliseconds between string toasts. lastTime holds the time of the last toast
     * request, whether it was shown or not, and is static, so every Ant and the static methods
     * throttle together.
     */
    private static long TIME = 3000;
    private static long lastTime;
    /**
     * Counts requests that are between showProgress and closeProgress. An Ant cached by
     * build(Activity) shares this counter across every request of that activity.
     */
    ProcessCounter counter = new ProcessCounter();
    /**
     * One Ant per Activity. The weak keys let a finished activity's entry drop out without clear
     * being called.
     */
    static WeakHashMap<Activity, Ant> antMap = new WeakHashMap<>();

    // 记录网络日志，有Activity时带上其类名
    private void postNetLog(String data, int log_level, String log_type) {
        // Example: data "x" sent from an activity whose local class name is MainActivity is logged
        // as "MainActivity:x".
        Activity activity = activityRef == null ? null : activityRef.get();
        String logInfo = activity == null ? data : activity.getLocalClassName() + ":" + data;
        com.torvitor.base_log.log.LogStorePrinter.getInstance().putEvent(logInfo, log_level, log_type);
    }

    /**
     * With no activity, activityRef stays null, so run skips the network check, the progress calls
     * and showNewToast do nothing, and the dialog branch is never taken.
     */
    private Ant() {
    }

    private Ant(Activity activity) {
        // A null activity also fails this check because instanceof is false for null, so
        // build(null) throws.
        if (!(activity instanceof com.torvitor.network.ProcessIndicator))
            throw new IllegalArgumentException("参数activity必须实现接口<ProcessIndicator>");
        activityRef = new WeakReference<>(activity);
        processIndicatorRef = new WeakReference<>((com.torvitor.network.ProcessIndicator) activity);
    }

    public synchronized static Ant build() {
        return new Ant();
    }

    public synchronized static Ant build(Activity activity) {
        // Creates an Ant only on the first call for an activity; later calls return that same
        // instance and its counter. Being synchronized on the class keeps two threads from
        // creating two Ants for one activity.
        if (!antMap.containsKey(activity) || antMap.get(activity) == null) {
            Ant ant = new Ant(activity);
            antMap.put(activity, ant);
        }
        return antMap.get(activity);
    }

    public static Ant build(Fragment fragment) {
        // Unlike build(Activity), this creates a new uncached Ant on every call, so its counter is
        // separate from any other Ant of the same activity. A fragment that is not attached
        // returns null from getActivity, and the constructor then throws.
        return new Ant(fragment.getActivity());
    }

    public <T> Disposable run(Observable<com.torvitor.network.HttpResponse<T>> observable, com.torvitor.network.Callback<T> callback) {
        // The indicator is shown before the network check, so the offline branch has to call
        // closeProgress to balance the counter. When offline, null is returned and no callback
        // method runs.
        showProgress(); //显示进度
        if (activityRef != null && NetworkUtils.isNetworkConnected(activityRef.get()) == false) {
            showNewToast("连接不到网络，请检查网络后重试");
            closeProgress();
            return null;
        }

        // subscribeOn moves the subscription, and with it the request work, onto a new thread.
        // observeOn delivers onNext, onError and onComplete on the main thread, so the callback
        // and UI calls below run there.
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {   //响应,根据错误码区分
                    // success() only checks that error_code is 0. The indicator is not closed
                    // here; the completion or error handler that follows closes it.
                    if (response.success()) { //请求成功
                        callback.onSuccess(response.data);
                        postNetLog(JsonTools.toString(response.data), 2, "RequestNetWork");
                    } else {
                        // If onAppError returns true, the callback has taken over and all default
                        // handling is skipped. Otherwise codes 506 and 503 are dropped silently,
                        // level 1 with a message shows a throttled toast, level 2 with a message
                        // shows a dialog, and anything else, including an empty message, is only
                        // logged.
                        if (!callback.onAppError(response))//先交给回调处理
                        {
                            switch (response.error_code) {
                                case 506:
                                    break;
                                case  503:
                                    break;
                                default:
                                    if (response.error_level == 1 && !TextUtils.isEmpty(response.message)) {
                                        showNewToast(response.message);
                                    } else if (response.error_level ==2 && !TextUtils.isEmpty(response.message) && activityRef != null) {
                                        AlertDialog.showDialog(activityRef.get(), response.message, () -> true, false);
                                    } else {
                                        postNetLog(response.message, 4, ("RequireError"));  //错误统一记录
                                    }
                                    break;
                            }
                        }
                    }
                }, e -> { //根据错误类型,进行不同处理
                    // Here onComplete runs before onError, the reverse of fly. RxJava calls either
                    // this handler or the completion handler, so onComplete runs once per
                    // subscribed request.
                    closeProgress();   //关闭流程
                    postNetLog(e.getMessage(), 4, "RequireError");
                    callback.onComplete();   //请求完成
                    if (!callback.onError(e)) {   //先交给回调处理，若不处理或返回false，再进行全局错误弹窗提示
                        showNewToast("暂时连接不上服务器，请稍后重试");
                    }
                    PinsLog.e("网络请求报错",e);
                }, () -> { //成功
                    closeProgress();  //关闭流程
                    callback.onComplete();    //请求完成
                });
        // Stored so the caller can cancel through Callback.dispose. It is reached only when the
        // request was actually subscribed.
        callback.setDisposable(disposable);
        return disposable;
    }

    /**
     * 请求没有HttpResponse包装的wholeResponse，直接解析
     */
    public <T> Disposable runForWholeResponse(Observable<T> observable, com.torvitor.network.Callback<T> callback) {
        showProgress(); //显示进度

        if (activityRef!=null && NetworkUtils.isNetworkConnected(activityRef.get()) == false) {
            showNewToast("连接不到网络，请检查网络后重试");
            closeProgress();
            return null;
        }

        // Same flow as run, but the whole emitted value goes to onSuccess with no error-code
        // check, so there is no app-error branch and onAppError is never called.
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {   //响应
                    callback.onSuccess(t);
                    postNetLog(JsonTools.toString(t), 2, "RequestNetWork");
                }, e -> { //根据错误类型,进行不同处理
                    // The log is written before the indicator closes, unlike run, but the callback
                    // still sees onComplete before onError.
                    postNetLog(e.getMessage(), 4, "RequireError");
                    closeProgress();   //关闭流程
                    callback.onComplete();   //请求完成
                    if (!callback.onError(e)) {   //先交给回调处理，若不处理或返回false，再进行全局错误弹窗提示
                        showNewToast("暂时连接不上服务器，请稍后重试");
                    }
                    PinsLog.e("网络请求报错",e);
                }, () -> { //成功
                    closeProgress();  //关闭流程
                    callback.onComplete();    //请求完成
                });
        callback.setDisposable(disposable);
        return disposable;
    }

    public static <T> Disposable fly(Activity activity, Observable<com.torvitor.network.HttpResponse<T>> observable, com.torvitor.network.Callback<T> callback) {
        // Both conditions must hold to stop. If the device is offline and onNetError returns
        // false, a toast is shown and null returned. If onNetError returns true, the request is
        // subscribed anyway.
        if (!NetworkUtils.isNetworkConnected(activity) && !callback.onNetError()) {   //网络判断,提前终止
            showToast(activity, "连接不到网络，请检查网络后重试");
            return null;
        }
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {   //响应,根据错误码区分
                    if (response.success()) { //请求成功
                        LogStorePrinter.getInstance().putEvent(activity.getLocalClassName()+":"+response.data, 2,"RequestNetWork");
                        callback.onSuccess(response.data);
                    } else {
                        if (!callback.onAppError(response))//先交给回调处理
                        {
                            switch (response.error_code) {
                                case 506:
                                    break;
                                case 503:
                                    break;
                                default:
                                    if (response.error_level == 1 && !TextUtils.isEmpty(response.message)) {
                                        showToast(activity, response.message);
                                    } else if (response.error_level == 2 && !TextUtils.isEmpty(response.message)) {
                                        AlertDialog.showDialog(activity, response.message, () -> true, false);
                                    } else {
                                        LogStorePrinter.getInstance().putEvent(activity.getLocalClassName() + response.message, 4, "RequireError");  //错误统一记录
                                    }
                                    break;
                            }
                        }
                    }
                }, e -> { //根据错误类型,进行不同处理
                    // Here onError runs before onComplete. The result of onError only decides
                    // whether the default throttled toast appears.
                    LogStorePrinter.getInstance().putEvent(activity.getLocalClassName()+e.getMessage(), 4,"RequireError");
                    if (!callback.onError(e)) {   //先交给回调处理，若不处理或返回false，再进行全局错误弹窗提示
                        showToast(activity, "暂时连接不上服务器，请稍后重试");
                    }
                    callback.onComplete();   //请求完成
                    PinsLog.e("网络请求报错",e);
                }, () -> { //成功
                    callback.onComplete();    //请求完成
                });
        callback.setDisposable(disposable);
        return disposable;  //返回Disposable供取消请求使用
    }


    /**
     * 请求没有HttpResponse包装的响应，不检查网络、不显示进度
     */
    public static <T> Disposable flyForWholeResponse(Observable<T> observable, com.torvitor.network.Callback<T> callback) {
        // There is no network check, no indicator and no default toast. onError's return value is
        // ignored, so the callback handles every failure itself, and on failure onComplete is
        // called before onError.
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {   //响应
                    callback.onSuccess(t);
                    LogStorePrinter.getInstance().putEvent(JsonTools.toString(t), 2, "RequestNetWork");
                }, e -> { //根据错误类型,进行不同处理
                    callback.onComplete(); //请求完成
                    callback.onError(e);
                    LogStorePrinter.getInstance().putEvent(e.getMessage(), 4, "RequireError");
                    PinsLog.e("网络请求报错",e);
                }, () -> { //成功
                    callback.onComplete();    //请求完成
                });
        callback.setDisposable(disposable);
        return disposable;
    }


    /**
     * Shows a string-resource toast without the time throttle that the String overloads apply.
     */
    private void showToast(int strId) {
        if (activityRef == null) return;
        Toast.makeText(activityRef.get(), strId, Toast.LENGTH_SHORT).show();
    }

    // 一个错误消息间隔时间里只弹一个错误，来覆盖多条错误信息弹出来的情况
    private static void showToast(Activity activity, String message) {
        if (activity == null) return;
        // Example with TIME 3000: a first call whose gap from lastTime is over 3000 is shown;
        // calls 2000 ms and then 4500 ms after it are suppressed (gaps 2000 and 2500); a call at
        // 8000 ms is shown (gap 3500). Every call moves lastTime, so steady calls under 3 s apart
        // keep being suppressed.
        long time = System.currentTimeMillis();
        //如果距上次弹出的间隔大于设定间隔时间
        if (time - lastTime > TIME) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        lastTime = time;
    }

    private void showNewToast(String message) {
        if (activityRef == null) return;
        // Uses the same lastTime as the static showToast, so a toast from fly also holds back one
        // from run, and the reverse.
        long time = System.currentTimeMillis();
        //如果距上次弹出的间隔大于设定间隔时间
        if (time - lastTime > TIME) {
            Toast.makeText(activityRef.get(), message, Toast.LENGTH_SHORT).show();
        }
        lastTime = time;
    }

    private void showDialog(int resId) {
        if (activityRef == null) return;
        // A one-button dialog built from a string resource. The button's listener only passes the
        // click to SensorsDataAutoTrackHelper.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activityRef.get());
        builder.setMessage(resId);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    private synchronized void showProgress() {
        // When there is no activity, or it has been collected or destroyed, this returns early and
        // the counter is left untouched.
        if (activityRef == null) return;
        if (activityRef.get() == null) return;
        if (activityRef.get().isDestroyed()) return;
        // The first call that finds the counter not working adds and calls processShow; calls made
        // while it is working only add. So two overlapping requests open the indicator once.
        if (counter.working()) {
            counter.add();
            return;
        }
        counter.add();
        processIndicatorRef.get().processShow();
    }

    private synchronized void closeProgress() {
        if (activityRef == null) return;
        if (activityRef.get() == null) return;
        if (activityRef.get().isDestroyed()) return;
        // Reduces before checking, and closes only once the counter stops working. With two
        // overlapping requests, the first close leaves it working and the second calls
        // processClose.
        counter.reduce();
        if (counter.working()) {
            return;
        }
        processIndicatorRef.get().processClose();
    }

    public void clear() {
        // After this, get() returns null on both references, so showProgress and closeProgress
        // return early for this Ant.
        activityRef.clear();
        processIndicatorRef.clear();
    }
}
