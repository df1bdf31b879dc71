/*
 * Lists a doctor's patients that match a search word so one can be chosen for assessment, and
 * reports each choice upward as a Bundle through AssesSelectPatientFragmentCallback. build() wires
 * the adapter, RecyclerView and the two create buttons. searchPatients() must run after build(),
 * because it writes to the lateinit adapter. Results flow from getMyPatientList into mDataList and
 * then to the adapter. Tapping a patient sends only user_id when name, sex, birthday and phone are
 * all present; otherwise it sends an assess-flagged bundle carrying whichever of those fields
 * exist.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import kotlinx.android.synthetic.main.fragment_asses_select_patient.*

/**
 * 评估时选择患者页面
 */
class AssesSelectPatientFragment : BaseFragment() {

    // Created in build(), so calling searchPatients before build() fails on this lateinit
    // property.
    lateinit var patientListAdapter: AssesSelectPatientAdapter
    // Stays null until addCallbackListener runs; every send uses ?., so taps made before that are
    // dropped without effect.
    var callback: AssesSelectPatientFragmentCallback? = null
    // Backing list owned by the fragment and handed to the adapter: it is cleared for a new search
    // and appended to when a createdate is given.
    val mDataList = mutableListOf<PatientDetailData>()

    // Latest query; onSuccess compares each response against it to drop replies to older queries.
    var searchWord = ""

    override fun getLayoutId(): Int = R.layout.fragment_asses_select_patient

    override fun build() {
        patientListAdapter = AssesSelectPatientAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.data[position] as PatientDetailData
                // The display name falls back from user_name to patient_name to nick_name, and the
                // first non-empty one wins.
                val name = when {
                    !data.user_name.isNullOrEmpty() -> data.user_name
                    !data.patient_name.isNullOrEmpty() -> data.patient_name
                    else -> data.nick_name
                }

                // 判断是否是资料完整的患者
                val isCompletePatient = !name.isNullOrEmpty() && !data.user_sex.isNullOrEmpty()
                        && data.user_birthday != null && !data.user_tel.isNullOrEmpty()

                // A complete patient needs only its id passed on.
                if (isCompletePatient) {
                    val bundle = Bundle()
                    bundle.putInt("user_id", data.user_id.toInt())
                    callback?.sendMessageToAcivity(bundle)
                } else {
                    // For an incomplete patient, the assess flag is sent with only the non-null
                    // fields. user_name is put as it is, not the fallback name chosen above, so a
                    // patient known only by nick_name arrives with no user_name key.
                    val mBuilder = Bundle()
                    mBuilder.putInt("user_id", data.user_id.toInt())
                    mBuilder.putBoolean("assess", true)
                    data.user_birthday?.let { mBuilder.putLong("user_birthday", it) }
                    data.user_name?.let { mBuilder.putString("user_name", it) }
                    data.user_sex?.let { mBuilder.putString("user_sex", it) }
                    data.user_tel?.let { mBuilder.putString("user_tel", it) }
                    callback?.sendMessageToAcivity(mBuilder)
                }
            }
        }
        mPersonRecordRv.layoutManager =
            LinearLayoutManager(context)
        mPersonRecordRv.addItemDecoration(
            RecycleViewDivider(
                context,
                dpToPx(0)
            )
        )
        mPersonRecordRv.adapter = patientListAdapter

        // Both create buttons send the same bundle, which holds only create=true.
        create_patient_tv.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("create", true)
            callback?.sendMessageToAcivity(bundle)
        }

        create_tv.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("create", true)
            callback?.sendMessageToAcivity(bundle)
        }
    }

    fun addCallbackListener(listener: AssesSelectPatientFragmentCallback) {
        this.callback = listener
    }

    // A null createdate means a fresh search that replaces the list. A non-null createdate is sent
    // to the API and its results are appended, ten per request.
    fun searchPatients(search_word: String, refresh: Boolean, createdate: Long?) {
        searchWord = search_word
        patientListAdapter.searchWord = search_word
        // An empty query clears the list locally and sends no request; the list and empty-state
        // visibility are left as they were.
        if (search_word.isEmpty()) {
            mDataList.clear()
            patientListAdapter.setList(mDataList)
            return
        }
        val map = ParamMap()
        if (search_word.isNotEmpty()) {
            map.addParam("search_word", search_word)
        }
        if (createdate != null) {
            map.addParam("createdate", createdate)
        }
        map.addParam("doctor_id", userId)
        map.addParam("size", 10)
        Ant.fly(
            context,
            apiService.getMyPatientList(map),
            object : Callback<List<PatientDetailData>>() {
                override fun onSuccess(data: List<PatientDetailData>?) {
                    // Drops a stale reply: after searching "a" and then "ab", a late response for
                    // "a" no longer matches searchWord and is ignored.
                    if (search_word != searchWord) return
                    mDataList.run {
                        if (createdate == null) {
                            clear()
                        }
                        addAll(data!!)
                    }
                    patientListAdapter.setList(mDataList)
                    // Swaps the list for the no-patients view whenever the merged list is empty.
                    if(mDataList.isEmpty()){
                        list_content_rl.visibility = View.GONE
                        no_patients_cl.visibility = View.VISIBLE
                    }else{
                        list_content_rl.visibility = View.VISIBLE
                        no_patients_cl.visibility = View.GONE
                    }
                }

                override fun onComplete() {}
            }
        )
    }
}
