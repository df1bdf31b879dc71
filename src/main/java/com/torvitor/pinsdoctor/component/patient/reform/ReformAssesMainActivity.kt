/*
 * Shows assessment scales grouped by category in a RecyclerView, in one of two modes chosen by
 * reformRecordId: a read-only history view whose scales come from a network request, or a
 * selection view built from ReformUtils' stored data. The activity reads its extras in build,
 * rebuilds the flat list and the grouped list on every onResume through initData, and passes the
 * groups and the extras to ReformAssesHeaderAdapter. The adapter renders each group as a header
 * and each scale as a child row. In selection mode, tapping a row's icon flips the isSelect flag
 * on the matching stored answers, saves them through ReformUtils and rebinds the whole list.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.AssesDoctorResultListActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformAssesGroupBean
import com.torvitor.pinsdoctor.component.patient.treatment.PatientTreatmentListActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools

class ReformAssesMainActivity : BaseActivity() {
    companion object{

        /**
         * Opens the screen with only database_id. Every other extra then falls back to its default
         * in build, so reformRecordId is 0 and the screen runs in selection mode.
         */
        fun start(context: Context,database_id: Int) {
            val intent = Intent(context, ReformAssesMainActivity::class.java)
            intent.putExtra("database_id", database_id)
            context.startActivity(intent)
        }

        /**
         * Opens the screen for a reform record. A reformRecordId above 0 puts the screen in
         * history mode, and the other values are passed unchanged to the adapter and to the result
         * list it opens.
         */
        fun start(
            context: Context, database_id: Int, reformRecordId: Int, reformType: Int,
            form_to_doctor_id: Int, is_reform_in: Boolean
        ) {
            val intent = Intent(context, ReformAssesMainActivity::class.java)
            intent.putExtra("database_id", database_id)
            intent.putExtra("reformRecordId", reformRecordId)
            intent.putExtra("reformType", reformType)
            intent.putExtra("form_to_doctor_id", form_to_doctor_id)
            intent.putExtra("is_reform_in", is_reform_in)
            context.startActivity(intent)
        }

    }
    var database_id = 0
    var reformRecordId = 0
    var reformType = 0
    var form_to_doctor_id = 0
    var is_reform_in = false
    /**
     * Flat list of scales, with the external scales first and the patient's own scales after them.
     * It is cleared and refilled on each resume.
     */
    var mMaxList = mutableListOf<TreatmentAsses>()
    lateinit var mHeaderAdapter: ReformAssesHeaderAdapter
    /**
     * Scales grouped by category_id. The adapter receives this same list object, so the activity
     * and the adapter share one instance.
     */
    var mGroupList = mutableListOf<ReformAssesGroupBean>()


    override fun getLayoutId(): Int = R.layout.activity_reform_asses

    /**
     * Only reads the extras and prepares the RecyclerView. The adapter is attached later by
     * upDateView, once data has loaded.
     */
    override fun build() {
        database_id = intent.getIntExtra("database_id",0)
        reformRecordId = intent.getIntExtra("reformRecordId",0)
        reformType = intent.getIntExtra("reformType",0)
        form_to_doctor_id = intent.getIntExtra("form_to_doctor_id",0)
        is_reform_in = intent.getBooleanExtra("is_reform_in",false)

        findViewById<RecyclerView>(R.id.mPersonRecordRv).layoutManager = LinearLayoutManager(context)
        // Adds a 15 dp divider between rows.
        findViewById<RecyclerView>(R.id.mPersonRecordRv).addItemDecoration(
            RecycleViewDivider(
                context,  dpToPx(15),R.drawable.corner_5_f4f4f4
                )
        )
    }

    /**
     * Data is reloaded on each resume, so changes made on screens opened from a row show up when
     * the user comes back.
     */
    override fun onResume() {
        initData()
        super.onResume()
    }

    private fun initData() {
        // Both lists are emptied first. Without this, every resume would append the same scales
        // again.
        mMaxList.clear()
        mGroupList.clear()
        // A positive record id means history mode. The data arrives asynchronously, and the
        // grouped list stays empty until the callback runs.
        if (reformRecordId > 0) {
            setTitle("量表评估")
            // The request sends the record id as "id" and the reform type as "type".
            val map = ParamMap().addParam("id", reformRecordId).addParam("type", reformType)
            ant.run(
                apiService.getReformHistoryDetail(map),
                object : Callback<TreatmentAllBean>() {
                    override fun onSuccess(treatmentAllBean: TreatmentAllBean) {
                        val from_external_scale = treatmentAllBean.from_external_scale
                        val from_oneself_scale = treatmentAllBean.from_oneself_scale
                        // Either part of the response may be null. A null part is skipped rather
                        // than causing a failure.
                        if (from_external_scale != null) {
                            mMaxList.addAll(from_external_scale)
                        }
                        if (from_oneself_scale != null) {
                            mMaxList.addAll(from_oneself_scale)
                        }
                        upDateView(mMaxList)
                    }
                })
        } else {
            setTitle("选择量表")
            // Selection mode reads the locally stored reform data synchronously. If that data is
            // null, both parts are null and the screen shows an empty list.
            val allReformData = ReformUtils.getAllReformData()
            val from_external_scale = allReformData?.from_external_scale
            val from_oneself_scale = allReformData?.from_oneself_scale
            if (from_external_scale != null) {
                mMaxList.addAll(from_external_scale)
            }
            if (from_oneself_scale != null) {
                mMaxList.addAll(from_oneself_scale)
            }

            // 出重逻辑
            val list = ArrayList<Int>()
            for (assesList in mMaxList) {
                if (!list.contains(assesList.module)){
                    list.add(assesList.module)
                }
            }

            upDateView(mMaxList)
        }
    }

    /**
     * Groups scales by category_id, keeping first-appearance order for both groups and children.
     * For example, scales A (category 3), B (category 5) and C (category 3) give two groups: 3
     * with A and C, then 5 with B. Each call creates and attaches a new adapter, replacing any
     * previous one.
     */
    private fun upDateView(data: MutableList<TreatmentAsses>) {
        data.forEach {
            // This empty check gives the same result as isNewGroup, which also returns true when
            // no group exists yet.
            if (mGroupList.isEmpty()) {
                var list = mutableListOf<TreatmentAsses>()
                list.add(it)
                mGroupList.add(ReformAssesGroupBean(it.category_name+"评估量表", it.category_id,list))
            } else {
                if (isNewGroup(it)) {
                    var list = mutableListOf<TreatmentAsses>()
                    list.add(it)
                    mGroupList.add(ReformAssesGroupBean(it.category_name+"评估量表", it.category_id,list))
                } else {
                    // Appends the scale to each group whose category_id matches. Groups are
                    // created one per id, so the scale is added once.
                    mGroupList.forEach { itemBean ->
                        if (itemBean.category_id == it.category_id) {
                            itemBean.assesList.add(it)
                        }
                    }
                }
            }
        }
        mHeaderAdapter = ReformAssesHeaderAdapter(context, mGroupList,database_id,
            reformRecordId,reformType,form_to_doctor_id,is_reform_in)
        findViewById<RecyclerView>(R.id.mPersonRecordRv).adapter = mHeaderAdapter
    }


    /**
     * Scans the current groups in order and returns true when none shares the scale's category_id.
     */
    private fun isNewGroup(mData: TreatmentAsses): Boolean {
        var isNew = true
        mGroupList.forEach {
            if (it.category_id == mData.category_id) {
                isNew = false
            }
        }
        return isNew
    }
    /**
     * Grouped adapter in which every group has a header and no footer. Rows read the mode and
     * record values stored by the secondary constructor.
     */
    class ReformAssesHeaderAdapter(val context: Context) : GroupedRecyclerViewAdapter(context) {
        var mGroupList = mutableListOf<ReformAssesGroupBean>()
        var mDatabaseid = 0
        var mReformRecordId = 0
        var mRformType = 0
        var mForm_to_doctor_id = 0
        var mIs_reform_in = false
        constructor(
            context: Context,
            groupList: MutableList<ReformAssesGroupBean>,
            databaseid: Int,
            reformRecordId: Int,
            reformType: Int,
            form_to_doctor_id: Int,
            is_reform_in: Boolean,
        ) : this(context) {
            mGroupList = groupList
            mDatabaseid = databaseid
            mReformRecordId = reformRecordId
            mRformType = reformType
            mForm_to_doctor_id = form_to_doctor_id
            mIs_reform_in = is_reform_in
            // Tells the grouped adapter to refresh after the fields are set, so the groups
            // assigned above are displayed.
            notifyDataChanged();
        }
         override fun getGroupCount(): Int {
            return mGroupList.size
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return mGroupList[groupPosition].assesList.size
        }

        override fun hasHeader(groupPosition: Int): Boolean {
            return true
        }

        override fun hasFooter(groupPosition: Int): Boolean {
            return false
        }

        override fun getHeaderLayout(viewType: Int): Int {
            return R.layout.item_asses_hearder
        }

        override fun getFooterLayout(viewType: Int): Int {
            // Never used for layout, because hasFooter returns false for every group.
            return 0
        }

        override fun getChildLayout(viewType: Int): Int {
            return R.layout.item_asses_person_record
        }

        override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {

        }

        override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
            val groupBean = mGroupList[groupPosition]
            val textView = holder?.get<TextView>(R.id.mAssesTypeTv)
            textView?.text = groupBean.category_name
        }

        override fun onBindChildViewHolder(
            holder: BaseViewHolder?,
            groupPosition: Int,
            childPosition: Int
        ) {
            // The scale item for this row. Its module and doctor name identify which stored
            // answers the row represents.
            val assesList = mGroupList[groupPosition].assesList[childPosition]
            val categoryModule = assesList.module
            val categoryDoctor = assesList.from_doctor_name?:""
            holder?.get<TextView>(R.id.mAssesNameTv)?.text = assesList.scale_name
            val mCountTv1 = holder?.get<TextView>(R.id.mCountTv1)
            val mCountTv = holder?.get<TextView>(R.id.mCountTv)
            val mReformSelectIv = holder?.get<ImageView>(R.id.mReformSelectIv)
            val clItem = holder?.get<ConstraintLayout>(R.id.cl_item)
            val mFromDoctor = holder?.get<TextView>(R.id.mFromDoctor)

            // The select icon only appears in selection mode, because history mode is read-only.
            if (mReformRecordId > 0) {
                UiUtils.hide(mReformSelectIv)
            } else {
                UiUtils.show(mReformSelectIv)
            }

            // The doctor label needs both a non-zero from_doctor_id and a non-empty
            // from_doctor_name. Otherwise it is hidden.
            if (assesList.from_doctor_id != 0) {
                if (assesList.from_doctor_name?.isNotEmpty() == true) {
                    UiUtils.show(mFromDoctor)
                    mFromDoctor?.text =
                            ReformUtils.getReformText(assesList.from_doctor_name?:"")
                } else {
                    UiUtils.hide(mFromDoctor)
                }
            } else {
                UiUtils.hide(mFromDoctor)
            }

            // Only mCountTv1 is shown, although both count views receive the same text below.
            mCountTv?.visibility = View.GONE
            mCountTv1?.visibility = View.VISIBLE
            // 处理选中逻辑
            val allReformData = ReformUtils.getAllReformData()
            val allAssesList = allReformData?.asses_list
            // Builds a map from module to the stored answers that share this row's doctor name.
            // Names are compared with ==, so two null names match. The first answer added for each
            // module has its size set to 1.
            var groupAssesAnswerList = mutableMapOf<Int, MutableList<AssesAnswerList>>()
            allAssesList?.forEach {
                if(it.from_doctor_name==assesList.from_doctor_name){
                    val module = it.module
                    if (groupAssesAnswerList.containsKey(module)) {
                        groupAssesAnswerList.get(module)?.add(it)
                    } else {
                        val childMode = mutableListOf<AssesAnswerList>()
                        it.size = 1
                        childMode.add(it)
                        groupAssesAnswerList.put(module, childMode)
                    }
                }
            }

            val childList = groupAssesAnswerList[assesList.module]
            // Selection state is decided by serialising the row's answer list to JSON and checking
            // whether the result contains REFORM_SELECT_TAG.
            if (JsonTools.toJson(childList).contains(PatientTreatmentListActivity.REFORM_SELECT_TAG)) {
                mReformSelectIv?.setImageResource(R.drawable.ic_reform_select)
            } else {
                mReformSelectIv?.setImageResource(R.drawable.ic_reform_unselect)
            }

            mCountTv?.text = "${assesList.size.toString()}次"
            mCountTv1?.text = "${assesList.size.toString()}次"

            // In history mode, this opens the result list with the record values and the doctor id
            // from the extras. In selection mode, it passes the row's doctor name and a record id
            // of 0.
            clItem?.setOnClickListener {
                if (mReformRecordId > 0) {
                    AssesDoctorResultListActivity.start(
                        context, assesList.module, 2, mDatabaseid, mReformRecordId,
                        mRformType, true, from_doctor_id = mForm_to_doctor_id,
                        is_reform_in = mIs_reform_in,
                        assesList.from_doctor_name
                    )
                } else {
                    AssesDoctorResultListActivity.start(
                        context, assesList.module, assesList.from_doctor_name?:"", 1,
                        mDatabaseid, 0
                    )
                }
            }
            // Sets selection for every stored answer with the same module and doctor name, with
            // null names counting as empty. If the row's serialised list contains the tag, all
            // matching answers become unselected. Otherwise they all become selected.
            mReformSelectIv?.setOnClickListener {
                var isContain =  JsonTools.toJson(childList).contains(PatientTreatmentListActivity.REFORM_SELECT_TAG)
                allAssesList!!.forEach {
                    val itemModule = it.module
                    val from_doctor_name = it.from_doctor_name?:""
                    if (itemModule == categoryModule && from_doctor_name == categoryDoctor) {
                        it.isSelect = !isContain
                    }
                }

                // The updated list is saved first, then the whole adapter rebinds, so each row
                // recomputes its icon from the stored data.
                ReformUtils.savePartReformData(allAssesList, ReformUtils.FROM_ASSES)
                this.notifyDataSetChanged()
            }
        }

    }
}
