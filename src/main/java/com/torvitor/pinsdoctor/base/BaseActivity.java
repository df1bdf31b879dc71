/*
 * Gives every activity a shared toolbar shell and a common way to run network requests. onCreate
 * sets the shell layout, inflates the subclass layout from getLayoutId into its content area,
 * binds the toolbar views, and only then calls build, so subclasses must set up their views in
 * build. sendRequset reads a remote-settings URL, can show a cancellable progress dialog, runs the
 * request function on an IO thread and delivers results on the main thread. It keys both the
 * dialog and the subscription by that function, so completion, error, disposal or the cancel
 * button can find and clear both. onDestroy tears down event registration, the latest request and
 * every dialog scheme.
 */
package com.torvitor.pinsdoctor.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.base_common.utils.NetworkUtils;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.HttpResponse;
import com.torvitor.network.ProcessIndicator;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.network.CallBack;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIJYService;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.pinsdev.PinsDevApiService;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;
import com.torvitor.pinsdoctor.support.http.HttpRequestError;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseFunction;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.dialog.CustomProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 基本activity
 *
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements ProcessIndicator {

    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts and inflation.
     */
    public BaseActivity context;
    @BindView(com.netease.nim.uikit.R.id.activity_base_toolbar)
    protected Toolbar activityBaseToolbar;
    @BindView(com.netease.nim.uikit.R.id.left_btn)
    protected ImageView leftBtn;
    @BindView(com.netease.nim.uikit.R.id.icon_right)
    public ImageView rightBtn;
    @BindView(R.id.title_view)
    protected TextView titleView;
    @BindView(R.id.title_right)
    protected TextView titleRightView;
    @BindView(R.id.icon_right_2)
    protected ImageView iconRight2;
    @BindView(R.id.linear_icon)
    protected LinearLayout linearIcon;
    @BindView(R.id.text_icon)
    protected ImageView textIcon;
    /**
     * Container inside activity_base that receives the subclass layout; it is assigned in onCreate
     * before binding.
     */
    protected ViewGroup flViewContent;
    protected LayoutInflater layoutInflater;
    /**
     * Built during field initialisation, so Ant receives this activity before onCreate has run.
     */
    protected Ant ant = Ant.build(this);
    /**
     * Package-private subscription of the most recent sendRequset call; each call overwrites it.
     */
    Disposable requestDisposable;
    /**
     * The three API proxies are created once for each activity instance, at construction.
     */
    protected APIService apiService = RetrofitTools.createApi(APIService.class);
    protected PinsDevApiService pinsDevApiService = RetrofitTools.createApi(PinsDevApiService.class);
    protected APIJYService apiJyService = RetrofitTools.createApi(APIJYService.class);

    /**
     * Maps each running sendRequset function to its dialog; entries exist only when showing is
     * true. Because the function object is the key, starting two requests with the same function
     * instance makes the second overwrite the first's entries.
     */
    protected Map<Function, ProgressDialog> progressDialogStash = new HashMap<>(5);
    /**
     * Holds the subscription of each sendRequset call, keyed like progressDialogStash, so a
     * dialog's cancel button disposes its own request.
     */
    protected Map<Function, Disposable> requestDisposableStash = new HashMap<>(5);
    /**
     * Read once when the activity object is constructed, so this instance does not see a later
     * change to the stored value.
     */
    public int userId = SpTools.getInt("KEY_USER_ID");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The shell becomes the content view; the subclass layout is added inside content_layout
        // instead of replacing the toolbar.
        super.setContentView(R.layout.activity_base);
        layoutInflater = LayoutInflater.from(context);
        flViewContent = findViewById(R.id.content_layout);
        // A layout id of 0 leaves the content area empty; getLayoutId is called twice, so it must
        // return the same value each time.
        if (getLayoutId() != 0) {
            LayoutInflater.from(this).inflate(getLayoutId(), flViewContent);
        }
        // Binding comes after inflation because the binding looks views up in the decor view,
        // which only then holds both the shell and the subclass layout.
        ButterKnife.bind(this);
        // Default back action finishes the activity; setTitleBack(listener) replaces this
        // listener.
        leftBtn.setOnClickListener(v -> {
            BaseActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The second right icon starts hidden until setTiTleRightIcon2 shows it.
        UiUtils.hide(linearIcon);
        // build runs last, so subclasses can use every bound view and the toolbar helpers.
        build();
    }


    /**
     * color is a color resource id resolved through ContextCompat, not a packed ARGB value; below
     * API 23 the call does nothing.
     */
    public void setStatusBarBgColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置状态栏的背景色
            window.setStatusBarColor(ContextCompat.getColor(context, color));
        }
    }


    abstract protected void build();

    abstract protected int getLayoutId();

    public void hideToolbar() {
        UiUtils.hide(activityBaseToolbar);
    }

    public void hideTitleBack() {
        UiUtils.hide(leftBtn);
    }

    /**
     * Takes a drawable resource id; the listener overload below replaces the default finish
     * action.
     */
    public void setTitleBack(int titleBack) {
        leftBtn.setImageResource(titleBack);
    }

    public void setTitleBackGround(int color) {
        leftBtn.setBackgroundColor(color);
    }

    public void setTitleBack(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setTitleRightIcon(int icon) {
        rightBtn.setImageResource(icon);
        rightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 设置第二张图片
     *
     * @param resId
     */
    public void setTiTleRightIcon2(int resId) {
        iconRight2.setImageResource(resId);
        // Shows the whole linearIcon container, which hideTitleIconRight2 and
        // setTitleRightIconListener2 also act on.
        linearIcon.setVisibility(View.VISIBLE);
    }

    public void hideTitleIconRight2() {
        UiUtils.hide(linearIcon);
    }

    public void setTextIcon(int resource) {
        textIcon.setImageResource(resource);
        UiUtils.show(textIcon);
    }

    public void hideTitleIconRight() {
        UiUtils.hide(rightBtn);
    }

    public void setTitleRightListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setTitleRightIconListener2(View.OnClickListener listener) {
        linearIcon.setOnClickListener(listener);
    }

    /**
     * Neither setTitle overload calls super, so the text goes only into the toolbar's titleView,
     * which is made visible.
     */
    @Override
    public void setTitle(int resid) {
        titleView.setText(resid);
        UiUtils.show(titleView);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        UiUtils.show(titleView);
    }

    public void setTitleRightView(int resid) {
        titleRightView.setText(resid);
        UiUtils.show(titleRightView);
    }

    public void setTitleRight(CharSequence title) {
        titleRightView.setText(title);
        UiUtils.show(titleRightView);
    }

    public void setTitleRightColor(int color) {
        titleRightView.setTextColor(color);
    }

    public void setTitleRightBackGroundColor(int color) {
        titleRightView.setBackgroundColor(color);
    }

    public void setTitleRight(View.OnClickListener tr) {
        titleRightView.setOnClickListener(tr);
    }

    public void showToast(final int resId) {
        // Posting through runOnUiThread lets showToast be called from background threads such as
        // RxJava IO callbacks.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(context, resId);
            }
        });
    }

    public void showToast(String str) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(context, str);
            }
        });
    }

    protected AlertDialog showAlert(String s) {
        return AlertDialog.showDialog(context, s);
    }

    protected void show(View view) {
        UiUtils.show(view);
    }

    protected void hide(View view) {
        UiUtils.hide(view);
    }

    /**
     * 发送请求
     *
     * @param apiObservableFunction
     * @param consumer              数据接收回调s
     */
    @Deprecated
    public <T> void sendRequset(Function<String, ObservableSource<T>> apiObservableFunction, Consumer<T> consumer) {
        // Same as the four-argument form with no completion callback and the dialog shown.
        sendRequset(apiObservableFunction, consumer, null,true);
    }

    /**
     * 发送请求
     *
     * @param apiObservableFunction
     * @param consumer              数据接收回调s
     * @param allComplete           请求出现错误或者完成后回调
     */
    public <T> void sendRequset(Function<String, ObservableSource<T>> apiObservableFunction, Consumer<T> consumer, CommonCallback<Void> allComplete) {
        // Same as the four-argument form with the progress dialog shown.
        sendRequset(apiObservableFunction, consumer, allComplete,true);
    }

    /**
     * 发送请求
     *
     * @param apiObservableFunction
     * @param consumer              数据接收回调s
     * @param allComplete           请求出现错误或者完成后回调
     * @param showing               是否显示进度框
     */
    public <T> void sendRequset(Function<String, ObservableSource<T>> apiObservableFunction, Consumer<T> consumer, CommonCallback<Void> allComplete, boolean showing) {
        // With no connection, a toast is shown and nothing else happens; allComplete is not called
        // in this case.
        if (!NetworkUtils.isNetworkConnected(context)) {
            showToast("连接不到网络，请检查网络后重试");
            return;
        }
        // Only the latest request is kept. cancelHttpRequest and onDestroy dispose only that one;
        // a dialog's cancel button disposes its own request. The URL is read now, on the calling thread, because
        // Observable.just takes a value that is already computed.
        requestDisposable = Observable.just(RemoteSettingUtils.getUpdateUrl()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // With showing false, no dialog and no progressDialogStash entry are
                        // created, so the later cleanup lookups find nothing to cancel.
                        if (!showing) {
                            return s;
                        }
                        // This map step runs on the main thread because of the observeOn above,
                        // since the dialog must be created there; the next observeOn moves the API
                        // call back to IO.
                        ProgressDialog dialog = showProgressDialog();
                        progressDialogStash.put(apiObservableFunction, dialog);
                        return s;
                    }
                }).observeOn(Schedulers.io())
                .flatMap(apiObservableFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Not after onDestroy: a fragment's bound views are gone by then.
                        if (null != allComplete && !isDestroyed()) {
                            // This block runs when the subscription is disposed, for example by
                            // the dialog's cancel button, cancelHttpRequest or onDestroy.
                            allComplete.callback(null);
                        }
                        // The dispose, error and complete paths share this cleanup: cancel and
                        // drop the dialog, then drop the stashed disposable, so neither map keeps
                        // the function once the request ends.
                        if (progressDialogStash.containsKey(apiObservableFunction)) {
                            progressDialogStash.get(apiObservableFunction).cancel();
                            progressDialogStash.remove(apiObservableFunction);
                        }
                        requestDisposableStash.remove(apiObservableFunction);
                    }
                })
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every failure type gets the same generic network-error toast before the
                        // shared cleanup; the throwable itself is logged only in debug builds.
                        UiUtils.showToast(context, R.string.network_error);
                        if (null != allComplete) {
                            allComplete.callback(null);
                        }
                        if (progressDialogStash.containsKey(apiObservableFunction)) {
                            progressDialogStash.get(apiObservableFunction).cancel();
                            progressDialogStash.remove(apiObservableFunction);
                        }
                        requestDisposableStash.remove(apiObservableFunction);
                        if (SysUtils.isDebug()) {
                            LogUtils.e("网络请求报错", e);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On normal completion allComplete runs after the consumer has received
                        // every item.
                        if (null != allComplete) {
                            allComplete.callback(null);
                        }
                        if (progressDialogStash.containsKey(apiObservableFunction)) {
                            progressDialogStash.get(apiObservableFunction).cancel();
                            progressDialogStash.remove(apiObservableFunction);
                        }
                        requestDisposableStash.remove(apiObservableFunction);
                    }
                });
        // When sendRequset is called on the main thread, this put runs before the dialog's map
        // step or any terminal callback, because those are posted to the main thread; the terminal
        // callbacks then remove the entry.
        requestDisposableStash.put(apiObservableFunction, requestDisposable);

    }

    /**
     * 显示网络请求等待进度框
     *
     * @return
     */
    public ProgressDialog showProgressDialog() {
        // The dialog cannot be dismissed by back press or an outside touch, so the negative button
        // wired to progressDialogListener is the only way for the user to abort.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_blue));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", progressDialogListener);
        progressDialog.setMessage("通信中，请稍候...");
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Last dialog created by processShow; processClose cancels it.
     */
    CustomProgressDialog customProgressDialog;

    DialogInterface.OnClickListener progressDialogListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Disposes the sendRequset call whose dialog was clicked, or requestDisposable when
            // the dialog does not belong to a stashed request.
            Function function = null;
            // The stash is keyed by function, so finding the function for a dialog needs a full
            // pass comparing dialog identity.
            for (Map.Entry<Function, ProgressDialog> entry : progressDialogStash.entrySet()) {
                if (entry.getValue() == dialog) {
                    function = entry.getKey();
                }
            }
            // Disposing runs the chain's doOnDispose block, which cancels this dialog and clears
            // both stash entries.
            Disposable disposable = null == function ? requestDisposable : requestDisposableStash.get(function);
            if (null != disposable) {
                disposable.dispose();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };

    /**
     * 后台执行请求
     *
     * @param apiObservableFunction
     * @param consumer
     * @param <T>
     */
    public <T> void sendRequsetBackground(Function<String, ObservableSource<T>> apiObservableFunction, Consumer<T> consumer) {
        // The Disposable is not stored, so neither cancelHttpRequest nor onDestroy stops this
        // request, and consumer runs on the main thread whenever the response arrives.
        Observable.just(RemoteSettingUtils.getUpdateUrl()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(apiObservableFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // HttpRequestError is dropped silently, other errors are only logged, and
                        // no toast is shown in either case.
                        if(e instanceof HttpRequestError){
                            return;
                        }
                        LogUtils.e("", e);
                    }
                });
    }


    public <T> Observable<HttpResponse<T>> addResponseFunction(Observable<HttpResponse<T>> observable, ResponseFunction<T> function) {
        // Keeps the upstream's own subscription thread.
        return addResponseFunction(observable, function, false);
    }

    /**
     * 添加通用返回状态码错误判定
     *
     * @param observable
     * @param aNew       使用新线程去执行
     */
    public <T> Observable<HttpResponse<T>> addResponseFunction(Observable<HttpResponse<T>> observable, ResponseFunction<T> function, boolean aNew) {
        // With aNew true, subscription moves to a fresh thread; otherwise the caller's scheduling
        // stands.
        if (aNew) {
            observable = observable.subscribeOn(Schedulers.newThread());
        }
        // The ResponseFunction runs on the main thread and its result replaces each HttpResponse,
        // so it must return the same HttpResponse<T> type.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .map(function);
    }

    /**
     * 取消网络请求
     */
    public void cancelHttpRequest() {
        if (null != requestDisposable) {
            requestDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check lets subclasses that never called registerEvent get here without
        // unregistering an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != requestDisposable) {
            requestDisposable.dispose();
        }
        // Every stashed dialog from both schemes is dismissed as the activity goes away; the maps
        // themselves are not cleared.
        for (ProgressDialog dialog : progressDialogStash.values()) {
            dialog.dismiss();
        }
        for (ProgressDialog dialog : progressDialogNewStash.values()) {
            dialog.dismiss();
        }
        // Also closes any dialog opened through processShow.
        processClose();
    }

    protected void registerEvent() {
        // Pair with onDestroy, which unregisters this activity.
        EventBus.getDefault().register(this);
    }

    protected void postEvent(Object o) {
        EventBus.getDefault().post(o);
    }

    public Map<String, String> header() {
        // Builds a new header map on each call.
        return HeaderUtils.buildHeader();
    }

    public ParamMap newParam() {
        return new ParamMap();
    }


    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitTime = 0;

    /**
     * 双击退出
     *
     * @param keyCode
     * @param event
     * @return
     */
    protected boolean onKeyExit(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so the matching key-up is not taken as a second press. Example:
        // a press at 10000 ms shows the hint and stores 10000; a press at 12000 is 2000 ms later,
        // not over 3000, so the activity finishes. A press at 14000 instead would show the hint
        // again. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 3000) {
                UiUtils.showToast(context, getString(R.string.exit_msg));
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Dialogs keyed by CallBack; showProgress adds an entry, and the caller must call
     * removeProgress when its request ends, because nothing here removes it automatically.
     */
    protected Map<CallBack, ProgressDialog> progressDialogNewStash = new HashMap<>(5);

    /**
     * 触发进度框（使用这种方法使用主动取消）
     *
     * @param callBack
     * @param <T>
     */
    public <T> void showProgress(CallBack<T> callBack) {
        ProgressDialog progressDialog = showNewProgressDialog(callBack);
        // Calling this twice with the same callBack replaces the entry, leaving the first dialog
        // showing with no entry to cancel it.
        progressDialogNewStash.put(callBack, progressDialog);
    }

    /**
     * 显示网络请求等待进度框
     *
     * @return
     */
    public <T> ProgressDialog showNewProgressDialog(CallBack<T> callBack) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_blue));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialogInterface, i) -> {
            // The cancel button disposes the callBack's work and then removes and cancels its own
            // dialog.
            callBack.dispose();
            removeProgress(callBack);
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
        progressDialog.setMessage("通信中，请稍候...");
        progressDialog.show();
        return progressDialog;
    }

    public <T> void removeProgress(CallBack<T> callBack) {
        // Does nothing for an unknown callBack, so a second call after cleanup has no effect.
        if (progressDialogNewStash.containsKey(callBack)) {
            progressDialogNewStash.get(callBack).cancel();
            progressDialogNewStash.remove(callBack);
        }
    }

    @Override
    public void processShow() {
        // Each call closes any earlier dialog, then creates a new dialog and replaces the field.
        processClose();
        // This local shadows the field until the assignment below.
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setCancelable(false);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.show();
        this.customProgressDialog = customProgressDialog;
    }

    @Override
    public void processClose() {
        // The field is not cleared, so later calls cancel the same dialog again.
        if (null != customProgressDialog) {
            customProgressDialog.cancel();
        }
    }
}
