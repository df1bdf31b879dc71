/*
 * Binds the six TextViews of InquiryOrderDetailActivity after the base binding has bound its own
 * views. unbind() clears them again before releasing the base bindings. None of these views has a
 * click listener, so unbinding only nulls fields.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class InquiryOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InquiryOrderDetailActivity target;

    @UiThread
    public InquiryOrderDetailActivity_ViewBinding(InquiryOrderDetailActivity target) {
        // The one-argument form searches the activity's whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InquiryOrderDetailActivity_ViewBinding(InquiryOrderDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or is not a TextView, so the layout must contain
        // all six.
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.tvChiefComplaint = Utils.findRequiredViewAsType(source, R.id.tv_chief_complaint, "field 'tvChiefComplaint'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        InquiryOrderDetailActivity target = this.target;
        // A second unbind() throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPatientName = null;
        target.tvChiefComplaint = null;
        target.tvMoney = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tvStatus = null;

        super.unbind();
    }
}
