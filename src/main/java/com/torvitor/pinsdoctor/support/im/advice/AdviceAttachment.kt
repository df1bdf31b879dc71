package com.torvitor.pinsdoctor.support.im.advice

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment

/**
 * 功能：建议自定义消息实体
 */
class AdviceAttachment(bean: AttachmentBean<*>) : DefaultAttachment(bean)
