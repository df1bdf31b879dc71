/*
 * Shows a saved prescription draft read-only and sends it. startActivity packs the draft into
 * intent extras, and build reads them back and renders the diagnosis and medicines locally. The
 * patient line and prescription image are fetched only when an id exists. Sending first passes
 * through an SMS-code popup, then posts the draft, records a local chat tip, marks the inquiry
 * replied, broadcasts EventPrescription and opens the detail screen for the new id.
 */
package com.torvitor.pinsdoctor.component.prescription

import android.content.Context
import android.content.Intent
import android.view.Gravity

import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.prescription.viewmodel.AddedMedicine
import com.torvitor.pinsdoctor.component.prescription.viewmodel.EventPrescription
import com.torvitor.pinsdoctor.component.prescription.viewmodel.PrescriptionDetail
import com.torvitor.pinsdoctor.network.CallBack
import com.torvitor.pinsdoctor.network.joinpins.APIManager
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.utils.JsonTools

import kotlinx.android.synthetic.main.activity_prescription_preview.*

import org.greenrobot.eventbus.EventBus

/**
 * Preview of a draft saved through prescription/preview. "发送处方" verifies the doctor by SMS code and
 * sends the draft, as the create screen's send does, then closes the create screen.
 */
class PrescriptionPreviewActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context, prescriptionId: Int?, patientId: String?, inquiryId: Int, diseasesName: String?, diseasesCode: String?, medicines: List<AddedMedicine>) {
            // A null prescriptionId is stored as 0, which build treats as "nothing to fetch". The
            // medicines are copied into an ArrayList because a Serializable extra needs a
            // serializable list, and build casts it back to ArrayList.
            context.startActivity(Intent(context, PrescriptionPreviewActivity::class.java)
                .putExtra("id", prescriptionId ?: 0).putExtra("patient_id", patientId).putExtra("inquiry_id", inquiryId)
                .putExtra("diseases_name", diseasesName).putExtra("diseases_code", diseasesCode)
                .putExtra("medicines", ArrayList(medicines)))
        }
    }

    private var prescriptionId = 0
    private var inquiryId = 0
    private lateinit var medicines: ArrayList<AddedMedicine>

    override fun getLayoutId(): Int = R.layout.activity_prescription_preview

    @Suppress("UNCHECKED_CAST")
    override fun build() {
        setTitle("处方预览")
        prescriptionId = intent.getIntExtra("id", 0)
        inquiryId = intent.getIntExtra("inquiry_id", 0)
        medicines = intent.getSerializableExtra("medicines") as ArrayList<AddedMedicine>
        // Diagnosis names arrive joined by "|" and are shown separated by the Chinese comma, e.g.
        // "A|B" becomes "A，B".
        tv_diagnosis.text = "诊断：" + intent.getStringExtra("diseases_name")?.replace("|", "，")
        // Each medicine takes two lines: first its name, total and package unit ("盒" when none is
        // set), then dose, frequency and usage. For example, a total of 2 with no unit reads
        // "x2（盒）".
        tv_medicines.text = medicines.joinToString("\n") {
            "${it.apprDrugName}  x${it.totalDosage}（${it.package_unit ?: "盒"}）\n每次${it.dosage}${it.dosageUnit}；${it.freqName}；${it.usageType}"
        }
        btn_modify.setOnClickListener { finish() }
        btn_send.setOnClickListener { checkMessageCode() }
        if (prescriptionId != 0) {
            APIManager.getInstance().getPrescriptionDetail(this, prescriptionId, object : CallBack<PrescriptionDetail>() {
                override fun onSuccess(result: PrescriptionDetail) {
                    tv_patient_info.text = "${result.patientName}  ${result.sex}  ${result.age}岁"
                    Glide.with(context).load(result.photoUrl).into(iv_prescription)
                }
            })
        }
    }

    private fun checkMessageCode() {
        val tel = SysUtils.getUserDetail().user_tel
        // Only an 11-character number is accepted; a missing or other-length number stops here
        // with a toast and no popup.
        if (tel == null || tel.length != 11) {
            showToast("医生手机号有误")
            return
        }
        val popup = SmsCodePopupWindow(this, tel)
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        popup.setSendListener { send() }
    }

    private fun send() {
        val param = newParam().addParam("id", prescriptionId).addParam("inquiry_id", inquiryId)
            .addParam("diseases_name", intent.getStringExtra("diseases_name"))
            .addParam("diseases_code", intent.getStringExtra("diseases_code"))
            .addParam("medicines", JsonTools.toString(medicines))
        ant.runForWholeResponse(apiService.sendPrescription(param), object : Callback<HttpResponse<Int>>() {
            override fun onSuccess(result: HttpResponse<Int>) {
                // A non-zero error_code shows the message and stops, so no tip, reply mark or
                // navigation follows.
                if (result.error_code != 0) {
                    showToast(result.message)
                    return
                }
                // The tip goes into the local P2P session whose account is the patient id. It is
                // marked successful and kept out of the unread count, and passing true makes the
                // SDK notify message observers.
                val message = MessageBuilder.createTipMessage(intent.getStringExtra("patient_id"), SessionTypeEnum.P2P)
                message.status = MsgStatusEnum.success
                message.content = "已发送处方，正在审核，请稍候..."
                message.config = CustomMessageConfig().apply { enableUnreadCount = false }
                NIMClient.getService(MsgService::class.java).saveMessageToLocal(message, true)
                showToast("发送成功")
                // Marking the inquiry replied is fire-and-forget: its result is ignored and does
                // not hold up the steps below.
                ant.run(apiService.setReply(ParamMap().addParam("inquiry_id", inquiryId).addParam("doctor_id", userId)), object : Callback<Any>() {
                    override fun onSuccess(data: Any?) {}
                })
                EventBus.getDefault().post(EventPrescription(true))
                // result.data is the id of the sent prescription, which the detail screen opens;
                // finish then removes the preview.
                PrescriptionDetailActivity.startActivity(context, result.data, inquiryId)
                finish()
            }

            override fun onAppError(response: HttpResponse<HttpResponse<Int>>): Boolean {
                showToast(response.message)
                return true
            }
        })
    }
}
