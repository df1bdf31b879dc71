/*
 * Opens an existing treatment record for editing, reusing the add screen it extends and filling
 * its form from a TreatmentBean passed in the launching Intent. build() first lets the parent set
 * up, then copies the bean into the views and the inherited mediaList, and wires the save button.
 * Saving checks the required fields, sends the whole form plus trmtchief_id to
 * updateParkinsondbTrmt, and only on success posts a TreatmentChangeEvent, removes each queued
 * deleted file from OSS and closes the screen.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.torvitor.base_oss.oss.OSSBucketFolder
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentChangeEvent
import com.torvitor.pinsdoctor.component.patient.business.TreatmentResourcePathBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.utils.JsonTools
import java.text.SimpleDateFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

class TreatmentEditActivity : TreatmentAddActivity() {
    /**
     * Set from the Intent extra in build() and read again by the save handler for trmtchief_id.
     */
    var treatmentBean: TreatmentBean? = null

    companion object {
        /**
         * Stores the bean under the key "treatmentBean", the same key build() reads back.
         */
        fun start(context: Context, treatmentBean: TreatmentBean) {
            val intent = Intent(context, TreatmentEditActivity::class.java)
            intent.putExtra("treatmentBean", treatmentBean)
            context.startActivity(intent)
        }
    }

    override fun build() {
        super.build()
        // This must come after super.build(); the cast throws if the extra is missing.
        treatmentBean = intent.getSerializableExtra("treatmentBean") as TreatmentBean
        currentDate!!.date = treatmentBean!!.trmtchief_date
        id = treatmentBean!!.user_id
        findViewById<TextView>(R.id.mTimeTv).text = currentDate.toString()
        val mTypeTv = findViewById<TextView>(R.id.mTypeTv)
        mTypeTv.text = treatmentBean!!.trmtchief_type
        val mTypeTv2 = findViewById<TextView>(R.id.mTypeTv2)
        mTypeTv2.text = treatmentBean!!.trmtchief_type2
        val mContentTv = findViewById<EditText>(R.id.mContentTv)
        mContentTv.setText(treatmentBean!!.trmtchief_zhusu)
        val mDetailTv = findViewById<EditText>(R.id.mDetailTv)
        mDetailTv.setText(treatmentBean!!.trmtchief_detail)
        val mYizhuTv = findViewById<EditText>(R.id.mYizhuTv)
        mYizhuTv.setText(treatmentBean!!.trmtchief_yizhu)
        val mNoteTv = findViewById<EditText>(R.id.mNoteTv)
        mNoteTv.setText((treatmentBean!!.trmtchief_note))
        val mHistoryRv = findViewById<TextView>(R.id.mHistoryRv)
        mHistoryRv.text = treatmentBean!!.hospital_name
        val mDoctorNameTv = findViewById<TextView>(R.id.mDoctorNameTv)
        mDoctorNameTv.text = treatmentBean!!.doctor_name
        // resource_path holds a JSON list of objects with a url field, the same shape the save
        // handler writes back. If parsing throws, the catch leaves mediaList and the adapter as
        // the parent built them.
        if (!treatmentBean!!.resource_path.isNullOrEmpty()) {
            try {
                val list = JsonTools.fromJsonToList(
                    treatmentBean!!.resource_path,
                    TreatmentResourcePathBean::class.java
                )
                // The list is cleared only after parsing succeeds, so it is replaced rather than
                // appended to.
                mediaList.clear()
                list.forEach {
                    mediaList.add(it.url)
                }
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {

            }
        }

        // First visit (首诊) and other (其他) share the chief complaint and medical orders labels; any
        // other type2 uses the condition change and current problems labels. A null type2 keeps
        // the layout's labels.
        if (treatmentBean!!.trmtchief_type2 != null) {
            if (treatmentBean!!.trmtchief_type2.equals("首诊")) {
                findViewById<TextView>(R.id.mContentTitle).text = "主诉"
                findViewById<TextView>(R.id.mYizhuTitle).text = "医嘱"
            } else if (treatmentBean!!.trmtchief_type2.equals("其他")) {
                findViewById<TextView>(R.id.mContentTitle).text = "主诉"
                findViewById<TextView>(R.id.mYizhuTitle).text = "医嘱"
            } else {
                findViewById<TextView>(R.id.mContentTitle).text = "病情变化"
                findViewById<TextView>(R.id.mYizhuTitle).text = "目前主要解决的问题"
            }
        }

        // This runs after the doctor and hospital fields above are filled, so the inherited
        // doctorDetail values replace the bean's.
        updateView(treatmentBean!!)

        findViewById<TextView>(R.id.mSaveTv).setOnClickListener {
            val typeText = findViewById<TextView>(R.id.mTypeTv).text.toString()
            if (StringUtils.isBlank(typeText)) {
                showToast("请输入就诊类型1")
                return@setOnClickListener
            }
            val type2Text = findViewById<TextView>(R.id.mTypeTv2).text.toString()
            if (StringUtils.isBlank(type2Text)) {
                showToast("请输入就诊类型2")
                return@setOnClickListener
            }
            val contentText = findViewById<EditText>(R.id.mContentTv).text.toString()
            if (StringUtils.isBlank(contentText)) {
                // The message follows the labels chosen above, so it matches the title the user
                // sees.
                if (type2Text.equals("首诊") || type2Text.equals("其他")) {
                    showToast("请填写主诉")
                } else {
                    showToast("请填写病情变化")
                }
                return@setOnClickListener
            }

            // With two media URLs, resource_path becomes a JSON list of two single-key maps, each
            // keyed by url. An empty list sends an empty string, which clears the stored files.
            val param = ParamMap()
                .apply {
                    if (!mediaList.isNullOrEmpty()) {
                        val tMap = mediaList.map {
                            mapOf(
                                "url" to it
                            )
                        }
                        addParam(
                            "resource_path", JsonTools.toString(tMap)
                        )
                    } else {
                        addParam(
                            "resource_path", ""
                        )
                    }
                }
                .addParam("trmtchief_id", treatmentBean!!.trmtchief_id)
                .addParam("trmtchief_date", currentDate!!.calendar.time)
                .addParam("trmtchief_doctorid", userId)
                .addParam("trmtchief_type", typeText)
                .addParam("trmtchief_type2", type2Text)
                .addParam("trmtchief_zhusu", contentText)
                .addParam("trmtchief_detail", findViewById<EditText>(R.id.mDetailTv).text.toString())
                .addParam("trmtchief_yizhu", findViewById<EditText>(R.id.mYizhuTv).text.toString())
                .addParam("trmtchief_note", findViewById<EditText>(R.id.mNoteTv).text.toString())

            // Only onSuccess is overridden, so on failure the screen stays open and no OSS files
            // are deleted.
            ant.run(apiService.updateParkinsondbTrmt(param), object : Callback<Any?>() {
                override fun onSuccess(t: Any?) {
                    EventBus.getDefault().post(TreatmentChangeEvent())
                    // Files the user removed are deleted from OSS only after the server has
                    // accepted the new list, so a failed save never orphans a record.
                    deleteMediaList.forEach {
                        deleteRecord(it)
                    }
                    finish()
                }
            })
        }
    }

    //从oss删除图片
    private fun deleteRecord(path: String) {
        // GlobalScope is not tied to the activity, so deletions keep running after finish() on the
        // line that follows the loop. The same message is logged whether or not the delete
        // succeeds.
        GlobalScope.launch {
            PinsOssManager.instance.deleteRecord(
                path,
                OSSBucketFolder.PRPicture
            ) { isSuccess ->
                if (isSuccess) {
                    LogUtils.log("deleteRecord：" + path)
                } else {
                    LogUtils.log("deleteRecord：" + path)
                }
            }
        }
    }

    /**
     * Fills the read-only doctor and patient header from doctorDetail and the record.
     */
    private fun updateView(data: TreatmentBean) {
        findViewById<TextView>(R.id.mDoctorNameTv).text = doctorDetail.name
        findViewById<TextView>(R.id.mHistoryRv).text = doctorDetail.hospital_name
        findViewById<TextView>(R.id.mPatientNameTv).text = data.user_name

        // The birthday must match this pattern; parse throws if it does not, and that exception is
        // not caught here. A null or empty birthday shows 暂无 ("none").
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val age = "${
            data.user_birthday.let {
                if (!it.isNullOrEmpty()) SysUtils.getAge(formatter.parse(it)) else "暂无"
            }
        }"
        val sex = data.user_sex.let {
            if (!it.isNullOrEmpty()) SysUtils.getSex(it) else "暂无"
        }

        findViewById<TextView>(R.id.mSex).text = sex
        findViewById<TextView>(R.id.mAge).text = age

        // The label uses the patient's ID type, with 身份证号 (ID card number) as the fallback when
        // the type is missing.
        if (data.user_idtype.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mIdCardTitle).text = "身份证号："
        } else {
            findViewById<TextView>(R.id.mIdCardTitle).text = "${data.user_idtype}号："
        }

        if (StringUtils.isBlank(data.user_idcardnum)) {
            findViewById<TextView>(R.id.mIdCardNumber).text = "暂无"
        } else {
            // Only numbers longer than 8 characters go through setStar. An 18-character number is
            // masked, while an 8-character one is shown unchanged.
            if (data.user_idcardnum.length > 8) {
                findViewById<TextView>(R.id.mIdCardNumber).text =
                    SysUtils.setStar(data.user_idcardnum, 4, 4)
            } else {
                findViewById<TextView>(R.id.mIdCardNumber).text = data.user_idcardnum
            }

        }
    }
}
