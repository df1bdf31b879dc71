/*
 * Shows one side of the doctor's referral history in a list, chosen by status_data: 0 takes
 * transfer_in_list from the response, and any other value takes transfer_out_list. build() starts
 * the first load, attaches the adapter and hooks pull-to-refresh to loadData(). Each load hands
 * the chosen list to upDataView(), which swaps in the empty-state views or refills dateList and
 * redraws the adapter. Tapping a row's treatment area requests that record's detail, and only when
 * the request succeeds does it open PatientTreatmentListActivity. status_data steers loading, row
 * text, the request type and the extras passed on.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryBean
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformHistoryList
import com.torvitor.pinsdoctor.component.patient.treatment.PatientTreatmentListActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.fragment_reform_history_list.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

public class ReformHistoryListFragment(val status_data: Int) : BaseFragment() {

    var mStatus: Array<Int> = arrayOf(102, 103)
    var mStatusOut: Array<Int> = arrayOf(101, 102, 103)
    var dateList: MutableList<ReformHistoryBean> = ArrayList()

    /**
     * Rows are read straight from dateList, which only upDataView() replaces before it calls
     * notifyDataSetChanged().
     */
    private val mAdapter: RecyclerView.Adapter<ViewHolder?> =
        object : RecyclerView.Adapter<ViewHolder?>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_change_doctor_history, parent, false)
                )
            }

            override fun getItemCount(): Int {
                return dateList.size
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val data = dateList[position]
                val patientFace = holder.get(R.id.patient_face) as ImageView?
                val name = holder.get(R.id.name) as TextView?
                val diseaseTv = holder.get(R.id.disease) as TextView?
                val content = holder.get(R.id.content) as TextView?
                val time = holder.get(R.id.time) as TextView?
                val statusName = holder.get(R.id.status_name) as TextView?
                ImageUtils.displayRound(
                    patientFace,
                    data.user_face_url,
                    R.drawable.icon_default_patient
                )
                // A doctor name longer than six characters is cut to its first six plus "...". For
                // example, an eight-character name shows six characters and then the ellipsis. On
                // the incoming side the suffix depends on doctor_level: 1 gets one suffix and any
                // other level gets another.
                if (status_data == 0) {
                    content?.text = "来自于" + (
                            if (data.from_doctor_name.length > 6) data.from_doctor_name.substring(
                                0,
                                6
                            ) + "..."
                            else data.from_doctor_name
                            ) + if (data.doctor_level != 1) {
                        "医助的就诊推荐"
                    } else {
                        "医生"
                    }
                } else {
                    content?.text = "转诊给" + (
                            if (data.to_doctor_name.length > 6) data.to_doctor_name.substring(
                                0,
                                6
                            ) + "..."
                            else data.to_doctor_name
                            ) + "医生"
                }
                // A parse failure in the JSON branch lands in the catch, so malformed disease text
                // shows the same placeholder as empty text.
                try {
                    if (!data.patient_disease.isNullOrEmpty()) {
                        // the disease may be stored as a JSON array of names
                        var list = if (data.patient_disease.contains("[")) {
                            JsonTools.fromJsonToList(
                                data.patient_disease,
                                String::class.java
                            ).joinToString(",")
                        } else {
                            data.patient_disease
                        }
                        diseaseTv?.text = list
                    } else {
                        diseaseTv?.text = "所患疾病未填写"
                    }
                } catch (e: Exception) {
                    diseaseTv?.text = "所患疾病未填写"
                }
                val sex = if (data.patient_sex.isNullOrEmpty()) {
                    ""
                } else {
                    data.patient_sex
                }
                // patient_birthday is turned into a Long and used as epoch milliseconds for Date.
                // The age from SysUtils.getAge is followed by a suffix, and a missing birthday
                // gives an empty age.
                val age = if (data.patient_birthday != null) {
                    "${SysUtils.getAge(Date(data.patient_birthday!!.toLong()))}岁"
                } else {
                    ""
                }
                // The display name falls back in order: patient_name, then user_name, then
                // patient_id.
                val mName =
                    if (data.patient_name.isNullOrEmpty())
                        (if (data.user_name.isNullOrEmpty()) data.patient_id
                        else data.user_name)
                    else data.patient_name
                // The name is cut to six characters plus "..." when longer, and then sex and age
                // follow, each after two spaces. When sex or age is empty, the spaces still
                // appear.
                name?.text =
                    (if (mName.length > 6) mName.substring(0, 6) + "..." else mName) + "  " +
                            sex + "  " + age
                // A new SimpleDateFormat is built on each bind and uses the device's default
                // locale and time zone.
                time?.text = "申请时间：${
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(data.createdate)
                }"

                // Each of the three status codes gets its own label and colour. Any other status
                // leaves statusName untouched.
                when (data.status) {
                    101 -> {
                        statusName?.text = "待处理"
                        statusName?.setTextColor(Color.parseColor("#FF8201"))

                    }
                    102 -> {
                        statusName?.text = "已通过"
                        statusName?.setTextColor(Color.parseColor("#3072F6"))
                    }
                    103 -> {
                        statusName?.text = "已拒绝"
                        statusName?.setTextColor(Color.parseColor("#FE7074"))

                    }
                }

                val treatment =
                    holder.get(R.id.mTreatmentCl) as ConstraintLayout?
                treatment!!.setOnClickListener {
                    // The request type is 101 on the incoming side and 102 otherwise. The same
                    // value is later passed on as REFORM_TYPE.
                    val pType = if (status_data == 0) {
                        101
                    } else {
                        102
                    }
                    val params = ParamMap().addParam("id", data.id).addParam("type", pType)
                    // The detail response bean is not read in onSuccess. A successful call only
                    // allows the navigation to go ahead.
                    Ant.fly(
                        context as Activity?,
                        apiService.getReformHistoryDetail(params),
                        object : Callback<TreatmentAllBean?>() {
                            override fun onSuccess(bean: TreatmentAllBean?) {
                                // The doctor passed on is the sender of an incoming referral, or
                                // the receiver of an outgoing one.
                                val doctorId = if (status_data == 0) {
                                    data.from_doctor_id
                                } else {
                                    data.to_doctor_id
                                }
                                val intent = Intent(
                                    context as Context?, PatientTreatmentListActivity::class.java
                                )
                                intent.putExtra("REFORM_RECORD_ID", data.id)
                                intent.putExtra("REFORM_TYPE", pType)
                                intent.putExtra("FORM_TO_DOCTOR_ID", doctorId)
                                intent.putExtra("IS_REFORM_IN", status_data == 0)
                                context!!.startActivity(intent)
                            }

                            override fun onAppError(response: HttpResponse<TreatmentAllBean?>?): Boolean {
                                // error_level 1 shows a short toast. Any other level, or a null
                                // response, shows a dialog with the server message and an OK
                                // label.
                                if (response != null && response.error_level == 1) {
                                    Toast.makeText(
                                        context as Context?,
                                        response.message,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                } else {
                                    AlertDialog.showDialog(
                                        context as Activity?,
                                        response?.message,
                                        { true },
                                        false
                                    )
                                        .setOkLabel("知道了")
                                }
                                return true
                            }
                        })
                }

            }
        }

    /**
     * Loading can start before the adapter is attached, because upDataView() notifies the adapter
     * whenever rows arrive.
     */
    override fun build() {
        loadData()
        recycleChange.layoutManager = LinearLayoutManager(context)
        recycleChange.addItemDecoration(RecycleViewDivider(context, 0))
        recycleChange.adapter = mAdapter
        refresh_layout.setOnRefreshListener {
            loadData()
        }
    }


    /**
     * One request by the current userId returns both the incoming and outgoing lists. Only the
     * side matching status_data is used.
     */
    private fun loadData() {
        val params = ParamMap().addParam("doctor_id", userId);
        Ant.fly(context as Activity?, apiService.getReformHistory(params), object :
            Callback<ReformHistoryList?>() {
            override fun onSuccess(data: ReformHistoryList?) {
                if (status_data == 0) {
                    upDataView(data?.transfer_in_list)
                } else {
                    upDataView(data?.transfer_out_list)
                }
            }

            // This stops the pull-to-refresh indicator, and it is also reached by the first load
            // started from build().
            override fun onComplete() {
                refresh_layout.finishRefresh()
            }
        })

    }

    /**
     * A null or empty list only switches to the empty-state views. dateList keeps its old rows,
     * which stay hidden behind the gone RecyclerView.
     */
    private fun upDataView(data: List<ReformHistoryBean>?) {
        if (data.isNullOrEmpty()) {
            recycleChange.visibility = View.GONE;
            img_nothing.visibility = View.VISIBLE;
            text_nothing.visibility = View.VISIBLE;

        } else {
            recycleChange.visibility = View.VISIBLE;
            img_nothing.visibility = View.GONE;
            text_nothing.visibility = View.GONE;
            dateList.clear()
            dateList.addAll(data)
            mAdapter.notifyDataSetChanged()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_reform_history_list
    }


}
