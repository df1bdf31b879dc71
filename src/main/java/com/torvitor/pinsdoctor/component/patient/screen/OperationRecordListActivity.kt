/*
 * Shows a patient's operation records in two groups and opens a record in either a detail screen
 * or an edit screen when tapped. build reads the patient id and visit from the intent and sets up
 * the list. onResume calls initData on every resume. initData resets nine placeholder records,
 * fetches all treatment details for module 105, merges the last returned group into the
 * placeholders and collects the other groups into mDataList. updateView then sorts and splits both
 * lists into a "DBS" group (types below 200) and an "SCS" group (200 and up), and initView
 * installs a fresh adapter with the click handling.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.OperationGroup
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools

import java.io.Serializable

class OperationRecordListActivity : BaseActivity() {
    lateinit var mOperationHeaderAdapter: OperationHeaderAdapter
    val mDataList = mutableListOf<ScreenMainData>()
    var patient_id = ""
    var visitPatient : VisitPatient? = null
    val mGroupList = mutableListOf<OperationGroup>()
    /**
     * One placeholder is built per value, in this order. Values below 200 go to the first group
     * and 200 and above to the second.
     */
    var recordTypeLis = listOf(101, 102, 103, 104, 201, 202, 203, 204, 205)
    var mSelfList = mutableListOf<ScreenMainData>()


    override fun getLayoutId(): Int {
        return R.layout.activity_operation_record_list
    }

    override fun build() {
        setTitle("手术记录")
        patient_id = intent.getStringExtra("patient_id") ?: ""
        // Expects the extra written by start, which always puts a VisitPatient here.
        visitPatient = intent.getSerializableExtra("visit_Patient") as VisitPatient
        findViewById<RecyclerView>(R.id.mPersonRecordRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mPersonRecordRv).addItemDecoration(RecycleViewDivider(context, 12.dpToPx(),R.color.transparent))
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        // Rebuilt on every resume so that records merged in during an earlier load are replaced by
        // fresh placeholders.
        mSelfList.clear()
        for (index in recordTypeLis.indices) {
            val screenMainData = ScreenMainData(0, 0, "", recordTypeLis[index], null, null, "", 0, 0, "", 0)
            mSelfList.add(screenMainData)
        }
        // The visit is dereferenced with !!, so this requires build to have stored a non-null
        // visitPatient.
        val map = ParamMap().addParam("database_id", visitPatient!!.database_id)
            .addParam("doctor_id", userId)
            .addParam("patient_id",patient_id)
            .addParam("module",105)
        // Module 105 here matches the module passed on to ScreenDetailActivity and
        // ScreenMainActivity in initView.
        ant.run(apiService.getAllTreatmentDetail(map),object : Callback<TreatmentAllBean>(){
            override fun onSuccess(data: TreatmentAllBean?) {
                mGroupList.clear()
                mDataList.clear()
                if (data?.operation_records.isNullOrEmpty()){
                    // No records: updateView lists the nine placeholders of mSelfList alone.
                }else{
                    for (index in data!!.operation_records.indices){
                        if (data!!.operation_records[index]?.isNotEmpty() == true){
                            // the last group holds the patient's own records, merged into the placeholders
                            if (index == data!!.operation_records.size-1){
                                for (item in data!!.operation_records[index]!!){
                                    // Each item replaces every placeholder with the same
                                    // record_type. Items whose type is not in recordTypeLis are
                                    // dropped, and if two items share a type the later one wins,
                                    // e.g. two records of type 102 leave only the second in slot
                                    // 1.
                                    for (k in mSelfList.indices){
                                        if (item.record_type == mSelfList[k].record_type){
                                            mSelfList[k] = item
                                        }
                                    }
                                }
                            }else{
                                // Groups other than the last are appended as returned, whatever
                                // their record types.
                                mDataList.addAll(data!!.operation_records[index]!!)
                            }
                        }
                    }
                }
                // Reached also when there are no records, so the list still shows all nine
                // placeholders.
                updateView(mDataList,mSelfList)
            }
        })
    }

    private fun updateView(dataList: MutableList<ScreenMainData>,selfList: MutableList<ScreenMainData>) {
        // New groups are built on each call. mGroupList was cleared in onSuccess just before, so
        // groups are not added twice.
        val individual = OperationGroup("DBS", mutableListOf())
        val smooth = OperationGroup("SCS", mutableListOf())
        // Only dataList is sorted. selfList keeps the recordTypeLis order, so each group lists the
        // other records by type first, then the own entries, e.g. SCS: other 203, other 205, then
        // own 201 through 205.
        if (dataList.size >1){
            dataList.sortBy { it.record_type }
        }
        for (item in dataList){
            // The split is at 200: type 104 goes to "DBS", while 201 goes to "SCS".
            if (item.record_type < 200){
                individual.operation_record?.add(item)
            }else{
                smooth.operation_record?.add(item)
            }
        }
        for (item in selfList){
            if (item.record_type < 200){
                individual.operation_record?.add(item)
            }else{
                smooth.operation_record?.add(item)
            }
        }
        mGroupList.add(individual)
        mGroupList.add(smooth)
        initView()
    }

    private fun initView() {
        // A new adapter is created on each resume and replaces the previous one.
        mOperationHeaderAdapter = OperationHeaderAdapter(context,mGroupList)
        findViewById<RecyclerView>(R.id.mPersonRecordRv).adapter = mOperationHeaderAdapter
        // groupPosition 0 is "DBS" and 1 is "SCS", matching the order of the adds in updateView.
        mOperationHeaderAdapter.setOnChildClickListener { _, _, groupPosition, childPosition ->
            val screendata = mGroupList[groupPosition].operation_record?.get(childPosition)
            if (screendata != null){
                // A positive from_doctor_id opens the record read-only as JSON in
                // ScreenDetailActivity. Otherwise its id and type open ScreenMainActivity for this
                // patient and visit.
                if (screendata.from_doctor_id > 0){
                    ScreenDetailActivity.start(context,JsonTools.toString(screendata),105,screendata.record_type,false)
                }else{
                    val operation_id : Int = screendata.id
                    val record_type : Int = (screendata.record_type)
                    ScreenMainActivity.start(context,operation_id,105,record_type,
                        visitPatient!!,patient_id)
                }
            }
        }
    }

    companion object{
        /**
         * Writes the two extras that build reads back under the same keys. The visit goes in as a
         * Serializable.
         */
        fun start(context: Context, patient_id: String, visitPatient : VisitPatient) {
            val intent = Intent(context, OperationRecordListActivity::class.java)
            intent.putExtra("patient_id", patient_id)
            intent.putExtra("visit_Patient",visitPatient as Serializable)
            context.startActivity(intent)
        }
    }
}
