/*
 * Wraps an AttachmentBean as the attachment type that TipViewHolder casts a message's attachment
 * to before reading its TipBean.
 */
package com.torvitor.pinsdoctor.support.im.tip;

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean;
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment;

public class TipAttachment extends DefaultAttachment {

    public TipAttachment(AttachmentBean attachmentBean) {
        super(attachmentBean);
    }
}
