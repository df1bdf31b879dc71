/*
 * Builds and shows a centered 320dp message dialog with OK, Cancel and optional neutral buttons,
 * then routes each tap to whichever listener was registered. The static showDialog helpers call
 * show() first, and only then set the text and listeners. The views are looked up in onCreate,
 * which runs during show(), so a setter that touches a view cannot run earlier. Every click goes
 * through the single onClick, which branches on the view id, runs the matching listener, decides
 * whether to dismiss, and then reports the click to the analytics helper.
 */
package com.torvitor.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvitor.base_common.utils.ScreenUtil;
import com.torvitor.lifecommon.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Owns the view references, filled in by onCreate, and one slot per listener kind. The field names
 * say which button each listener serves, but the mapping is actually fixed in onClick.
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener {


    protected TextView titleView;
    protected TextView contentView;

    protected View viewLineCancel;
    protected View viewLineBtnNeutral;
    protected TextView btnOk;
    protected TextView btnCancel;
    protected TextView btnNeutral;

    OnTextListener mOnTextListener;
    OnNeutralListener neutralListener;
    OnMoreListener moreListener;
    OnOkListener mOnOkListener;
    View.OnClickListener mOnCancelListener;

    public AlertDialog(Context context) {
        super(context);
    }

    public static AlertDialog showDialog(Activity mActivity, CharSequence msg) {
        // No OK listener and a hidden Cancel button, so the only OK action is to dismiss.
        return showDialog(mActivity, msg, null, false);
    }

    public static AlertDialog showDialog(Activity mActivity, CharSequence msg, OnOkListener okListener) {
        // Passing an OK listener also shows the Cancel button.
        return showDialog(mActivity, msg, okListener, true);
    }

    public static AlertDialog showDialog(Activity mActivity, CharSequence msg, OnOkListener okListener, boolean isShowCananl) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog(mActivity);
        alertDialog.show();
        alertDialog.setMsg(msg);
        alertDialog.setOnOkListener(okListener);
        // This runs after setOnOkListener, which forces Cancel visible whenever a listener is
        // given, so this flag decides the final visibility.
        alertDialog.showCancelButton(isShowCananl);
        return alertDialog;
    }

    public static AlertDialog showDialog(Activity mActivity, CharSequence msg, OnOkListener okListener, boolean isShowCananl, OnTextListener textListener) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog(mActivity);
        alertDialog.show();
        alertDialog.setMsg(msg);
        alertDialog.setOnOkListener(okListener);
        alertDialog.showCancelButton(isShowCananl);
        alertDialog.setOnTextListener(textListener);
        return alertDialog;
    }

    public static AlertDialog showDialog(Activity mActivity, CharSequence msg, boolean isShowCancel, OnMoreListener moreListener) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog(mActivity);
        alertDialog.show();
        alertDialog.setMsg(msg);
        alertDialog.setOnMoreListener(moreListener);
        alertDialog.showCancelButton(isShowCancel);
        return alertDialog;
    }

    public static AlertDialog showDialog(Activity mActivity, CharSequence msg, OnOkListener okListener, OnNeutralListener neutralListener, boolean isShowCancel) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog(mActivity);
        alertDialog.show();
        alertDialog.setMsg(msg);
        alertDialog.setOnOkListener(okListener);
        alertDialog.showCancelButton(isShowCancel);
        alertDialog.setOnNeutralListener(neutralListener);
        return alertDialog;
    }

    /**
     * Toggles the Cancel button together with its divider line so that no stray separator remains.
     * It must be called after show(), because before that both views are null.
     */
    public void showCancelButton(boolean isShow) {
        if (!isShow) {
            btnCancel.setVisibility(View.GONE);
            viewLineCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            viewLineCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not call showCancelButton. Cancel is made visible only through setOnOkListener when
     * okListener is non-null, and otherwise keeps the layout's default visibility.
     */
    public static AlertDialog showDialog(Activity mActivity, CharSequence titel, CharSequence msg, OnOkListener okListener) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog(mActivity);
        alertDialog.show();
        alertDialog.setTitle(titel);
        alertDialog.setMsg(msg);
        alertDialog.setOnOkListener(okListener);
        return alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.titleView);
        contentView = (TextView) findViewById(R.id.content);
        viewLineCancel = findViewById(R.id.view_line_cancel);
        viewLineBtnNeutral = findViewById(R.id.view_line_btn_neutral);
        btnNeutral = (TextView) findViewById(R.id.btn_neutral);

        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNeutral.setOnClickListener(this);
        // The message text is also clickable, and onClick handles it through the text listener.
        contentView.setOnClickListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is a fixed 320dp converted to pixels, and the height wraps the content.
        lp.width = ScreenUtil.dip2px(320);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * A non-null listener also reveals Cancel and its divider. The null checks let this run before
     * show(), when only the field is stored.
     */
    public void setOnOkListener(OnOkListener mOnOkListener) {
        this.mOnOkListener = mOnOkListener;
        if (mOnOkListener != null) {
            if (btnCancel != null) {
                btnCancel.setVisibility(View.VISIBLE);
            }
            if (viewLineCancel != null) {
                viewLineCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnTextListener(OnTextListener mOnTextListener) {
        this.mOnTextListener = mOnTextListener;
    }

    /**
     * Stores the listener without changing the visibility of the Cancel button.
     */
    public void setOnOkListener1(OnOkListener mOnOkListener) {
        this.mOnOkListener = mOnOkListener;
    }

    private void setOnMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setOnCancelListener(View.OnClickListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
    }

    public void setOnNeutralListener(OnNeutralListener neutralListener) {
        this.neutralListener = neutralListener;
    }

    public void setMsg(CharSequence msg) {
        contentView.setText(msg);
    }

    /**
     * Replaces the content click handler installed in onCreate, so the text listener no longer
     * fires. A tap on the text now dismisses the dialog, calls l, and is tracked.
     * LinkMovementMethod lets the links in the HTML respond to touches.
     */
    public AlertDialog setHtmlContent(String msg, View.OnClickListener l) {
        contentView.setText(Html.fromHtml(msg));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                l.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * Besides showing the title, it recolors the message and resets it to a normal typeface, so
     * titled dialogs style their body text differently.
     */
    public void setTitle(CharSequence msg) {
        titleView.setText(msg);
        contentView.setTextColor(getContext().getResources().getColor(R.color.C_626466));
        contentView.setTypeface(null, Typeface.NORMAL);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTextSize(int size) {
        contentView.setTextSize(size);
    }

    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * A null or blank label is ignored and the layout's text is kept. Returns this so calls can be
     * chained.
     */
    public AlertDialog setOkLabel(CharSequence label) {
        if (StringUtils.isNotBlank(label)) {
            btnOk.setText(label);
        }
        return this;
    }

    public AlertDialog setOkLabelEnable(boolean isEnabled) {
        btnOk.setEnabled(isEnabled);
        return this;
    }

    public void setCancelBtnLabel(CharSequence label) {
        if (StringUtils.isNotBlank(label)) {
            btnCancel.setText(label);
        }
    }

    /**
     * The neutral button and its divider become visible only when a non-blank label is set.
     */
    public void setNeutralBtnLabel(CharSequence label) {
        if (StringUtils.isNotBlank(label)) {
            btnNeutral.setText(label);
            btnNeutral.setVisibility(View.VISIBLE);
            viewLineBtnNeutral.setVisibility(View.VISIBLE);
        }
    }

    public void setContentGravityLeft() {
        contentView.setGravity(Gravity.START);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // The more listener dismisses the dialog here, and the OK-listener logic below still
            // runs afterwards.
            if (moreListener != null) {
                moreListener.callback();
                dismiss();
            }
            // the ok listener's return value decides whether the dialog closes
            if (mOnOkListener != null) {
                if (mOnOkListener.callback()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } else if (id == R.id.btn_cancel) {

            // Cancel always dismisses, after the optional listener runs.
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(v);
                dismiss();
            } else {
                dismiss();
            }
        } else if (id == R.id.btn_neutral) {
            // Neutral always dismisses, after the optional listener runs.
            if (neutralListener != null) {
                neutralListener.callback();
                dismiss();
            } else {
                dismiss();
            }
        } else if (id == R.id.content) {
            // A tap on the message closes the dialog only when a text listener is registered.
            // Otherwise it does nothing.
            if (mOnTextListener != null) {
                mOnTextListener.callback();
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returning true closes the dialog after an OK tap, and returning false keeps it open.
     */
    public interface OnOkListener {
        boolean callback();
    }

    public interface OnNeutralListener {
        void callback();
    }

    public interface OnTextListener {
        void callback();
    }

    public interface OnMoreListener {
        void callback();
    }

}
