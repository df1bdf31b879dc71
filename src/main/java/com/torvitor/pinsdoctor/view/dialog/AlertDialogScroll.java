/*
 * Shows a modal dialog with a title, a message and OK and Cancel buttons on a transparent window
 * background. showDialog calls show() first, because onCreate binds the views that setTitle and
 * setMsg fill in. On OK, the boolean callback decides whether the dialog closes. On Cancel, the
 * click goes to mOnCancelListener when one is set; otherwise the dialog dismisses itself. Each
 * click is then reported to analytics.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvitor.pinsdoctor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AlertDialogScroll extends AlertDialog implements View.OnClickListener {
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    OnOkListener mOnOkListener;
    /**
     * When this is set, a Cancel tap does not dismiss the dialog itself, so the listener has to
     * close it if that is wanted.
     */
    View.OnClickListener mOnCancelListener;

    protected AlertDialogScroll(Context context) {
        super(context);
    }

    public static AlertDialogScroll showDialog(Activity activity, CharSequence title, CharSequence msg,
                                               OnOkListener listener) {
        AlertDialogScroll dialog = new AlertDialogScroll(activity);
        dialog.show();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setOnOkListener(listener);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scroll);
        // Replaces the default window background so that only what the inflated layout draws is
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void setMsg(CharSequence msg) {
        content.setText(msg);
    }

    /**
     * Can be called again after showDialog; the next OK click uses whatever callback is current.
     */
    public void setOnOkListener(OnOkListener listener) {
        this.mOnOkListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mOnCancelListener != null) {
                    mOnCancelListener.onClick(v);
                } else {
                    dismiss();
                }
                break;
            case R.id.btn_ok:
                if (mOnOkListener != null) {
                    // Returning false keeps the dialog open; true closes it.
                    if (mOnOkListener.callback()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnOkListener {
        boolean callback();
    }
}
