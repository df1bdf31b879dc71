/*
 * Lets the signed-in doctor edit their office, position and skill text. build loads the cached
 * DoctorDetail from SysUtils and fills the three inputs from it. The title-right save button
 * checks the inputs and sends them through DoctorApi.setDoctorDetail. Only a response whose
 * success flag is set copies the values into that same cached object, stores it back and closes
 * the screen, so a rejected save leaves the cache as it was.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;

import org.apache.commons.lang3.StringUtils;

public class DoctorEditActivity extends BaseActivity {

    @BindView(R.id.text)
    EditText text;
    @BindView(R.id.office)
    TextInputEditText officeText;
    @BindView(R.id.office_layout)
    TextInputLayout officeLayout;
    @BindView(R.id.position)
    TextInputEditText positionText;
    @BindView(R.id.position_layout)
    TextInputLayout positionLayout;

    /**
     * Cached profile read in build and changed in the success callback, so clickButton depends on
     * build having run first.
     */
    DoctorDetail doctorDetail;

    @Override
    protected void build() {
        setTitleBack(R.mipmap.icon_cancel);
        setTitle("专业领域");
        setTitleRight("保存");
        doctorDetail = SysUtils.getUserDetail();
        text.setText(doctorDetail.skill);
        officeText.setText(doctorDetail.office);
        positionText.setText(doctorDetail.position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_edit;
    }

    @OnClick(R.id.title_right)
    protected void clickButton() {
        // Checks run in the order office, position, skill, and the first blank one (empty or
        // whitespace only, per StringUtils.isBlank) shows its toast and stops; with both office
        // and skill blank, only the office prompt appears.
        String office = officeText.getText().toString();
        if (StringUtils.isBlank(office)) {
            showToast("请填写科室");
            return;
        }
        String position = positionText.getText().toString();
        if (StringUtils.isBlank(position)) {
            showToast("请填写职位");
            return;
        }
        String skill = text.getText().toString();
        if (StringUtils.isBlank(skill)) {
            showToast("请填写专业领域");
            return;
        }

        // The strings are sent exactly as typed, without trimming, along with the doctor id stored
        // under "KEY_USER_ID" in SpTools.
        Ant.flyForWholeResponse(RetrofitTools.createApi(DoctorApi.class)
                        .setDoctorDetail(new ParamMap()
                                .addParam("skill", skill)
                                .addParam("office",  office)
                                .addParam("position",  position)
                                .addParam("doctor_id", SpTools.getInt("KEY_USER_ID"))
                        ),
                new Callback<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> tHttpResponse) {
                        // A reply with success false shows the network-error toast and keeps the
                        // screen open, leaving the cached detail unchanged.
                        if (tHttpResponse.success) {
                            doctorDetail.skill = skill;
                            doctorDetail.office = office;
                            doctorDetail.position = position;
                            SysUtils.putUserDetail(doctorDetail);
                            finish();
                        } else {
                            showToast(R.string.network_error);
                        }
                    }
                }
        );

    }
}
