package com.torvitor.pinsdoctor.support.im.extension;

/**
 * 自定义消息类型
 *
 */
public interface CustomAttachmentType {
    /**
     * 问诊详情单
     */
    int InquiryComment = 1;
    /**
     * 处方单，对应message的json中data字段
     */
    int InquiryPrescription = 2;
    /**
     * 问诊单
     */
    int InquiryIntroduce = 3;
    /**
     * 自定义小灰条
     */
    int customTip = 4;
    /**
     * 优惠券小灰条
     */
    int coupon = 8;

    /**
     * 系统消息
     */
    int customTip2 = 6;

    /**
     * 医嘱
     */
    int advice = 10;
    /**
     * 视频通话
     */
    int agoraVideoCall = 9;
}
