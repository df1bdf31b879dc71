/*
 * Static helpers shared across screens for view visibility, toasts, the soft keyboard, resources,
 * pixel sizes, a double-click guard, number formatting, phone and leave dialogs, and opening
 * screens. Helpers that route through app() accept a null Context and use the application instead.
 * Click timing is the one piece of shared state, held in a static field read and written by
 * isFastClick.
 */
package com.torvitor.pinsdoctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.pinsdoctor.base.BaseSupportFragment;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.patient.picture.PatientPicturePreviewActivity;
import com.torvitor.pinsdoctor.component.patient.picture.business.PictureBean;

import java.util.ArrayList;

/** View, toast, keyboard, size and navigation helpers; navigation goes through ComponentUtils. */
public class UiUtils {
    static final String SERVICE_TEL = "400-000-0000";
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    static final long FAST_CLICK_MS = 500;
    /**
     * Static and shared by every caller, so a click on one button counts against a click on any
     * other within FAST_CLICK_MS.
     */
    private static long lastClickTime;

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Hiding uses GONE, never INVISIBLE, so a hidden view gives up its layout space; a null view
     * is ignored either way.
     */
    public static void show(View view, boolean show) {
        if (show) show(view); else hide(view);
    }

    /**
     * Helpers calling this accept a null context and fall back to the application;
     * getOrderItemDividerDecoration relies on that by passing null.
     */
    private static Context app(Context context) {
        return context != null ? context : SystemTools.getApplication();
    }

    public static void showToast(Context context, CharSequence msg) {
        Toast.makeText(app(context), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(app(context), resId, Toast.LENGTH_SHORT).show();
    }

    public static void hideInputMethod(Context context, View view) {
        if (view == null) return;
        // Only the window token of view matters; context just supplies the system service.
        InputMethodManager imm = (InputMethodManager) app(context).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        if (view == null) return;
        // Focus is requested first because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) app(context).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openActivity(Context context, Class<? extends Activity> activity) {
        ComponentUtils.openActivity(context, activity);
    }

    public static void openActivity(Context context, Intent intent) {
        // Starting from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK; the caller's intent object gets the flag.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpActivity(Activity current, Class<? extends Activity> activity) {
        ComponentUtils.jumpActivity(current, activity);
    }

    public static boolean openActivityOnLogin(Context context, Class<? extends Activity> activity) {
        return ComponentUtils.openActivityOnLogin(context, activity);
    }

    public static boolean openFragmentOnLogin(Context context, Class<? extends BaseSupportFragment> fragment) {
        return ComponentUtils.openFragmentOnLogin(context, fragment);
    }

    public static void finishAllActivities() {
        ComponentUtils.finishAllActivities();
    }

    public static void finishAllServices() {
        ComponentUtils.finishAllServices();
    }

    /**
     * Resolved against the application context rather than an activity.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(SystemTools.getApplication(), colorRes);
    }

    /**
     * args fill the format placeholders of the string resource.
     */
    public static String getString(int resId, Object... args) {
        return SystemTools.getApplication().getString(resId, args);
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to nearest, e.g. 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * app(context).getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return app(context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return app(context).getResources().getDisplayMetrics().heightPixels;
    }

    /** True when called again within FAST_CLICK_MS of the last accepted click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A zero lastClickTime means no click yet, so the first call passes; a rejected click does
        // not move lastClickTime, e.g. clicks at 1000, 1300 and 1600 ms: 1300 is fast, 1600 is 600
        // ms after 1000 and passes.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) return true;
        lastClickTime = now;
        return false;
    }

    /** 5.0 -> "5", 5.5 -> "5.5". */
    public static String changeFloatInt2String(float value) {
        // Equality with the long cast detects a whole number; NaN fails it and prints as NaN.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Same rule for double, e.g. 3.0 gives "3" and 3.25 gives "3.25".
     */
    public static String changeDoubleInt2String(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static void changeWindowBackgroundColor(Activity activity, int colorRes) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(getColor(colorRes)));
    }

    /**
     * With no dialer app startActivity throws, which is turned into a toast instead of a crash.
     */
    private static void dial(Context context, String tel) {
        try {
            openActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        } catch (Exception e) {
            showToast(context, "无法拨打电话");
        }
    }

    /**
     * Asks before dialling the fixed service number; the dialog builder needs an Activity context,
     * not the application.
     */
    public static void showCallService(Context context) {
        new AlertDialog.Builder(context).setTitle("联系客服").setMessage("拨打客服电话：" + SERVICE_TEL)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", (d, w) -> dial(context, SERVICE_TEL)).show();
    }

    public static void showCallAssistant(Context context) {
        // Falls back to the service dialog when SysUtils gives no detail or an empty
        // assistant_tel; otherwise the assistant number opens in the dialer straight away, with no
        // dialog.
        DoctorDetail detail = SysUtils.getUserDetail();
        if (detail == null || TextUtils.isEmpty(detail.assistant_tel)) {
            showCallService(context);
        } else {
            dial(context, detail.assistant_tel);
        }
    }

    /**
     * Choosing leave finishes the activity without saving; cancel only closes the dialog.
     */
    public static void showLeaveDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("内容尚未保存，确定离开吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("离开", (d, w) -> activity.finish()).show();
    }

    public static void startPhotoActivity(Activity activity, String url, boolean readOnly) {
        // Wraps the single url in a one-item PictureBean list for P_PICTURE; P_EDIT carries the
        // opposite of readOnly.
        PictureBean bean = new PictureBean();
        bean.file_src = url;
        ArrayList<PictureBean> list = new ArrayList<>();
        list.add(bean);
        Intent intent = new Intent(activity, PatientPicturePreviewActivity.class);
        intent.putExtra(PatientPicturePreviewActivity.P_PICTURE, list);
        intent.putExtra(PatientPicturePreviewActivity.P_EDIT, !readOnly);
        activity.startActivity(intent);
    }

    public static RecyclerView.ItemDecoration getOrderItemDividerDecoration() {
        // The 10dp gap is computed once, at the application's density, and added under every item
        // including the last.
        int gap = dip2px(null, 10);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = gap;
            }
        };
    }
}
