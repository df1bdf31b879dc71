/*
 * Creates a case record for a patient. build reads a PatientDetail from the intent and fills in
 * the name when user_real_id is nonzero. Submitting, by button or by keyboard action, requires a
 * non-empty name and then sends the patient id, the name, the pinsmed id and the doctor id. On
 * success the patient info screen opens. A failure whose message names the user_name_UNIQUE
 * constraint is reported as an account already created, and any other failure as a network error.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.content.Intent;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.PatientInfoActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.view.ClearableEditText;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class CreateTreatmentActivity extends BaseActivity {

    public static final String P_PATIENT = "P_PATIENT";

    @BindView(R.id.nameText)
    ClearableEditText nameText;

    PatientDetail patientDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_create_treatment;
    }


    @Override
    protected void build() {
        Intent intent = getIntent();
        // The extra is read without a null check, so the next line needs it to be present.
        patientDetail = (PatientDetail) intent.getSerializableExtra(P_PATIENT);

        // A user_real_id of 0 leaves the name field empty for manual entry.
        if (patientDetail.user_real_id != 0) {
            nameText.setText(patientDetail.patient_name);
        }

    }

    @OnClick(R.id.button)
    protected void clickButton() {
        // Only empty text is rejected here; a name of only spaces gets through.
        if (nameText.getText().length() == 0) {
            showToast("请输入患者姓名");
            return;
        }


        sendRequset(new Function<String, ObservableSource<HttpResponse<Object>>>() {
            @Override
            public ObservableSource<HttpResponse<Object>> apply(String valid) throws Exception {
                PatientApi patientApi = RetrofitTools.createApi(PatientApi.class);

                // The name is read when the request is built, so it uses the text as it stands at
                // submission.
                ParamMap paramMap = newParam()
                        .addParam("patient_id", patientDetail.user_id)
                        .addParam("patient_name", nameText.getText().toString())
                        .addParam("pinsmed_id", patientDetail.user_real_id)
                        .addParam("doctor_id",SysUtils.getDoctorId());
                return patientApi.createParkinsondbPatient(header(),paramMap);
            }
        }, new ResponseConsumer<Object>(context) {
            @Override
            protected void consume(HttpResponse<Object> response) {
                if (!response.success) {
                    // A duplicate-name error from the server is recognised only by the constraint
                    // name in its message text.
                    if(response.message.contains("'user_name_UNIQUE'")){
                        showToast("账号已创建");
                    }else {
                        showToast(R.string.network_error);
                    }

                    return;
                }
                showToast("创建病历成功");
                PatientInfoActivity.startActivity(context,patientDetail.user_id);
            }
        });
    }

    /**
     * This shared entry point submits and returns true, so the editor treats the action as
     * handled.
     */
    protected boolean onEditorAction() {
        clickButton();
        return true;
    }

    /**
     * Bound editor action. A key up event from a hardware keyboard is consumed without submitting,
     * so one press of Enter submits once.
     */
    @OnEditorAction(R.id.nameText)
    protected boolean onEditorAction(KeyEvent event) {
        // Soft-keyboard actions arrive with a null event and submit straight away.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        return onEditorAction();
    }

}
