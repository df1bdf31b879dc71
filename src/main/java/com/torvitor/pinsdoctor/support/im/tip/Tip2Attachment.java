/*
 * Wraps an AttachmentBean as the attachment type that Tip2ViewHolder casts a message's attachment
 * to before reading its Tip2Bean.
 */
package com.torvitor.pinsdoctor.support.im.tip;

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean;
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment;

public class Tip2Attachment extends DefaultAttachment {

    public Tip2Attachment(AttachmentBean attachmentBean) {
        super(attachmentBean);
    }
}
