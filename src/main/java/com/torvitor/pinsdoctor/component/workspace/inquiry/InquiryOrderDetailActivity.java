/*
 * Shows one inquiry order's patient, complaint, number, price, creation time and status. The order
 * is fetched again in every onResume(), so the screen refreshes after returning from another page.
 * The success callback passes the bean to updateView(), which fills the six TextViews.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.widget.TextView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.MoneyFormat;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.data.response.InquiryOrderDetailBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.FormatUtils;

public class InquiryOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_chief_complaint)
    TextView tvChiefComplaint;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_order_detail;
    }

    @Override
    protected void build() {
        setTitle(R.string.order_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    private void getOrderDetail() {
        // The id comes from the long "orderId" extra and defaults to -1 when absent; it is sent
        // together with the base class's userId.
        Long orderId = getIntent().getLongExtra("orderId", -1L);
        ParamMap paramMap = newParam()
                .addParam("id", orderId)
                .addParam("user_id", userId);
        ant.run(apiService.getInquiryOrderDetail(paramMap), new Callback<InquiryOrderDetailBean>() {
            @Override
            public void onSuccess(InquiryOrderDetailBean data) {
                updateView(data);
            }
        });
    }

    private void updateView(InquiryOrderDetailBean data) {
        // A null response leaves the views as they were, for example the previous values after a
        // refresh.
        if (data == null) {
            return;
        }
        tvPatientName.setText(data.getPatientName());
        tvChiefComplaint.setText(data.getContent());
        tvOrderNumber.setText(data.getOrderId());
        // The raw price goes through MoneyFormat.fenToYuan and then
        // FormatUtils.getMoneyFormatWithSymbol; the text shown is whatever that chain returns.
        tvMoney.setText(FormatUtils.getMoneyFormatWithSymbol(MoneyFormat.fenToYuan(data.getPrice())));
        tvOrderTime.setText(DateFormatUtils.formatDateWithoutSecond(data.getCreatedate()));
        tvStatus.setText(data.getStatusName());
    }
}
