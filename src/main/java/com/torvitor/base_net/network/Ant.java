/*
 * Runs RxJava network requests and routes their outcomes to a Callback, subscribing on a new
 * thread and delivering results on the Android main thread. Instance methods bind to an Activity
 * that implements ProcessIndicator: they show its progress indicator, check connectivity, and
 * toast or dialog errors. Overlapping requests on one Ant share a single indicator through a
 * counter. Static fly methods show no progress, and only the Activity variant checks connectivity
 * and shows errors. Failures are logged through LogStorePrinter under the RequireError tag.
 */
package com.torvitor.base_net.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvitor.base_common.base.ProcessIndicator;
import com.torvitor.base_common.utils.NetworkUtils;
import com.torvitor.base_common.view.AlertDialog;
import com.torvitor.base_log.log.LogStorePrinter;
import com.torvitor.base_log.log.PinsLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 使用:
 * Ant.build(activity).run(homeService.getSearchHot(), new Callback<List<Ion>>() {
 *
 *             @Override public void onSuccess(List<Ion> data) {
 *
 *             }
 *
 *             @Override public boolean onAppError(HttpResponse<List<Ion>> response) {
 *                 return false;
 *             }
 *         });
 */
public class Ant {
    /**
     * Both references point at the same Activity and hold it weakly, so a pending request does not
     * keep it alive. Both stay null for an Ant made by build(), which turns off progress, toasts
     * and the connectivity check.
     */
    WeakReference<ProcessIndicator> processIndicatorRef;
    WeakReference<Activity> activityRef;

    /**
     * Minimum gap in milliseconds between toasts. lastTime is static, so the throttle is shared by
     * every Ant and by both toast methods.
     */
    private static long TIME = 3000;
    private static long lastTime;

    private Ant() {
    }

    /**
     * Rejects any activity that is not a ProcessIndicator, including null, because the progress
     * calls cast it to that interface.
     */
    private Ant(Activity activity) {
        if (!(activity instanceof ProcessIndicator)) {
            throw new IllegalArgumentException("参数activity必须实现接口<ProcessIndicator>");
        }
        this.activityRef = new WeakReference<>(activity);
        this.processIndicatorRef = new WeakReference<>((ProcessIndicator) activity);
    }

    public synchronized static Ant build() {
        Ant ant = new Ant();
        return ant;
    }

    /**
     * Caches one Ant per Activity, so repeated build(activity) calls share its progress counter.
     * Weak keys let the entry vanish once the Activity is collected.
     */
    static WeakHashMap<Activity, Ant> antMap = new WeakHashMap();

    public synchronized static Ant build(Activity activity) {
        if (!antMap.containsKey(activity) || antMap.get(activity) == null){
            antMap.put(activity, new Ant(activity));
        }
        return antMap.get(activity);
    }

    /**
     * Unlike build(Activity), this result is not cached, so each call gets a fresh progress
     * counter. The fragment's activity must implement ProcessIndicator.
     */
    public static Ant build(Fragment fragment) {
        Ant ant = new Ant(fragment.getActivity());
        return ant;
    }

    /**
     * 网络请求，有进度条，返回
     */
    public <T> Disposable run(Observable<HttpResponse<T>> service, Callback<T> cb) {
        // Progress is shown before the connectivity check, so the no-network path must close it
        // again before returning null. In that case the callback is never called.
        showProgress();
        WeakReference<Activity> weakActivity = activityRef;
        if (weakActivity != null && !NetworkUtils.isNetworkConnected(weakActivity.get())) {
            showNewToast("连接不到网络，请检查网络后重试");
            closeProgress();
            return null;
        }
        // Subscribes on a fresh thread and observes on the main thread, so every callback and UI
        // call runs on the main thread.
        Disposable dp = service.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {

                    // Success means error_code is 0. Otherwise the callback may claim the error by
                    // returning true. If it does not, level 1 with a message shows a toast, level
                    // 2 with a message opens a dialog, and anything else is only logged.
                    if (httpResponse.success()) {
                        cb.onSuccess(httpResponse.data);
                    } else if (!cb.onAppError(httpResponse)) {
                        //应用级错误
                        if (httpResponse.error_level == 1 && !TextUtils.isEmpty(httpResponse.message)) {
                            showNewToast(httpResponse.message);
                        } else if (httpResponse.error_level == 2&&!TextUtils.isEmpty(httpResponse.message) && activityRef != null) {
                            AlertDialog.showDialog(activityRef.get(), httpResponse.message, () -> true, false);
                        } else {
                            postErrorLog(httpResponse.message);
                        }
                    }


                }, throwable -> {
                    // RxJava delivers either this error handler or the completion handler, never
                    // both, so each path closes progress and calls onComplete exactly once. Here
                    // onComplete runs before onError.
                    closeProgress();
                    postErrorLog(throwable.getMessage());
                    cb.onComplete();
                    if (!cb.onError(throwable)) {
                        showNewToast("暂时连接不上服务器，请稍后重试");
                    }
                    PinsLog.e("网络请求报错", throwable);

                }, () -> {
                    closeProgress();
                    cb.onComplete();
                });
        // Stored weakly in the callback so the caller can cancel the request through
        // Callback.dispose().
        cb.setDisposable(dp);
        return dp;
    }

    /**
     * 网络请求，有进度条，返回
     */
    public <T> Disposable runForWholeResponse(Observable<T> service, Callback<T> cb) {
        // Same flow as run, but the emitted value goes to onSuccess unchanged, with no success
        // check and no app-error handling.
        showProgress();
        if (activityRef != null && !NetworkUtils.isNetworkConnected(activityRef.get())) {
            showNewToast("连接不到网络，请检查网络后重试");
            closeProgress();
            return null;
        }
        Disposable dp = service.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    cb.onSuccess(httpResponse);
                }, throwable -> {
                    postErrorLog(throwable.getMessage());
                    closeProgress();
                    cb.onComplete();
                    if (!cb.onError(throwable)) {
                        showNewToast("暂时连接不上服务器，请稍后重试");
                    }
                    PinsLog.e("网络请求报错", throwable);
                }, () -> {
                    closeProgress();
                    cb.onComplete();
                });
        cb.setDisposable(dp);
        return dp;
    }

    /**
     * Tracks outstanding requests on this Ant, so showProgress and closeProgress open and close
     * the indicator only once when requests overlap.
     */
    ProcessCounter counter = new ProcessCounter();

    /**
     * 无进度条，可传Activity参数，展示错误信息
     */
    public static <T> Disposable fly(Activity activity, Observable<HttpResponse<T>> service, Callback<T> cb) {
        // No progress here. The activity is used only for the connectivity check, throttled
        // toasts, dialogs, and the class name prefixed to logged errors.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast(activity, "连接不到网络，请检查网络后重试");
            return null;
        }
        Disposable dp = service.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (httpResponse.success()) {
                        cb.onSuccess(httpResponse.data);
                    } else {
                        if (!cb.onAppError(httpResponse)) {
                            if (httpResponse.error_level == 1 && !TextUtils.isEmpty(httpResponse.message)) {
                                showToast(activity, httpResponse.message);
                            } else if (httpResponse.error_level == 2&&!TextUtils.isEmpty(httpResponse.message)) {
                                AlertDialog.showDialog(activity, httpResponse.message, () -> true, false);
                            } else {
                                LogStorePrinter.getInstance().putEvent(activity.getLocalClassName() + httpResponse.message, 4, "RequireError");
                            }
                        }
                    }
                }, throwable -> {
                    LogStorePrinter.getInstance().putEvent(activity.getLocalClassName() + throwable.getMessage(), 4, "RequireError");
                    if (!cb.onError(throwable)) {
                        showToast(activity, "暂时连接不上服务器，请稍后重试");
                    }
                    cb.onComplete();
                    PinsLog.e("网络请求报错", throwable);
                }, () -> {
                    cb.onComplete();
                });
        cb.setDisposable(dp);
        return dp;
    }


    /**
     * 无进度条
     */
    public static <T> Disposable fly(Observable<HttpResponse<T>> service, Callback<T> cb) {
        // No connectivity check and no UI. The onAppError result is ignored, and on failure
        // onComplete is called before onError.
        Disposable dp = service.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    if (httpResponse.success()) {
                        cb.onSuccess(httpResponse.data);
                    } else {
                        cb.onAppError(httpResponse);
                    }
                }, throwable -> {
                    cb.onComplete();
                    cb.onError(throwable);
                    PinsLog.e("网络请求报错", throwable);
                }, () -> {
                    cb.onComplete();
                });
        cb.setDisposable(dp);
        return dp;
    }

    /**
     * Passes each emitted value whole to onSuccess, and logs failures without an activity prefix.
     */
    public static <T> Disposable flyForWholeResponse(Observable<T> service, Callback<T> cb) {
        Disposable dp = service.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResponse -> {
                    cb.onSuccess(httpResponse);
                }, throwable -> {
                    cb.onComplete();
                    cb.onError(throwable);
                    LogStorePrinter.getInstance().putEvent(throwable.getMessage(), 4, "RequireError");
                    PinsLog.e("网络请求报错", throwable);
                }, () -> {
                    cb.onComplete();
                });
        cb.setDisposable(dp);
        return dp;
    }

    private void showToast(int err) {
        if (activityRef == null) {
            return;
        }
        Toast.makeText(activityRef.get(), err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a toast only if more than TIME has passed since the last attempt, and records every
     * attempt whether shown or not. After a long quiet gap, calls at 0, 2000 and 5500 ms show the
     * first and third; the second is dropped.
     */
    private static void showToast(Activity activity, String err) {
        if (activity == null) {
            return;
        }
        long cur = System.currentTimeMillis();
        if (cur - lastTime > TIME) {
            Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
        }
        lastTime = cur;
    }

    private void showNewToast(String err) {
        if (activityRef == null) {
            return;
        }
        long cur = System.currentTimeMillis();
        if (cur - lastTime > TIME) {
            Toast.makeText(activityRef.get(), err, Toast.LENGTH_SHORT).show();
        }
        lastTime = cur;
    }

    private void showDialog(int err) {
        if (activityRef == null) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activityRef.get());
        builder.setMessage(err);
        // The OK button only reports the click to the Sensors Data auto-track helper; the dialog
        // then closes as usual.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * The indicator is shown only when the counter is not already working before this add, so a
     * second overlapping request just counts itself. Destroyed or collected activities are
     * skipped.
     */
    private synchronized void showProgress() {
        if (activityRef == null) {
            return;
        }
        if (activityRef.get() == null || activityRef.get().isDestroyed()) {
            return;
        }
        if (counter.working()) {
            counter.add();
            return;
        }
        counter.add();
        processIndicatorRef.get().processShow();
    }

    /**
     * Reduces the counter first, then closes the indicator only if the counter stops working. On a
     * destroyed or collected activity it returns before reducing.
     */
    private synchronized void closeProgress() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (activityRef.get().isDestroyed()) {
            return;
        }
        counter.reduce();
        if (counter.working()) {
            return;
        }
        processIndicatorRef.get().processClose();
    }

    /**
     * Drops both weak references. Afterward the progress helpers return early, and logged errors
     * lose their class-name prefix.
     */
    public void clear() {
        activityRef.clear();
        processIndicatorRef.clear();
    }

    /**
     * Prefixes the activity's class name when it is still reachable, then records the event at
     * level 4 under RequireError.
     */
    private void postErrorLog(String errorInfo) {
        if (activityRef != null && activityRef.get() != null) {
            errorInfo = activityRef.get().getLocalClassName() + errorInfo;
        }
        LogStorePrinter.getInstance().putEvent(errorInfo, 4, "RequireError");
    }
}
