/*
 * Builds a confirm-style dialog with a message, an optional title, OK, cancel and neutral buttons
 * and a close icon, each routing its click to an optional callback before dismissing. The static
 * showDialog factories call show() first, because the view fields are only bound in onCreate,
 * which the dialog runs during its first show(); setters that touch views fail if used before
 * that. Cancel-button visibility is shared state changed by both setOnOkListener and
 * showCancelButton, so the order of those calls decides the result. Only the OK callback can keep
 * the dialog open, by returning false.
 */
package com.torvitor.base_common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torvitor.base_common.R;
import com.torvitor.base_common.utils.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class CancelAlertDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener {
     /**
      * These views stay null until onCreate binds them from the layout.
      */
     protected TextView titleView, contentView, btnCancel, btnOk,btnNeutral;
     protected View viewLineCancel,viewLineBtnNeutral;
     protected ImageButton cancelIB;

    OnOkListener mOnOkListener;
    OnMoreListener moreListener;

    OnNeutralListener neutralListener;

    View.OnClickListener mOnCancelListener;
    View.OnClickListener mOnDismissListener;

    public CancelAlertDialog(Context context) {
        super(context);
    }

    /**
     * Passes a null OK listener and false, so the cancel button and its divider are hidden and OK
     * simply dismisses.
     */
    public static CancelAlertDialog showDialog(Activity context, CharSequence msg){
        return showDialog(context, msg, null,false);
    }

    /**
     * Passes true, so a cancel button appears beside OK.
     */
    public static CancelAlertDialog showDialog(Activity context, CharSequence msg, OnOkListener onOkListener){
        return showDialog(context, msg, onOkListener,true);
    }

    public static CancelAlertDialog showDialog(Activity context, CharSequence msg, OnOkListener onOkListener,boolean showCancelBtn){
        CancelAlertDialog dialog = new CancelAlertDialog(context);
        dialog.show();
        dialog.setMsg(msg);
        // Runs before showCancelButton so the explicit flag wins: a non-null listener first makes
        // the cancel button visible, and with showCancelBtn false the next call hides it again.
        dialog.setOnOkListener(onOkListener);
        dialog.showCancelButton(showCancelBtn);
        return dialog;
    }

    public static CancelAlertDialog showDialog(Activity context, CharSequence msg, boolean showCancelBtn,OnMoreListener moreListener){
        CancelAlertDialog dialog = new CancelAlertDialog(context);
        dialog.show();
        dialog.setMsg(msg);
        // The more-listener fires on OK before the OK-listener branch; with no OK listener set,
        // the dialog then dismisses as usual.
        dialog.setOnMoreListener(moreListener);
        dialog.showCancelButton(showCancelBtn);
        return dialog;
    }

    /**
     * 中立按钮弹框，可选是否显示取消按钮
     * @param showCancelBtn 是否显示取消按钮
     */
    public static CancelAlertDialog showDialog(Activity context, CharSequence msg, OnOkListener onOkListener, OnNeutralListener onNeutralListener, boolean showCancelBtn){
        CancelAlertDialog dialog = new CancelAlertDialog(context);
        dialog.show();
        dialog.setMsg(msg);
        dialog.setOnOkListener(onOkListener);
        dialog.showCancelButton(showCancelBtn);
        // Only stores the callback; the neutral button's visibility changes only through
        // setNeutralBtnLabel with a non-blank label.
        dialog.setOnNeutralListener(onNeutralListener);
        return dialog;
    }
    public void showCancelButton(boolean showCancelBtn){
        if (!showCancelBtn){
            btnCancel.setVisibility(View.GONE);
            viewLineCancel.setVisibility(View.GONE);
        }else {
            btnCancel.setVisibility(View.VISIBLE);
            viewLineCancel.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Never calls showCancelButton, so the cancel button is visible only if the layout shows it or
     * a non-null listener reveals it.
     */
    public static CancelAlertDialog showDialog(Activity context, CharSequence title, CharSequence msg, OnOkListener onOkListener){
        CancelAlertDialog dialog = new CancelAlertDialog(context);
        dialog.show();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setOnOkListener(onOkListener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_alert);
        // Outside touches do not close the dialog, but the back key can still cancel it, which
        // bypasses onClick and all listeners here.
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.titleView);
        contentView = findViewById(R.id.content);
        viewLineCancel = findViewById(R.id.view_line_cancel);
        viewLineBtnNeutral = findViewById(R.id.view_line_btn_neutral);
        btnNeutral = findViewById(R.id.btn_neutral);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        cancelIB = findViewById(R.id.ib_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNeutral.setOnClickListener(this);
        cancelIB.setOnClickListener(this);
        
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams layoutParams =getWindow().getAttributes();
        // Width comes from ScreenUtil.dip2px(320) and height wraps content; the attributes must be
        // written back with setAttributes to take effect.
        layoutParams.width = ScreenUtil.dip2px(320);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        mOnOkListener = onOkListener;
        // The null checks let this run before onCreate; a null listener leaves visibility
        // untouched rather than hiding the button.
        if( onOkListener != null && btnCancel != null ) {
            btnCancel.setVisibility(View.VISIBLE);
        }
        if( onOkListener != null && viewLineCancel != null ) {
            viewLineCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置确定监听，不改变取消按钮的显示
     */
    public void setOnOkListener1(OnOkListener onOkListener) {
        this.mOnOkListener = onOkListener;
    }

    private void  setOnMoreListener(OnMoreListener onMoreListener) {
        moreListener = onMoreListener;
    }

    /**
     * Overloads the Dialog method with a click listener that runs only when the cancel button is
     * tapped, not on a back-key cancel.
     */
    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }
    /**
     * Likewise runs only when the close icon is tapped, not on every dismissal.
     */
    public void setOnDismissListener(View.OnClickListener onCancelListener) {
        mOnDismissListener = onCancelListener;
    }
    public void setOnNeutralListener(OnNeutralListener onNeutralListener) {
        neutralListener = onNeutralListener;
    }
    public void setMsg(CharSequence msg) {
        contentView.setText(msg);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Giving a title also switches the message to a fixed grey and normal weight, so
        // setTextColor must come after setTitle to keep a custom colour.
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

    
    public CancelAlertDialog setOkLabel(CharSequence label) {
        // Blank labels (null, empty or whitespace) keep the current text; returning this allows
        // chained calls.
        if (StringUtils.isNotBlank(label)){
            btnOk.setText(label);
        }
        return this;
    }

    public CancelAlertDialog setOkLabelEnable(boolean enable) {
        btnOk.setEnabled(enable);
        return this;
    }

    public void setCancelBtnLabel(CharSequence label) {
        if (StringUtils.isNotBlank(label)){
            btnCancel.setText(label);
        }
    }

    public void setNeutralBtnLabel(CharSequence label) {
        // A non-blank label also reveals the neutral button and its divider; a blank one changes
        // nothing.
        if (StringUtils.isNotBlank(label)){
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
            // Runs together with the OK-listener branch below, not instead of it.
            if( moreListener != null ) {
                moreListener.callback();
                dismiss();
            }

            // 确定监听返回true时才关闭弹框
            if( mOnOkListener != null ) {
                // A false return keeps the dialog open; with no OK listener the dialog always
                // closes.
                if (mOnOkListener.callback()){
                    dismiss();
                }
            } else {
                dismiss();
            }

        } else if (id == R.id.btn_cancel) {
            // The callback runs before dismiss, so it still sees the dialog open.
            if( mOnCancelListener != null ) {
                mOnCancelListener.onClick(v);
                dismiss();
            } else {
                dismiss();
            }

        } else if (id == R.id.btn_neutral) {
            if( neutralListener != null ) {
                neutralListener.callback();
                dismiss();
            } else {
                dismiss();
            }
        } else if (id == R.id.ib_cancel) {
            if( mOnDismissListener != null ) {
                mOnDismissListener.onClick(v);
                dismiss();
            } else {
                dismiss();
            }

        }
        // Every click is reported to the analytics helper after the handling above, including
        // clicks that closed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returning true closes the dialog; false keeps it shown.
     */
    public interface OnOkListener {
        boolean callback();
    }

    public interface OnMoreListener {
        void callback();
    }

    public interface OnNeutralListener {
        void callback();
    }
}
