/*
 * Adds a send-coupon entry to the chat action panel and hands each tap to the hosting inquiry chat
 * screen.
 */
package com.torvitor.pinsdoctor.support.im.action

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity

/**
 * 功能：发送优惠券
 */
class SendCouponAction : BaseAction(R.mipmap.ic_coupon, R.string.send_coupon) {

    /**
     * Other host activities ignore the tap.
     */
    override fun onClick() {
        //发送优惠券
        when (val mActivity = activity) {
            is InquiryMessageActivity -> {
                mActivity.sendCoupon()
            }
        }
    }
}
