/*
 * Shows a centered 320dp dialog with an image, a line of text and a single button. The dialog
 * cannot be dismissed by the back key or by an outside tap, so the button is the only way to close
 * it. As in the other dialogs, the static helpers call show() before the setters, because the
 * views are bound in onCreate. The button's listener decides whether the tap closes the dialog.
 */
package com.torvitor.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.torvitor.base_common.utils.ScreenUtil;
import com.torvitor.lifecommon.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonPicAndTitleDialog extends androidx.appcompat.app.AlertDialog implements View.OnClickListener {

    ImageView mIvHead;
    TextView mTvDetail;
    TextView mTvButton;
    OnOkListener mOnOkListener;

    public CommonPicAndTitleDialog(Context context) {
        super(context);
    }

    public static CommonPicAndTitleDialog showDialog(Activity mActivity, CharSequence titel, CharSequence btnButton, OnOkListener okListener) {
        CommonPicAndTitleDialog alertDialog;
        alertDialog = new CommonPicAndTitleDialog(mActivity);
        alertDialog.show();
        alertDialog.setTitle(titel);
        alertDialog.setButton(btnButton);
        // This overload always uses the notice icon, while the other overload takes the image
        // resource as a parameter.
        alertDialog.setImage(R.mipmap.ic_dialog_notice);
        alertDialog.setOnOkListener(okListener);
        return alertDialog;
    }

    public static CommonPicAndTitleDialog showDialog(Activity mActivity, CharSequence titel, CharSequence btnButton,int pic, OnOkListener okListener) {
        CommonPicAndTitleDialog alertDialog;
        alertDialog = new CommonPicAndTitleDialog(mActivity);
        alertDialog.show();
        alertDialog.setTitle(titel);
        alertDialog.setButton(btnButton);
        alertDialog.setImage(pic);
        alertDialog.setOnOkListener(okListener);
        return alertDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_picture_title);
        setCanceledOnTouchOutside(false);
        // Combined with the previous line, this means neither the back key nor an outside tap
        // closes the dialog.
        setCancelable(false);
        mIvHead = (ImageView) findViewById(R.id.iv_top);
        mTvDetail = (TextView) findViewById(R.id.tv_content);
        mTvButton = (TextView) findViewById(R.id.tv_cancel);
        mTvButton.setOnClickListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.dip2px(320);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public void setOnOkListener(OnOkListener mOnOkListener) {
        this.mOnOkListener = mOnOkListener;
    }

    /**
     * Overrides the window title so that the text goes into the detail view and is made visible.
     */
    @Override
    public void setTitle(CharSequence msg) {
        mTvDetail.setText(msg);
        mTvDetail.setVisibility(View.VISIBLE);
    }

    public void setImage(@DrawableRes int imageRes) {
        mIvHead.setImageResource(imageRes);
        mIvHead.setVisibility(View.VISIBLE);
    }

    public void setButton(CharSequence label) {
        mTvButton.setText(label);
        mTvButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The only clickable view is the tv_cancel button, even though it acts as the OK action.
        // When no listener is set, the tap simply closes the dialog.
        if (id == R.id.tv_cancel) {
            if (mOnOkListener != null) {
                if (mOnOkListener.callback()) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returning true closes the dialog, and returning false keeps it open.
     */
    public interface OnOkListener {
        boolean callback();
    }


}
