/*
 * Shows the doctor's remote programming price from the cached DoctorDetail and lets the doctor
 * contact an assistant to change it. build reads the cached detail into a field and passes it to
 * updatePrice, which picks colors, strike-through and visible texts from the detail's flags. A tap
 * on the remote row uses the same field: with no assistant phone it calls UiUtils.showCallService;
 * otherwise it shows a dialog that can open the dialer or ask the server to notify the assistant.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.FormatUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.dialog.AlertDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 远程程控项目设置
 */
public class RemoteProgramSettingActivity extends BaseActivity {

    private static final int ZERO = 0;
    /**
     * Set once in build and read later by onPriceClick for the assistant's phone number.
     */
    private DoctorDetail detail;

    @BindView(R.id.preferential_remote)
    TextView preferentialRemote;
    @BindView(R.id.remote_price)
    TextView remotePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remote_program_setting;
    }

    @Override
    protected void build() {
        setTitle("远程程控设置");
        SysUtils.loadDoctorDetail(context);
        // The cache is read right after loadDoctorDetail is called, and the price view is built
        // from that snapshot.
        detail = SysUtils.getUserDetail();
        UiUtils.changeWindowBackgroundColor(this, R.color.C_f7f7f7);
        updatePrice(detail);
    }

    private void updatePrice(DoctorDetail detail) {
        // When the discount flag is 1, the discount price is shown and the regular price is greyed
        // and struck through. The strike-through flag is added to the paint's existing
        // flags.
        if (detail.remotectrl_display_discount == 1) {
            UiUtils.show(preferentialRemote);
            remotePrice.setTextColor(getResources().getColor(R.color.gray_919499));
            remotePrice.getPaint().setFlags(remotePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            UiUtils.hide(preferentialRemote);
            remotePrice.setTextColor(getResources().getColor(R.color.C_3072F6));
        }

        // This block runs after the discount block and can override it. For example, with discount
        // flag 1 and open flag 0, preferentialRemote is first shown and then hidden again, so only
        // "未开通" is visible.
        if (detail.remotectrl_open == 1) {
            remotePrice.setText(FormatUtils.getMoneyFormatNewSymbol(detail.remotectrl_price));
            preferentialRemote.setText(FormatUtils.getMoneyFormatNewSymbol(detail.remotectrl_discount_price));
        }else {
            remotePrice.setText("未开通");
            UiUtils.hide(preferentialRemote);
        }
    }

    @OnClick(R.id.remote)
    public void onPriceClick() {
        // isBlank covers null, empty and whitespace-only numbers, which all fall back to the
        // generic service call.
        if (StringUtils.isBlank(detail.assistant_tel)) {
            UiUtils.showCallService(context);
            return;
        }
        AlertDialog2.showDialog(context, "请联系助理修改接诊设置", "拨打医生助理电话：" + detail.assistant_tel,
            new AlertDialog2.OnOkListener() {
            @Override
            public boolean callback() {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.assistant_tel));
                // ACTION_DIAL only opens the dialer with the number filled in. If no app can
                // handle it, startActivity throws, and the catch shows a toast instead.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    UiUtils.showToast(context, "无法拨打电话");
                }
                return true;
            }
        }).setmOnContactclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A separate APIService is created here for callAssistant instead of using an
                // inherited service.
                APIService newApiService = RetrofitTools.createApi(APIService.class);
                // Sends only doctor_id. The success toast appears only when the request succeeds;
                // nothing is shown on failure.
                ParamMap params = newParam().addParam("doctor_id", userId);
                ant.run(newApiService.callAssistant(params), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        UiUtils.showToast(context, "已发送短信");
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
