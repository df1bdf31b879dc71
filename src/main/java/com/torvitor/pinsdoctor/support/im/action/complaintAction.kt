/*
 * Adds a complaint entry to the chat action panel; taps reach the inquiry chat screen's complaint
 * handling.
 */
package com.torvitor.pinsdoctor.support.im.action

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity

class complaintAction : BaseAction(R.mipmap.ic_complain, R.string.complain_action) {
    override fun onClick() {
        // Taps from any other host activity do nothing.
        when (val mActivity = activity) {
            is InquiryMessageActivity -> {
                mActivity.complain()
            }
        }
    }
}
