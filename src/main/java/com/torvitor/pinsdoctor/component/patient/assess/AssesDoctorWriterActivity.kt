/*
 * Shows a doctor's or assistant's assessment counts for one patient, grouped by category under a
 * header per category. start() packs the patient and id into the Intent and build() reads them
 * back. Every onResume() requests the counts again. A non-empty reply is regrouped by category_id
 * in upDateView() and handed to a fresh AssesHeaderAdapter; an empty one shows the placeholder
 * instead. Tapping a row opens that scale's result list.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesCountBean
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesGroupBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_asses_doctor_write.*

class AssesDoctorWriterActivity : BaseActivity() {

    // Created anew on each non-empty load, so any listener must be attached after each
    // upDateView().
    lateinit var mHeaderAdapter: AssesHeaderAdapter
    var patientInfo: VisitPatient?=null
    var mPatientId:String?=null
    // Rebuilt from scratch on every load; the adapter reads this same list, so the row indices it
    // reports map straight back into it.
    var mGroupList = mutableListOf<AssesGroupBean>()
    companion object{
        // The extra keys written here must match the ones build() reads.
        fun start(context: Context, patientInfo: VisitPatient,mPatientId: String) {
            val intent = Intent(context, AssesDoctorWriterActivity::class.java)
            intent.putExtra("Patient_info", patientInfo)
            intent.putExtra("patient_id", mPatientId)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_asses_doctor_write
    }

    override fun build() {
        title = "医生/医助评估"
        // Either extra may be absent, so both fields stay nullable; the start button and the row
        // click dereference patientInfo with !!.
        mPatientId = intent.getStringExtra("patient_id")
        patientInfo = intent.getSerializableExtra("Patient_info")as VisitPatient?

        mPersonRecordRv.layoutManager = LinearLayoutManager(context)
        mPersonRecordRv.addItemDecoration(RecycleViewDivider(context, dpToPx(15)))

        mStartBtn.setOnClickListener {
            AssessSelectTabActivity.start(context,mPatientId,patientInfo!!, patientInfo!!.id)
        }
    }

    // Reloading here rather than in build() refreshes the counts whenever the screen returns to
    // the foreground, for example after an assessment started from mStartBtn is finished.
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * 加载列表
     */
    private fun initData() {

        // The counts are scoped to the current user and the patient's database_id, which is null
        // if no patient was passed in.
        Ant.fly(context, apiService.getDoctorRecordSize(
            mapOf(
                "user_id" to userId,
                "database_id" to patientInfo?.database_id
            )
        ), object : Callback<List<AssesCountBean>?>() {
            override fun onSuccess(data: List<AssesCountBean>?) {
                if (!data.isNullOrEmpty()) {
                    upDateView(data)
                    mNothingRv?.visibility = View.GONE
                }else{
                    // Only the placeholder is toggled here; the adapter from an earlier load is
                    // left on the list.
                    mNothingRv?.visibility = View.VISIBLE
                    mNothingTv.text = "暂无医生/医助评估"
                }
            }
        })
    }
    // Groups keep the order in which each category_id first appears, and rows keep reply order.
    // For example, categories A, B, A give two groups: A with the first and third items, and B
    // with the second.
    private fun upDateView(date:List<AssesCountBean>) {
        mGroupList.clear()

        for (mData in date) {
            // The empty-list branch creates a group just as the new-group branch does;
            // isNewGroup() would also return true here.
            if (mGroupList.isEmpty()) {
                val assesList: MutableList<AssesCountBean> = mutableListOf()
                assesList.add(mData)
                mGroupList.add(
                    AssesGroupBean(
                        mData.category_name+"评估量表",
                        mData.category_id,
                        assesList
                    )
                )
            } else {
                if (isNewGroup(mData)) {
                    val assesList: MutableList<AssesCountBean> = mutableListOf()
                    assesList.add(mData)
                    mGroupList.add(
                        AssesGroupBean(
                            mData.category_name+"评估量表",
                            mData.category_id,
                            assesList
                        )
                    )
                } else {
                    // Since a category_id is only added once, exactly one group matches, so each
                    // item is added once.
                    for (mGroup in mGroupList) {
                        if (mGroup.category_id == mData.category_id) {
                            mGroup.assesList.add(mData)
                        }
                    }
                }
            }
        }

        mHeaderAdapter = AssesHeaderAdapter( context, mGroupList)
        mPersonRecordRv?.adapter = mHeaderAdapter

        // groupPosition and childPosition index the same mGroupList the adapter was built from.
        mHeaderAdapter.setOnChildClickListener { adapter,
                                                 holder,
                                                 groupPosition,
                                                 childPosition ->
            val bean = mGroupList[groupPosition].assesList[childPosition]
            AssesPatientResultListActivity.start(context, bean, 1, userId.toString(), patientInfo?.database_id!!)
        }

    }
    /**
     *判断当前是否是新的分组
     */
    private fun isNewGroup(mData: AssesCountBean): Boolean {
        // This is a linear scan over all groups, so grouping costs about groups × items
        // comparisons.
        var isNew = true
        for (mGroup in mGroupList) {
            if (mGroup.category_id == mData.category_id){
                isNew = false
            }
        }
        return isNew
    }
}
