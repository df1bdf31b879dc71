/*
 * Shows the doctor's online consultation price and patient reply count from the cached user
 * detail, and lets the doctor change only the reply count. Tapping the price opens a dialog for
 * contacting an assistant. Tapping the reply count opens a number input dialog, and its confirmed
 * text goes to uploadCount. uploadCount parses the text and sends it, with the stored user id,
 * through DoctorApi.setDoctorDetail. On a successful response it writes the new count into the
 * cached DoctorDetail before refreshing the bar, so the cache and the screen change together.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.MoneyFormat;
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
import com.torvitor.pinsdoctor.utils.FormatUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.dialog.ContactAssistantDialog;
import com.torvitor.pinsdoctor.view.dialog.NumberInputDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改线上接诊设置Activity
 * Package: com.torvitor.pinsdoctor.component.workspace.inquiry
 * FileName: InquirySettingActivity
 */
public class InquirySettingActivity extends BaseActivity {

    /**
     * Count that is sent when the input is blank.
     */
    private static final int ZERO = 0;
    @BindView(R.id.cbl_response_count)
    CommonBarLayout cblResponseCount;
    @BindView(R.id.cbl_price)
    CommonBarLayout cblPrice;

    @Override
    protected void build() {
        setTitle(R.string.inquiry_setting_title);
        UiUtils.changeWindowBackgroundColor(this,R.color.C_f7f7f7);
        // Both bars are filled from the cached detail, so they show whatever SysUtils last stored,
        // with no network request made here.
        updatePrice(SysUtils.getUserDetail().inquiry_price);
        updateCount(SysUtils.getUserDetail().reply_count);

        
    }

    /**
     * 价格点击事件
     */
    @OnClick(R.id.cbl_price)
    public void onPriceClick() {
        // The price cannot be edited on this screen; the dialog only points the doctor to an
        // assistant.
        ContactAssistantDialog.getInstance(getString(R.string.inquiry_setting_contact_assistant_price_title))
                .show(getSupportFragmentManager());
    }

    /**
     * 回复次数点击事件
     */
    @OnClick(R.id.cbl_response_count)
    public void onResponseCountClick() {
        NumberInputDialog.getInstance()
                .setHint(getString(R.string.inquiry_setting_patient_response_count))
                .setOnConfirmClickListener((dialog, data) -> {
                    // The dialog is dismissed before parsing and upload, so a bad number or a
                    // failed request leaves it closed and only a toast reports the problem.
                    dialog.dismiss();
                    uploadCount(data);
                })
                .setMaxLength(5)
                .show(getSupportFragmentManager());
    }

    /**
     * 更新新的回复次数
     */
    private void uploadCount(String countStr) {

        int count = ZERO;

        // Blank or whitespace-only input skips parsing and uploads 0. Text such as "12a", or a
        // value beyond int range, throws here, shows a toast and sends nothing.
        if (!StringUtils.isBlank(countStr)) {
            try {
                count = Integer.parseInt(countStr);
            } catch (Exception e) {
                e.printStackTrace();
                // 提示toast
                UiUtils.showToast(this, "请输入正确的数据");
                return;
            }
        }

        // The anonymous callback below needs an effectively final copy of count.
        final int finalCount = count;
        Ant.flyForWholeResponse(RetrofitTools.createApi(DoctorApi.class)
                .setDoctorDetail(new ParamMap().addParam("reply_count",count).addParam("doctor_id", SpTools.getInt("KEY_USER_ID"))), new Callback<HttpResponse<Object>>() {
            @Override
            public void onSuccess(HttpResponse<Object> data) {
                // The cache and the bar change only when the server reports success. A false flag
                // leaves both unchanged and shows the network error message.
                if (data.success) {
                    // 更新UI
                    DoctorDetail detail = SysUtils.getUserDetail();
                    detail.reply_count = finalCount;
                    SysUtils.putUserDetail(detail);
                    updateRightValue(R.string.inquiry_setting_response_count_data,finalCount,cblResponseCount);
                } else {
                    showToast(R.string.network_error);
                }
            }
        });
    }

    private void updatePrice(int fen) {
        // The stored price goes through MoneyFormat.fenToYuan and then FormatUtils.getMoneyFormat
        // before it appears on the right side of the price bar.
        cblPrice.setTextRight(FormatUtils.getMoneyFormat(MoneyFormat.fenToYuan(fen)));
    }

    private void updateCount(int count) {
        updateRightValue(R.string.inquiry_setting_response_count_data,count,cblResponseCount);
    }

    /**
     * Passes value as the format argument of the string resource and puts the result on the right
     * side of the bar. For example, a count of 3 fills the reply count template with 3.
     */
    private void updateRightValue(int format, int value, CommonBarLayout cbl) {
        cbl.setTextRight(getString(format,value));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_setting;
    }

}
