/*
 * Marks an attachment as a video call record. All behaviour is inherited from DefaultAttachment.
 */
package com.torvitor.pinsdoctor.support.im.extension.agora

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment

class AgoraVideoCallAttachment(bean: AttachmentBean<*>) : DefaultAttachment(bean)
