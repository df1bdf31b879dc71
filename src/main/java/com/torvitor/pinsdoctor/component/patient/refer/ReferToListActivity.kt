/*
 * Lets the doctor choose one doctor to refer the patient to, and starts the referral after a
 * server check. The list is fetched on every resume and on pull-to-refresh. The choice lives in
 * the isActive flags of the adapter's items, and the item click handler keeps at most one of them
 * set. The refer button finds the active item and passes it to checkRefer; only a response of 0
 * goes on to referDoctor, which opens the treatment list for a result. A result code of 102 coming
 * back shows the confirmation message.
 */
package com.torvitor.pinsdoctor.component.patient.refer

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.ReferToBean
import com.torvitor.pinsdoctor.component.patient.treatment.PatientTreatmentListActivity
import com.torvitor.pinsdoctor.utils.SysUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_refer_grant_list.*

class ReferToListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_refer_grant_list
    }

    lateinit var mToAdapter: ToAdapter
    var patientName = ""
    var patientId = ""
    var databaseId = 0

    override fun build() {
        title = "选择转诊医生"
        patientName = intent.getStringExtra("patient_name") ?: ""
        patientId = intent.getStringExtra("patient_id") ?: ""
        databaseId = intent.getIntExtra("database_id", 0)
        mReferSl.setOnRefreshListener {
            getDoctorList()
        }
        mToolbar.visibility = View.GONE
        // The bottom bar starts visible; getDoctorList hides it whenever the fetched list is
        // empty.
        mBottomCl.visibility = View.VISIBLE

        // This listener runs only on a click, after build has assigned mToAdapter below.
        mReferTv.setOnClickListener {
            val index = mToAdapter.data.indexOfFirst { toDoctor ->
                toDoctor.isActive
            }
            // No active item means nothing was picked, so a prompt is shown and no request is
            // sent.
            if (index == -1) {
                AlertDialog.showDialog(context, "请选择转诊医生").setOkLabel("好的")
                return@setOnClickListener
            }
            val toDoctor = mToAdapter.data[index]
            checkRefer(toDoctor)
        }
        mToAdapter = ToAdapter()
        mToAdapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty, null).apply {
            findViewById<ImageView>(R.id.mEmptyImg).setImageResource(R.drawable.ic_refer_to_empty)
            findViewById<TextView>(R.id.mEmptyTv).text =
                "您暂时没有可转诊的医生，请联系我们添加转诊的医生，客服电话：400-000-0000"
        })
        mReferRv.adapter = mToAdapter
        mReferRv.layoutManager = LinearLayoutManager(context)
        mReferRv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#E8E8E8"))
                .size(1)
                .build()
        )

        // Keeps the selection single: with item 2 active, tapping item 5 clears item 2, sets item
        // 5 and rebinds both rows, while tapping item 2 again changes nothing, so a choice can be
        // moved but not undone.
        mToAdapter.setOnItemClickListener { _, _, position ->
            val activeIndex = mToAdapter.data.indexOfFirst { toDoctor ->
                toDoctor.isActive
            }
            if (activeIndex == position) {
                return@setOnItemClickListener
            }
            if (activeIndex != -1) {
                mToAdapter.data[activeIndex].isActive = false
                mToAdapter.notifyItemChanged(activeIndex)
            }
            mToAdapter.data[position].isActive = true
            mToAdapter.notifyItemChanged(position)
        }
    }

    // Sends the patient id, the chosen doctor's id and the id from SysUtils.getDoctorId to the
    // check endpoint.
    private fun checkRefer(toDoctor: ReferToBean) {
        val data = HashMap<String, Any>()
        data["patient_id"] = patientId
        data["to_doctor_id"] = toDoctor.to_doctor_id
        data["from_doctor_id"] = SysUtils.getDoctorId()
        ant.run(
            apiService.checkRefer(data),
            object : Callback<Int?>() {
                override fun onSuccess(responseData: Int?) {
                    // A null response shows nothing; 0 continues the referral, 102 reports it as
                    // already done, and any other code reports it as awaiting the receiving
                    // doctor, with each message naming the chosen doctor.
                    if (responseData != null) {
                        val toDoctorName = toDoctor.to_doctor_name
                        when (responseData) {
                            0 -> {
                                referDoctor(toDoctor)
                            }
                            102 -> {
                                AlertDialog.showDialog(
                                    context,
                                    "该患者已被转诊给${toDoctorName}医生，无法重复转诊。"
                                ).setOkLabel("知道了").showCancelButton(false)
                            }
                            else -> {
                                AlertDialog.showDialog(
                                    context,
                                    "该患者已被转诊给${toDoctorName}医生，正在等待${toDoctorName}医生审核并接收。"
                                ).setOkLabel("知道了").showCancelButton(false)
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts to result code 102 for any request code; the doctor and patient names in the
        // message come from the returned intent's extras, not from this activity's fields.
        if (resultCode == 102) {
            if (data != null) {
                val toDoctor = data.getStringExtra("to_doctorName")
                val patient = data.getStringExtra("patient_name")
                AlertDialog.showDialog(
                    context,
                    "已将${patient}转诊给${toDoctor}医生。您可在【我的】-【转诊历史】中查看接收进度。"
                ).setOkLabel("知道了").showCancelButton(false)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun referDoctor(toDoctor: ReferToBean) {
        // Hands the patient, the treatment record id and the chosen doctor to the treatment list,
        // started with request code 101 so its result comes back to onActivityResult.
        val intent = Intent(context, PatientTreatmentListActivity::class.java)
        intent.putExtra("P_PATIENT_ID", patientId)
        intent.putExtra("TREARMENT_DATA_ID", databaseId)
        intent.putExtra("REFER_DOCTOR", toDoctor.to_doctor_id)
        intent.putExtra("REFER_DOCTOR_NAME", toDoctor.to_doctor_name)
        context.startActivityForResult(intent, 101)
    }


    override fun onResume() {
        super.onResume()
        // Refetching on every resume rebuilds the list after returning from the referral flow.
        getDoctorList()
    }

    private fun getDoctorList() {
        val data = HashMap<String, Any>()
        data["from_doctor_id"] = userId
        Ant.fly(context, apiService.getReferToList(data), object : Callback<List<ReferToBean>>() {
            // the adapter's data setter is internal to the adapter library
            @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
            override fun onSuccess(data: List<ReferToBean>) {
                // Replaces the whole list with a mutable copy, so an earlier selection survives
                // only if the new items carry isActive.
                mToAdapter.data = data.toMutableList()
                mToAdapter.notifyDataSetChanged()
                // An empty list leaves only the empty view and hides the bottom bar.
                if (data.isEmpty()) {
                    mBottomCl.visibility = View.GONE
                } else {
                    mBottomCl.visibility = View.VISIBLE
                }
            }

            override fun onComplete() {
                // Stops the pull-to-refresh indicator started through mReferSl.
                mReferSl.finishRefresh()
            }
        })
    }

}
