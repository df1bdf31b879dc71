/*
 * Marks a decoded inquiry-form bean so InquiryIntroduceViewHolder can cast the attachment to this
 * class and read its InquiryIntroduceBean.
 */
package com.torvitor.pinsdoctor.support.im.inquiry;

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean;
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment;

/**
 * 自定义消息--问诊单
 *
 */

public class InquiryIntroduceAttachment extends DefaultAttachment {

    public InquiryIntroduceAttachment(AttachmentBean bean) {
        super(bean);
    }

}
