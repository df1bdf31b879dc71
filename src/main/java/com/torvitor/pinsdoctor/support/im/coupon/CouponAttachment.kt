/*
 * Wraps coupon message data as a custom IM attachment, reusing DefaultAttachment's handling
 * unchanged.
 */
package com.torvitor.pinsdoctor.support.im.coupon

import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment

class CouponAttachment(bean: AttachmentBean<*>) : DefaultAttachment(bean)
