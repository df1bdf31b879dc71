/*
 * Shows a modal alert with a title, a message and three tappable views. Each tap runs an optional
 * listener and then usually closes the dialog. showDialog calls show() before setTitle and setMsg,
 * because onCreate is where the layout is inflated and ButterKnife binds the views those setters
 * write into. onClick picks the listener by the clicked view's id. The message view acts as the OK
 * target, and its boolean callback decides whether the dialog closes. Every click is reported to
 * the analytics tracker after it is handled.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AlertDialog2 extends AlertDialog implements View.OnClickListener {
    @BindView(R.id.title)
    TextView textView;
    @BindView(R.id.text_view_1)
    TextView btnText;
    @BindView(R.id.ll_sms_notify)
    LinearLayout btnOk;
    @BindView(R.id.text_view_2)
    TextView btnCancel;

    /**
     * Only the OK target reads this; when it is null, a tap on that target simply dismisses.
     */
    OnOkListener mOnOkListener;
    View.OnClickListener mOnCancelListener;
    View.OnClickListener mOnContactclickListener;
    protected AlertDialog2(Context context) {
        super(context);
    }

    /**
     * Returns the dialog already showing, so callers can still attach the cancel or contact
     * listeners; a listener set later only affects later clicks.
     */
    public static AlertDialog2 showDialog(Activity activity, CharSequence title, CharSequence msg,
                                          OnOkListener listener) {
        AlertDialog2 dialog = new AlertDialog2(activity);
        dialog.show();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setOnOkListener(listener);
        return dialog;
    }

    private void setOnOkListener(OnOkListener listener) {
        this.mOnOkListener = listener;
    }
    private void setMsg(CharSequence msg) {
        btnText.setText(msg);
    }
    @Override
    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    public void setOnCancelListener(View.OnClickListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public void setmOnContactclickListener(View.OnClickListener mOnContactclickListener){
        this.mOnContactclickListener = mOnContactclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two);
        ButterKnife.bind(this);
        // Outside taps are ignored, so the dialog closes only through the bound views or the key
        // paths that AlertDialog handles itself.
        setCanceledOnTouchOutside(false);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The contact listener runs before dismiss, so it still sees a showing dialog.
            case R.id.ll_sms_notify:
                if (mOnContactclickListener != null) {
                    mOnContactclickListener.onClick(v);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            // The message view doubles as the OK target. A callback returning false keeps the
            // dialog open, for example to let the user retry; true, or no listener at all, closes
            // it.
            case R.id.text_view_1:
                if (mOnOkListener != null) {
                    if (mOnOkListener.callback()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.text_view_2:
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
        }
        // Tracking runs after the switch, so it also reports clicks whose listener kept the dialog
        // open.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnOkListener {
        boolean callback();
    }
}
