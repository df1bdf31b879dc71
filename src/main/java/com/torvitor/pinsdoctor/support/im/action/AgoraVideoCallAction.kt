/*
 * Chat action built with a video-call icon and label; a click calls agoraVideoCall() only when the
 * hosting activity is an InquiryMessageActivity, and otherwise does nothing.
 */
package com.torvitor.pinsdoctor.support.im.action

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity

/**
 * 功能：声网视频通话
 */
class AgoraVideoCallAction : BaseAction(R.mipmap.ic_action_video_call, R.string.action_video_call) {
    override fun onClick() {
        when (val mActivity = activity) {
            is InquiryMessageActivity -> mActivity.agoraVideoCall()
        }
    }
}
