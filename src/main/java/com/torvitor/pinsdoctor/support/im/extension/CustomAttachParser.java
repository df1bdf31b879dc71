/*
 * Turns the JSON payload of a custom chat message into a typed attachment object. parse decodes
 * the payload twice: the first pass declares data as String only to read the numeric type, and the
 * second pass decodes again with the data class for that type and wraps the result in the matching
 * attachment subclass. Types with no case fall back to a DefaultAttachment holding the first-pass
 * bean. The decoded bean sits in an instance field, so each parse call overwrites what the
 * previous one left there.
 */
package com.torvitor.pinsdoctor.support.im.extension;

import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.torvitor.pinsdoctor.support.im.advice.AdviceAttachment;
import com.torvitor.pinsdoctor.support.im.advice.AdviceImBean;
import com.torvitor.pinsdoctor.support.im.coupon.CouponAttachment;
import com.torvitor.pinsdoctor.support.im.coupon.CouponImBean;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallAttachment;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallBean;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryIntroduceAttachment;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryIntroduceBean;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryPrescriptionAttachment;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryPrescriptionBean;
import com.torvitor.pinsdoctor.support.im.tip.Tip2Attachment;
import com.torvitor.pinsdoctor.support.im.tip.Tip2Bean;
import com.torvitor.pinsdoctor.support.im.tip.TipAttachment;
import com.torvitor.pinsdoctor.support.im.tip.TipBean;
import com.torvitor.utils.JsonTools;

/**
 * 自定义消息解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Most recent decode result; it is replaced on every parse call and is not needed once parse
     * returns.
     */
    AttachmentBean bean;

    @Override
    public MsgAttachment parse(String json) {
        //{"data":{},"type":0}
        MsgAttachment attachment = null;
        // 先用String拿到数据类型，再按照类型二次解析出对应的泛型
        bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<String>>() {
        });
        // The type number picks the data class; for example a payload with "type":3 is decoded
        // again as AttachmentBean<InquiryIntroduceBean> and wrapped in InquiryIntroduceAttachment.
        // CustomAttachmentType.InquiryComment (1) has no case here, so it goes to default like any
        // unknown number.
        switch (bean.type) {
            case CustomAttachmentType.agoraVideoCall:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<AgoraVideoCallBean>>() {
                });
                // The cast is unchecked on the raw field; only the TypeToken on the line before
                // makes data an AgoraVideoCallBean, so each token must name the same class as its
                // cast.
                attachment = new AgoraVideoCallAttachment((AttachmentBean<AgoraVideoCallBean>) bean);
                break;
            case CustomAttachmentType.InquiryPrescription:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<InquiryPrescriptionBean>>() {
                });
                attachment = new InquiryPrescriptionAttachment((AttachmentBean<InquiryPrescriptionBean>) bean);
                break;
            case CustomAttachmentType.InquiryIntroduce:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<InquiryIntroduceBean>>() {
                });
                attachment = new InquiryIntroduceAttachment((AttachmentBean<InquiryIntroduceBean>) bean);
                break;
            case CustomAttachmentType.customTip:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<TipBean>>() {
                });
                attachment = new TipAttachment((AttachmentBean<TipBean>) bean);
                break;
            case CustomAttachmentType.coupon:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<CouponImBean>>() {
                });
                attachment = new CouponAttachment((AttachmentBean<CouponImBean>) bean);
                break;
            case CustomAttachmentType.customTip2:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<Tip2Bean>>() {
                });
                attachment = new Tip2Attachment((AttachmentBean<Tip2Bean>) bean);
                break;
            case CustomAttachmentType.advice:
                bean = JsonTools.fromJson(json, new TypeToken<AttachmentBean<AdviceImBean>>(){});
                attachment = new AdviceAttachment((AttachmentBean<AdviceImBean>) bean);
                break;
            default:
                // Unknown types keep the first-pass bean, whose data was declared String, so code
                // reading such an attachment must not expect a richer data class.
                attachment = new DefaultAttachment(bean);
                break;
        }
        return attachment;
    }

}
