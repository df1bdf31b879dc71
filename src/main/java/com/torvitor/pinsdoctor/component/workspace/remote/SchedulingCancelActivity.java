/*
 * Collects the reason for cancelling a schedule slot and deletes that slot on the server. Three
 * reason chips toggle preset texts, each ending in '/', and the note is appended after them.
 * Confirm builds the combined text and asks for confirmation in a dialog. Only after the user
 * agrees does the request go out with the slot id and the doctor and user ids. On success the
 * screen broadcasts a SchedulingEvent, closes the detail screen and then closes itself.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.SchedulingEvent;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SchedulingCancelActivity extends BaseActivity {
    private static final String APPOINTMENT_TIMESET_BEAN = "AppointmentTimeSetBean";
    /**
     * Taken from the intent in build; its id selects which schedule slot is deleted.
     */
    private AppointmentTimeSetBean mBean;

    @BindView(R.id.reason_1)
    TextView reason1;
    @BindView(R.id.reason_2)
    TextView reason2;
    @BindView(R.id.reason_3)
    TextView reason3;
    @BindView(R.id.reason_4)
    TextView reason4;
    @BindView(R.id.note)
    EditText note;
    private List<String> dataList;

    boolean reasonOne = false;
    boolean reasonTwo = false;
    boolean reasonThree = false;
    String textReason1 = "";
    String textReason2 = "";
    String textReason3 = "";
    /**
     * Kept as a field because the dialog lambda reads it after it has been reassigned, and a local
     * variable captured by a lambda must be effectively final.
     */
    String content = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduling_cancel;
    }

    @Override
    protected void build() {
        // This is null when the activity is started without the bean extra.
        mBean = getIntent().getParcelableExtra(APPOINTMENT_TIMESET_BEAN);

        setTitle("取消排班的原因");
    }

    @OnClick(R.id.reason_1)
    public void reasonClick1() {
        // Works like the other chips: selecting stores the text with a trailing '/' and highlights
        // the chip, and deselecting clears the text back to the hint and restores the plain
        // background.
        if (!reasonOne) {
            reason1.setText("排班错误，重新排班");
            textReason1 = "排班错误，重新排班/";
            reasonOne = true;
            reason1.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_26_3072f6));
        } else {
            reason1.setText("");
            textReason1 = "";
            reason1.setHint("排班错误，重新排班");
            reasonOne = false;
            reason1.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_26_f5f5f5));

        }

    }

    @OnClick(R.id.reason_2)
    public void reasonClick2() {
        if (!reasonTwo) {
            reason2.setText("由于医生自身原因，无法安排预约");
            textReason2 = "由于医生自身原因，无法安排预约/";
            reasonTwo = true;
            reason2.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_26_3072f6));
        } else {
            reason2.setText("");
            textReason2 = "";
            reason2.setHint("由于医生自身原因，无法安排预约");
            reasonTwo = false;
            reason2.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_26_f5f5f5));

        }

    }

    @OnClick(R.id.reason_3)
    public void reasonClick3() {
        if (!reasonThree) {
            reason3.setText("已与患者沟通，暂不进行预约");
            textReason3 = "已与患者沟通，暂不进行预约/";
            reasonThree = true;
            reason3.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_26_3072f6));
        } else {
            reason3.setText("");
            textReason3 = "";
            reason3.setHint("已与患者沟通，暂不进行预约");
            reasonThree = false;
            reason3.setBackground(ContextCompat.getDrawable(context, R.drawable.corner_26_f5f5f5));
        }
    }


    @OnClick(R.id.confirm)
    protected void confirmClick() {
        saveData();
    }

    private void saveData() {
        // Clearing a whitespace-only note keeps it out of content and ensures the trim below
        // removes the last chip's '/'.
        if (null == note || StringUtils.isBlank(note.getText().toString())) {
            note.setText("");
        }
        // Example: only chip 2 selected with a blank note gives "B/", which becomes "B". Chip 2
        // with note "x" gives "B/x".
        content = textReason1 + textReason2 + textReason3 + note.getText().toString();


        if (content.isEmpty()) {
            showAlert("请给出取消排班的原因");
        } else {
            // without a note, drop the trailing '/' of the last selected reason
            if (StringUtils.isBlank(note.getText().toString())) {
                content = content.substring(0, content.length() - 1);
            }

            // The delete request is built and sent inside this callback, so it only runs if the
            // user confirms the warning about cancelling and refunding the slot's pending orders.
            AlertDialog.showDialog(this, "取消排班后，该排班下所有未完成的程控订单均将取消并给患者全额退款，包括以下状态的订单：待审核、待程控、程控当天。确定取消排班吗？", () -> {
                ParamMap map = newParam()
                        .addParam("timeset_id", mBean.getId())
                        .addParam("operation_note", content)
                        .addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id)
                        .addParam("user_id", userId);

                ant.run(pinsDevApiService.deleteAppointmentTimeSet(map), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The event lets other screens refresh, and finishActivity closes the
                        // detail screen so the user does not return to the slot that was just
                        // deleted.
                        EventBus.getDefault().post(new SchedulingEvent());
                        SchedulingDetailActivity.finishActivity();
                        finish();
                    }

                    @Override
                    public boolean onAppError(HttpResponse<Object> response) {
                        // The error message is shown and true is returned without calling the base
                        // handler, and the screen stays open so the user can try again.
                        showToast(response.message);
                        return true;
                    }
                });


                return true;
            }, true);

        }
    }


    /**
     * The bean goes in as a Parcelable extra and is read back under the same key in build.
     */
    public static void startActivity(Context context, AppointmentTimeSetBean bean) {
        Intent intent = new Intent(context, SchedulingCancelActivity.class);
        intent.putExtra(APPOINTMENT_TIMESET_BEAN, bean);
        context.startActivity(intent);
    }
}
