/*
 * Chat action that opens the prescription form from an InquiryMessageActivity, passing the inquiry
 * id, the session account and the patient's name, age and sex; other activities ignore the click.
 */
package com.torvitor.pinsdoctor.support.im.action

import android.widget.Toast
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.prescription.PrescriptionCreateActivity
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity

/**
 * 功能：为当前问诊开处方
 */
class PrescriptionAction : BaseAction(R.mipmap.ic_action_prescription, R.string.action_prescription) {
    override fun onClick() {
        when (val mActivity = activity) {
            is InquiryMessageActivity -> {
                // The inquiry comes from the chat's last checkInquiry answer.
                val bean = mActivity.checkInquiryBean
                // Until the inquiry bean has arrived there is nothing to prescribe against, so the
                // user gets a short wait message and no screen opens.
                if (bean == null) {
                    Toast.makeText(mActivity, "问诊信息加载中，请稍候", Toast.LENGTH_SHORT).show()
                    return
                }
                PrescriptionCreateActivity.startActivity(mActivity, bean.inquiry_id, account, bean.patient_name, bean.patient_age, bean.patient_sex)
            }
        }
    }
}
