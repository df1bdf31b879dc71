/*
 * Shows the cooperation agreement for the current doctor. build() sets the title and fetches the
 * doctor detail, and update() loads the agreement URL into the WebView. It shows the confirm area
 * only while the agreement is unsigned, that is, while sign_protocol is not 2. Pressing confirm
 * sends sign_protocol 2 for this doctor. On success it refreshes the cached doctor detail and
 * closes the screen.
 */
package com.torvitor.pinsdoctor.component.home;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WebIntroduceActivity extends BaseActivity {
    @BindView(R.id.mConfirmBtn)
    Button mConfirmBtn;
    @BindView(R.id.mWeb)
    WebView mWeb;
    @BindView(R.id.mLinear)
    LinearLayout mLinear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_introduce;
    }

    @Override
    protected void build() {
        setTitle("合作协议");
        loadData();
    }

    private void loadData() {
        APIService apiService = RetrofitTools.createApi(APIService.class);
        int doctorId = SysUtils.getDoctorId();
        // update() runs only from the success callback, so the page stays blank until the detail
        // arrives.
        Ant.fly(context, apiService.getDoctorInfo(doctorId), new Callback<DoctorDetail>() {
                    @Override
                    public void onSuccess(DoctorDetail detail) {
                        update(detail);
                    }
                }
        );
    }

    private void update(DoctorDetail detail) {
        // With a null URL nothing is loaded, but the confirm area is still shown or hidden below.
        if (detail.sign_protocol_url != null) {
            JSHookAop.loadUrl(mWeb, detail.sign_protocol_url);
            mWeb.loadUrl(detail.sign_protocol_url);
        }
        // A value of 2 means signed, the same value confirmClick() sends, so the confirm area is
        // hidden. Any other value shows it.
        if (detail.sign_protocol == 2) {
            UiUtils.hide(mLinear);
        } else {
            UiUtils.show(mLinear);
        }
    }

    @OnClick(R.id.mConfirmBtn)
    protected void confirmClick() {
        ParamMap paramMap = newParam()
                .addParam("doctor_id", userId)
                .addParam("sign_protocol", 2);
        ant.run(
                apiService.setSign(paramMap),
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        UiUtils.showToast(context, "已签约，可在【我的】查看合作协议。");
                        // Refreshes the cached doctor detail so other screens see the new signed
                        // state before this screen closes.
                        SysUtils.loadDoctorDetail(context);
                        finish();
                    }
                }
        );
    }
}
