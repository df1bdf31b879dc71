/*
 * Modal dialog built on the AppCompat AlertDialog with its own layout: a title, a message and up
 * to three buttons (ok, cancel, neutral), with divider views between them. The views are looked up
 * in onCreate, which runs during the first show(). For that reason the static showDialog factories
 * call show() before they set text or buttons; setMsg, setTitle and the label setters would hit
 * null fields if called earlier. A single onClick handles all three buttons: it runs whichever
 * listener is set and then dismisses, except that ok stays open when its OnOkListener returns
 * false. Every click is also reported to the analytics auto-track helper.
 */
package com.torvitor.base_common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvitor.base_common.R;
import com.torvitor.base_common.utils.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class AlertDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener {
    /**
     * These stay null until onCreate has inflated dialog_common.
     */
    protected TextView titleView, contentView, btnOk, btnCancel;
    protected View viewLineCancel;
    OnOkListener mOnOkListener;
    View.OnClickListener mOnCancelListener;
    OnMoreListener moreListener;
    protected TextView btnNeutral;

    public interface OnOkListener {
        /**
         * Returning true lets the dialog close after ok; returning false keeps it open.
         */
        boolean callback();
    }

    public interface OnMoreListener {
        void callback();
    }

    protected View viewLineBtnNeutral;

    public static AlertDialog showDialog(Activity context, CharSequence content) {
        // With no listener and cancel hidden, ok simply closes the dialog.
        return showDialog(context, content, null, false);
    }

    public static AlertDialog showDialog(Activity context, CharSequence content, OnOkListener listener) {
        // Passing a listener also shows the cancel button.
        return showDialog(context, content, listener, true);
    }

    public static AlertDialog showDialog(Activity context, CharSequence content, OnOkListener listener, boolean showCancel) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.show();
        dialog.setMsg(content);
        dialog.setOnOkListener(listener);
        dialog.showCancelButton(showCancel);
        return dialog;
    }

    /**
     * In this variant, ok runs the OnMoreListener and closes the dialog; no OnOkListener is set.
     */
    public static AlertDialog showDialog(Activity context, CharSequence content, boolean showCance, OnMoreListener listener) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.show();
        dialog.setMsg(content);
        dialog.setOnMoreListener(listener);
        dialog.showCancelButton(showCance);
        return dialog;
    }

    public static AlertDialog showDialog(Activity context, CharSequence content, OnOkListener listener, OnNeutralListener onNeutralListener, boolean showCancel) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.show();
        dialog.setMsg(content);
        dialog.setOnOkListener(listener);
        dialog.showCancelButton(showCancel);
        dialog.setOnNeutralListener(onNeutralListener);
        return dialog;
    }

    /**
     * The cancel button and its divider are switched together so no divider is left without a
     * button.
     */
    public void showCancelButton(boolean showCancel) {
        if (!showCancel) {
            btnCancel.setVisibility(View.GONE);
            viewLineCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            viewLineCancel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Cancel visibility is decided by setOnOkListener, which shows the button only for a non-null
     * listener.
     */
    public static AlertDialog showDialog(Activity context, CharSequence title, CharSequence content, OnOkListener listener) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.show();
        dialog.setTitle(title);
        dialog.setMsg(content);
        dialog.setOnOkListener(listener);
        return dialog;
    }

    public AlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Tapping outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.titleView);
        contentView = findViewById(R.id.content);
        viewLineCancel = findViewById(R.id.view_line_cancel);
        viewLineBtnNeutral = findViewById(R.id.view_line_btn_neutral);
        btnNeutral = findViewById(R.id.btn_neutral);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNeutral.setOnClickListener(this);
        // A transparent window background means only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is fixed at 320dp, converted to pixels by ScreenUtil, and the height wraps the
        // content.
        layoutParams.width = ScreenUtil.dip2px(320);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setOnOkListener(OnOkListener listener) {
        mOnOkListener = listener;
        // The null checks allow this to be called before onCreate; in that case only the listener
        // is stored, and cancel keeps its layout visibility.
        if (mOnOkListener != null) {
            if (btnCancel != null)
                btnCancel.setVisibility(View.VISIBLE);
            if (viewLineCancel != null)
                viewLineCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setOnOkListener, this leaves the cancel button's visibility unchanged.
     */
    public void setOnOkListener1(OnOkListener listener) {
        mOnOkListener = listener;
    }

    private void setOnMoreListener(OnMoreListener listener) {
        moreListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnNeutralListener(OnNeutralListener listener) {
        this.neutralListener = listener;
    }

    OnNeutralListener neutralListener;

    public interface OnNeutralListener {
        void callback();
    }

    public void setMsg(CharSequence msg) {
        contentView.setText(msg);
    }

    /**
     * Renders the HTML and makes its links clickable. A tap on the content view closes the dialog
     * and then forwards the click to listener, which must not be null. Returns this so calls can
     * be chained.
     */
    public AlertDialog setHtmlContent(String html, View.OnClickListener listener) {
        contentView.setText(Html.fromHtml(html));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    /**
     * Besides showing the title, this switches the message to the normal typeface and the C_626466
     * color, so a dialog with a title styles its body differently from one without.
     */
    @Override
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
     * A null or blank label is ignored, so the layout's default text stays.
     */
    public AlertDialog setOkLabel(CharSequence label) {
        if (StringUtils.isNotBlank(label)) {
            btnOk.setText(label);
        }
        return this;
    }
    public AlertDialog setOkLabelEnable(boolean label) {
        btnOk.setEnabled(label);
        return this;
    }

    public void setCancelBtnLabel(CharSequence label) {
        if (StringUtils.isNotBlank(label)) {
            btnCancel.setText(label);
        }
    }

    /**
     * The neutral button and its divider appear only for a non-blank label; nothing in this class
     * hides them again.
     */
    public void setNeutralBtnLabel(CharSequence btnNeutralLabel) {
        if (StringUtils.isNotBlank(btnNeutralLabel)) {
            btnNeutral.setText(btnNeutralLabel);
            btnNeutral.setVisibility(View.VISIBLE);
            viewLineBtnNeutral.setVisibility(View.VISIBLE);
        }
    }

    public void setContentGravityLeft() {
        contentView.setGravity(Gravity.LEFT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // The OnMoreListener runs first and closes the dialog, and the OnOkListener check
            // below still runs after it.
            if (moreListener != null) {
                moreListener.callback();
                dismiss();
            }
            // OnOkListener 返回 true 时才关闭对话框
            if (mOnOkListener != null) {
                if (mOnOkListener.callback()) {

                    dismiss();
                }
            } else {
                // With no OnOkListener, ok always closes the dialog.
                dismiss();
            }
        } else if (v.getId() == R.id.btn_cancel) {

            // The cancel listener receives the button view before the dialog closes; the dialog
            // closes whether or not a listener is set.
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(v);
                dismiss();
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.btn_neutral) {

            // The neutral callback runs before dismiss, and the dialog closes either way.
            if (neutralListener != null) {
                neutralListener.callback();
                dismiss();
            } else {
                dismiss();
            }
        }
        // Runs after the listener and dismiss, for any of the three buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
