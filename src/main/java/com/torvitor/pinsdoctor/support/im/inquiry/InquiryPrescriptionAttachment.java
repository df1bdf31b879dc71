/*
 * Marks a decoded prescription bean so InquiryPrescriptionViewHolder can cast the attachment to
 * this class and read its InquiryPrescriptionBean.
 */
package com.torvitor.pinsdoctor.support.im.inquiry;

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean;
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment;

/**
 * 自定义消息--处方单
 *
 */

public class InquiryPrescriptionAttachment extends DefaultAttachment {

    public InquiryPrescriptionAttachment(AttachmentBean bean) {
        super(bean);
    }

}
