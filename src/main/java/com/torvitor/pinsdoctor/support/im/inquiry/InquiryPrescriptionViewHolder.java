/*
 * Shows a prescription message as a bubble with the patient name and diagnosis, and opens the
 * prescription detail screen when tapped. bindContentView reads the InquiryPrescriptionBean from
 * the InquiryPrescriptionAttachment that CustomAttachParser builds for type 2. It relies on
 * inflateContentView having already found its three views.
 */
package com.torvitor.pinsdoctor.support.im.inquiry;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.component.prescription.PrescriptionDetailActivity;
import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean;

public class InquiryPrescriptionViewHolder extends MsgViewHolderBase {

    private View rootView;
    private TextView tvPatientName;
    private TextView tvContent;

    public InquiryPrescriptionViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        rootView = findViewById(R.id.ll_prescription);
        tvPatientName = findViewById(R.id.tv_patient_name);
        tvContent = findViewById(R.id.content);
    }

    @Override
    protected void bindContentView() {
        InquiryPrescriptionAttachment ia = (InquiryPrescriptionAttachment) message.getAttachment();
        // The generic type comes from the unchecked getAttachmentBean; data is an
        // InquiryPrescriptionBean only because the parser decoded it as one.
        AttachmentBean<InquiryPrescriptionBean> attachmentBean = ia.getAttachmentBean();

        tvPatientName.setText(attachmentBean.data.patient_name);
        tvContent.setText("诊断：" + attachmentBean.data.diseases_name);

        /** 点击rootView跳转处方详情 */
        rootView.setOnClickListener(v -> {
            // formulary_id is a primitive int, so a payload without it reads 0 and the tap does
            // nothing.
            if (attachmentBean.data.formulary_id == 0) {
                return;
            }
            PrescriptionDetailActivity.startActivity(rootView.getContext(),
                    attachmentBean.data.formulary_id);
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_inquiry_prescription;
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return true;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_text_message_left;
    }

    @Override
    protected int rightBackground() {
        // The outgoing bubble uses a white background, unlike the incoming one above.
        return R.drawable.nim_white_message_right;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

}
