/*
 * Shows the transfer requests sent to the signed-in doctor and lets the doctor inspect, accept or
 * refuse each one. build wires the views, starts the first load through getDoctorList and puts
 * GrantAdapter on mReferRv; pull-to-refresh loads the list again. Each row's child clicks start a
 * network call. Accept or refuse removes that row by its id once the server succeeds, and
 * updateRedPoint then reloads doctor details if no rows are left. mGrantAdapter is the state every
 * callback reads and changes, so it has to be assigned before getDoctorList's response arrives.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.common.view.AlertDialog
import com.torvitor.common.view.IAlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity
import com.torvitor.pinsdoctor.component.patient.business.ReferDataId
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.updateMyPatient
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryBean
import com.torvitor.pinsdoctor.component.patient.treatment.PatientTreatmentListActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_refer_grant_list.*

import org.greenrobot.eventbus.EventBus

class ReferGrantListActivity : BaseActivity() {
    lateinit var mGrantAdapter: GrantAdapter
    var mStatus: Array<Int> = arrayOf(101)

    override fun build() {
        hideToolbar()
        mTitleTv.text = "转诊申请"
        // The history entry is hidden, so its listener to ReformHistoryTabActivity runs only if
        // other code makes the view visible.
        mHistoryRv.visibility = View.GONE
        mHistoryRv.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    ReformHistoryTabActivity::class.java
                )
            )
        }
        mLeftImg.setOnClickListener {
            finish()
        }
        getDoctorList()
        // A pull reloads the request list and the doctor details together, and the spinner stops
        // in getDoctorList's onComplete.
        mReferSl.setOnRefreshListener {
            getDoctorList()
            SysUtils.loadDoctorDetail(context)
        }
        mGrantAdapter = GrantAdapter()
        // The empty view appears when the list has no rows, including after the last row is
        // accepted or refused.
        mGrantAdapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty, null))
        mReferRv.adapter = mGrantAdapter
        mReferRv.layoutManager = LinearLayoutManager(context)
        mReferRv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#E8E8E8"))
                .size(1)
                .build()
        )
        // Only taps on these three view ids reach the listener below; a tap anywhere else on a row
        // does nothing.
        mGrantAdapter.addChildClickViewIds(R.id.mGrantImg, R.id.mRefuseImg)
        mGrantAdapter.addChildClickViewIds(R.id.mTreatmentCl)
        mGrantAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.mTreatmentCl -> {
                    val bean = adapter.data[position] as ReformHistoryBean
                    // The detail request works as a check: the returned TreatmentAllBean is not
                    // passed on, and the treatment list opens only on success, with the same id
                    // and type 101.
                    val parms = ParamMap()
                        .addParam("id", bean.id)
                        .addParam("type", 101)
                    Ant.fly(context, apiService.getReformHistoryDetail(parms),
                        object : Callback<TreatmentAllBean>() {
                            override fun onSuccess(data: TreatmentAllBean) {
                                val intent = Intent(context, PatientTreatmentListActivity::class.java)
                                intent.putExtra("REFORM_RECORD_ID", bean.id)
                                intent.putExtra("REFORM_TYPE", 101)
                                context.startActivity(intent)
                            }
                            // An error_level of 1 gives a short toast; any other level, or a null
                            // response, gives a modal dialog with the message, which can itself be
                            // null. Both branches return true.
                            override fun onAppError(resp: HttpResponse<TreatmentAllBean>?): Boolean {
                                if (resp != null && resp.error_level == 1) {
                                    Toast.makeText(context, resp.message, Toast.LENGTH_SHORT).show()
                                } else {
                                    AlertDialog.showDialog(
                                        context,
                                        resp?.message,
                                        IAlertDialog.OKCallback { true },
                                        false
                                    ).setOkLabel("知道了")
                                }
                                return true
                            }
                        })
                }
                R.id.mGrantImg -> {
                    val bean = adapter.data[position] as ReformHistoryBean
                    // The name falls back in order, skipping null or empty values: with
                    // patient_name null, user_name "" and nickname "Li", the dialog shows "Li".
                    // patient_id is used only when all three are empty.
                    val patientName = when {
                        !(bean.patient_name.isNullOrEmpty()) -> bean.patient_name
                        !(bean.user_name.isNullOrEmpty()) -> bean.user_name
                        !(bean.nickname.isNullOrEmpty()) -> bean.nickname
                        else -> bean.patient_id
                    }
                    AlertDialog.showDialog(
                        context,
                        "接收${patientName}患者吗?",
                        IAlertDialog.OKCallback {
                            // The id is taken from the bean captured at click time, the one named
                            // in the dialog.
                            ant.run(apiService.applyAgree(mapOf("id" to bean.id)),
                                object : Callback<ReferDataId>() {
                                    // On success a follow-up dialog opens and the row is removed
                                    // straight away, without waiting for the dialog's OK.
                                    override fun onSuccess(data: ReferDataId) {
                                        val string = "已接收该患者。并可查看该患者随转过来的电子病历"
                                        AlertDialog.showDialog(
                                            context as Activity,
                                            string,
                                            IAlertDialog.OKCallback {
                                                // A database_id of 0 or below shows an error toast
                                                // instead of opening the patient. finish runs in
                                                // both branches, so this screen closes after OK
                                                // either way.
                                                if (data.database_id > 0){
                                                    MyPatientDetailActivity.startActivity(context, data.database_id.toString())
                                                    EventBus.getDefault().post(updateMyPatient("", 1))
                                                }else{
                                                    Toast.makeText(context, "数据有误，请联系工作人员", Toast.LENGTH_SHORT).show()
                                                }
                                                finish()
                                                true
                                            },false).setOkLabel("去查看该患者")
                                        // The row is found by id, not by the click position,
                                        // because a refresh may have replaced the list while the
                                        // request was in flight. An index of -1 means the row is
                                        // already gone, so nothing is removed.
                                        val index = mGrantAdapter.data.indexOfFirst { (it as? ReformHistoryBean)?.id == bean.id }
                                        if (index >= 0) mGrantAdapter.removeAt(index)
                                        updateRedPoint()
                                    }
                                })
                            true
                        })
                        .showCancelButton(true)
                }
                R.id.mRefuseImg -> {
                    // mGrantAdapter.data is the same list that adapter.data reads in the accept
                    // branch.
                    val bean = mGrantAdapter.data[position] as ReformHistoryBean
                    val patientName = when {
                        !(bean.patient_name.isNullOrEmpty()) -> bean.patient_name
                        !(bean.user_name.isNullOrEmpty()) -> bean.user_name
                        !(bean.nickname.isNullOrEmpty()) -> bean.nickname
                        else -> bean.patient_id
                    }
                    AlertDialog.showDialog(
                        context,
                        "拒绝接收${patientName}患者吗?",
                        IAlertDialog.OKCallback {
                            ant.run(apiService.applyRefuse(
                                mapOf("id" to bean.id)),
                                object : Callback<Any>() {
                                    // A refusal has no follow-up dialog: the row is dropped and
                                    // the screen stays open.
                                    override fun onSuccess(data: Any) {
                                        val index = mGrantAdapter.data.indexOfFirst { (it as? ReformHistoryBean)?.id == bean.id }
                                        if (index >= 0) mGrantAdapter.removeAt(index)
                                        updateRedPoint()
                                    }
                                })
                            true
                        }
                    )
                        .showCancelButton(true)
                }
            }
        }
    }

    /**
     * Doctor details are reloaded through SysUtils only once the last pending request has been
     * handled; while any rows remain, nothing happens.
     */
    private fun updateRedPoint() {
        if (mGrantAdapter.data.isEmpty()) {
            SysUtils.loadDoctorDetail(context)
        }
    }

    /**
     * The list is requested for the current userId as doctor_id. setList replaces every row rather
     * than appending, so repeated refreshes never duplicate requests.
     */
    private fun getDoctorList() {
        Ant.fly(context, apiService.getApplicantList(mapOf("doctor_id" to userId)),
            object : Callback<List<ReformHistoryBean>>() {
                override fun onSuccess(data: List<ReformHistoryBean>) {
                    mGrantAdapter.setList(data)
                }

                // This also runs for the first load from build, when no refresh gesture is in
                // progress.
                override fun onComplete() {
                    mReferSl.finishRefresh()

                }
            })

    }

    /**
     * 页面布局
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_refer_grant_list
    }

}
