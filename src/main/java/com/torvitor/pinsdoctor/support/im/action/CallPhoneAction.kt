/*
 * Chat action that asks the hosting activity to call the patient when it implements CallPatient;
 * in any other activity the click is ignored.
 */
package com.torvitor.pinsdoctor.support.im.action

import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.module.CallPatient
import com.torvitor.pinsdoctor.R

/**
 * 功能：给患者打电话
 */
class CallPhoneAction : BaseAction(R.mipmap.ic_action_call, R.string.action_call_phone) {
    override fun onClick() {
        when (val mActivity = activity) {
            is CallPatient -> mActivity.callPatient()
        }
    }
}
