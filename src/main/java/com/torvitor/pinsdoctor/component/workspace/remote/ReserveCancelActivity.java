/*
 * Collects the reason for dropping a remote appointment and sends it to the server. Three reason
 * chips toggle on and off, and each selected chip adds its preset text plus a '/' separator to a
 * pending string. The free-text note is appended after the chips. On confirm the combined text is
 * posted with the appointment id, as a cancellation when the screen was opened with have_pass true
 * and as a refusal otherwise, and the screen closes after the request returns successfully.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;

import org.apache.commons.lang3.StringUtils;

public class ReserveCancelActivity extends BaseActivity {
    private static final String APPOINTMENT_ID = "appointment_id";
    private static final String DOCTOR_ID = "doctor_id";

    @BindView(R.id.reason_1)
    TextView reason1;
    @BindView(R.id.reason_2)
    TextView reason2;
    @BindView(R.id.reason_3)
    TextView reason3;

    @BindView(R.id.note)
    EditText note;


    /**
     * Read once in build; it stays 0 when the intent carries no appointment id extra.
     */
    int appointment_id;
    /**
     * Chooses both the title and the endpoint used on confirm; it is false whenever the
     * one-argument startActivity was used, since that starter never puts have_pass.
     */
    boolean havePass;
    /**
     * Each flag pairs with a textReasonN string that is "" while the chip is unselected, so the
     * concatenation in cancel simply skips unselected chips.
     */
    boolean reasonOne = false;
    boolean reasonTwo = false;
    boolean reasonThree = false;
    String textReason1 = "";
    String textReason2 = "";
    String textReason3 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_romote_cancel;
    }

    @Override
    protected void build() {
        appointment_id = getIntent().getIntExtra(APPOINTMENT_ID, 0);
        havePass = getIntent().getBooleanExtra("have_pass", false);
        // The title tells the user which action the reason belongs to, cancelling or refusing
        // approval.
        if (havePass) {
            setTitle("取消订单的原因");
        } else {
            setTitle("审核不通过的原因");
        }
    }

    @OnClick(R.id.reason_1)
    public void reasonClick1() {
        // Each click flips the chip. Selecting shows the text, stores it with a trailing '/', and
        // swaps to the highlighted background. Deselecting empties the text so the hint shows
        // through, clears the stored reason and restores the plain background.
        if (!reasonOne) {
            reason1.setText("当天程控人数过多");
            textReason1 = "当天程控人数过多/";
            reasonOne = true;
            reason1.setBackground(ContextCompat.getDrawable(context,R.drawable.corner_16_3072f6));
        } else {
            reason1.setText("");
            textReason1 = "";
            reason1.setHint("当天程控人数过多");
            reasonOne = false;
            reason1.setBackground(ContextCompat.getDrawable(context,R.drawable.corner_16_5_f4f8fe));
        }

    }

    @OnClick(R.id.reason_2)
    public void reasonClick2() {
        if (!reasonTwo) {
            reason2.setText("由于医生自身原因，无法安排程控");
            textReason2 = "由于医生自身原因，无法安排程控/";
            reasonTwo = true;
            reason2.setBackground(ContextCompat.getDrawable(context,R.drawable.corner_16_3072f6));
        } else {
            reason2.setText("");
            textReason2 = "";
            reason2.setHint("由于医生自身原因，无法安排程控");
            reasonTwo = false;
            reason2.setBackground(ContextCompat.getDrawable(context,R.drawable.corner_16_5_f4f8fe));

        }

    }

    @OnClick(R.id.reason_3)
    public void reasonClick3() {
        if (!reasonThree) {
            reason3.setText("患者已线下进行程控");
            textReason3 = "患者已线下进行程控/";
            reasonThree = true;
            reason3.setBackground(ContextCompat.getDrawable(context,R.drawable.corner_16_3072f6));
        } else {
            reason3.setText("");
            textReason3 = "";
            reason3.setHint("患者已线下进行程控");
            reasonThree = false;
            reason3.setBackground(ContextCompat.getDrawable(context,R.drawable.corner_16_5_f4f8fe));

        }
    }


    @OnClick(R.id.confirm)
    protected void confirmClick() {
        cancel();
    }

    private void cancel() {
        String operation_note = "";
        // A whitespace-only note is cleared so it adds nothing to the message and the later trim
        // removes a '/' rather than a trailing space.
        if (null == note || StringUtils.isBlank(note.getText().toString())) {
            note.setText("");
        }

        // Example: chips 1 and 3 selected with no note gives "A/C/", which is trimmed below to
        // "A/C". Chip 1 with note "x" gives "A/x", which keeps the slash as a separator.
        operation_note = textReason1 + textReason2 + textReason3 + note.getText().toString();

        // The string is empty only when no chip is selected and the note is blank, and then
        // nothing is sent.
        if (operation_note.isEmpty()) {
            showAlert("拒绝原因不能为空");
        } else {
            // without a note, drop the trailing '/' of the last selected reason
            if (StringUtils.isBlank(note.getText().toString())) {
                operation_note = operation_note.substring(0, operation_note.length() - 1);
            }


            APIService service = RetrofitTools.createApi(APIService.class);
            ParamMap map = newParam()
                    .addParam("id", appointment_id)
                    .addParam("operation_note", operation_note)
                    .addParam("user_id", userId);

            if (havePass) {
                ant.run(service.remoteCancel(map), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        finish();
                    }

                    @Override
                    public boolean onAppError(HttpResponse<Object> response) {
                        // Error code 506 is handled without a toast, but the response is still
                        // passed on to the base error handling.
                        if (response.error_code != 506) {
                            showToast(response.message);
                        }
                        return super.onAppError(response);
                    }
                });
            } else {
                // With the whole response, onSuccess runs even when the server's success flag is
                // false, so the message is shown in that case and the screen closes either way.
                ant.runForWholeResponse(service.remoteRefuse(map), new Callback<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> response) {
                        if (!response.success) {
                            showToast(response.message);
                        }
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Opens the screen without a have_pass extra, which leads to the refusal title and the refusal
     * endpoint.
     */
    public static void startActivity(Context context, int appointmentId) {
        Intent intent = new Intent(context, ReserveCancelActivity.class);
        intent.putExtra(APPOINTMENT_ID, appointmentId);
        context.startActivity(intent);
    }

    /**
     * Pass true to send the reason as a cancellation, or false to send it as a refusal.
     */
    public static void startActivity(Context context, int appointmentId, boolean havePass) {
        Intent intent = new Intent(context, ReserveCancelActivity.class);
        intent.putExtra(APPOINTMENT_ID, appointmentId);
        intent.putExtra("have_pass", havePass);
        context.startActivity(intent);
    }
}
