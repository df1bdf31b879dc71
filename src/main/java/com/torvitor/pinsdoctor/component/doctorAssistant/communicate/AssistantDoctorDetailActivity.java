/*
 * Shows one doctor's profile and, when the settings row is tapped, opens scheduling setup only if
 * remote control is enabled for that doctor. build sets the title, reads the doctor id from the
 * intent and calls loadData. loadData requests the detail, and its success callback stores the
 * bean and fills the views through showInfo. clickSet reads that stored bean, so taps before a
 * successful response do nothing.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.communicate;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.business.DoctorListBean;
import com.torvitor.pinsdoctor.component.workspace.remote.SchedulingSetActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.MyStyleToast;

public class AssistantDoctorDetailActivity extends BaseActivity {

    @BindView(R.id.doctor_icon)
    ImageView doctorIcon;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_position)
    TextView doctorPosition;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.line1)
    ConstraintLayout line1;
    @BindView(R.id.doctor_set)
    LinearLayout doctorSet;

    /**
     * Null until the detail request succeeds; clickSet reads it to decide what a tap does.
     */
    DoctorListBean doctorBean;
    int doctorId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistant_doctor_detail;
    }

    @Override
    protected void build() {
        setTitle("医生资料");
        // A missing extra yields 0, and that 0 is still sent as doctor_id.
        doctorId = getIntent().getIntExtra("doctor_id",0);
        loadData();
    }

    private void loadData(){
        ParamMap map = newParam().addParam("doctor_id",doctorId);
        // Only onSuccess is handled here; it stores the bean before showInfo, so clickSet acts on
        // the same data that is displayed.
        ant.run(RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService.class).getDoctorDetail(map),new Callback<DoctorListBean>(){
            @Override
            public void onSuccess(DoctorListBean content) {
                doctorBean = content;
                showInfo(content);
            }
        });
    }
    private void showInfo(DoctorListBean bean){
        ImageUtils.displayRound(doctorIcon,bean.getDoctor_avatar(),R.drawable.icon_default_doctor);
        doctorName.setText(bean.getDoctor_name());
        // When both parts are present they are joined with two spaces, e.g. profession "Surgery"
        // and title "Chief" give "Surgery  Chief". When one part is null, only the other is shown.
        if (bean.getProfessional_title() != null && bean.getProfession() != null) {
            doctorPosition.setText(bean.getProfession() + "  " + bean.getProfessional_title());
        } else if (bean.getProfession() == null) {
            doctorPosition.setText(bean.getProfessional_title());
        } else if (bean.getProfessional_title() == null) {
            doctorPosition.setText(bean.getProfession());
        } else {
            doctorPosition.setText(" ");
        }
        hospitalName.setText(bean.getHospital_name());
    }

    @OnClick(R.id.doctor_set)
    public void clickSet(){
        // Ignores taps that arrive before the detail has loaded.
        if (doctorBean == null){
            return;
        }
        // Only a value of 1 opens scheduling; any other value shows a toast instead.
        if(doctorBean.getRemotectrl_open() == 1){
            Intent intent = new Intent(AssistantDoctorDetailActivity.this, SchedulingSetActivity.class);
            // Passes the id from the loaded bean rather than the doctorId read from the intent.
            intent.putExtra("doctor_id", doctorBean.getDoctor_id());
            UiUtils.openActivity(context, intent);
        }else {
            MyStyleToast.toast(context, "医生还未开通远程，如需开通请和平台反馈", 0);
        }
    }
}
