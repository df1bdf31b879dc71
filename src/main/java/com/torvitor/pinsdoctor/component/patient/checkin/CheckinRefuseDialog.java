/*
 * Collects a reason for rejecting a patient check-in. onCreate inflates the layout, binds the
 * views and offers one preset reason as a tag, which copies into the text field when selected. OK
 * checks that the text is not blank, passes it to the callback and closes the dialog. showDialog
 * shows the dialog before setting the callback, and clickOk quietly does nothing while the
 * callback is null.
 */
package com.torvitor.pinsdoctor.component.patient.checkin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.view.flowlayout.StringTagAdapter;
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout;
import com.torvitor.support.listerner.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/***
 * 患者审核：驳回申请原因
 * */

public class CheckinRefuseDialog extends AlertDialog {

    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    String TAG = "您提供的信息不准确，不能确定您的身份";

    List<String> tagList = new ArrayList<>(1);

    Activity activity;
    ResultCallback<String> callback;

    protected CheckinRefuseDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertDialog can block the soft keyboard for its contents; clearing this flag lets the
        // EditText get the keyboard, and the next line opens it when the dialog appears.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        setContentView(R.layout.dialog_patient_refuse);

        setCanceledOnTouchOutside(false);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // The list holds only the one preset reason, so position 0 is the only tag that can be
        // selected.
        tagList.add(TAG);

        flowlayout.setAdapter(new StringTagAdapter(tagList));
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Deselecting leaves the text alone, while selecting replaces whatever was typed
                // with the preset reason.
                if (selectPosSet.isEmpty()) {
                    return;
                } else {
                    content.setText(TAG);
                }
            }
        });
    }


    @OnClick(R.id.btn_ok)
    protected void clickOk() {
        // With no callback, OK neither reports nor closes, so the dialog stays open.
        if (callback == null) {
            return;
        }

        String reason = content.getText().toString();
        // isBlank rejects both empty and whitespace-only text, for example "  ", and keeps the
        // dialog open so a reason can be entered.
        if (StringUtils.isBlank(reason)) {
            com.torvitor.common.view.AlertDialog.showDialog(activity, "请填写拒绝原因");
            return;
        }

        callback.call(reason);
        // The dialog closes only after a valid reason has been handed to the callback.
        cancel();
    }

    @OnClick(R.id.btn_cancel)
    protected void clickCancel() {
        cancel();
    }


    public void setCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }


    static public CheckinRefuseDialog showDialog(Activity activity, ResultCallback<String> callback) {
        CheckinRefuseDialog dialog = new CheckinRefuseDialog(activity);
        dialog.show();
        // Setting the callback after show still works, because clickOk reads it only when OK is
        // clicked.
        dialog.setCallback(callback);
        return dialog;
    }

}
