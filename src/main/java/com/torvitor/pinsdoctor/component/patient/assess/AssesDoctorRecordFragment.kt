/*
 * Shows the assessment scales recorded for one patient as a list grouped by category, reloading it
 * from the server on every resume. The first request returns external and self scales, which are
 * merged, split into one group per category_id in order of first appearance, and handed to the
 * nested grouped adapter. When no scales come back, a placeholder view is shown instead of the
 * list. A second request then fetches answer lists for the distinct modules found. The adapter
 * draws one header per category and one row per scale, and a tap on a row opens
 * AssesDoctorResultListActivity with arguments chosen by operation_module.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.google.gson.JsonObject
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerList
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAsses
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.component.patient.reform.business.ReformAssesGroupBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.frgment_asses_person_record.*

class AssesDoctorRecordFragment() : BaseFragment() {

    // Replaced by a new instance each time upDateView runs.
    lateinit var mHeaderAdapter: DoctorAssesHeaderAdapter
    // The adapter is given this same list object, so clearing or filling it here changes what the
    // adapter reads.
    var mGroupList: MutableList<ReformAssesGroupBean> = arrayListOf()

    // Each getter reads the arguments bundle on every access, so it gives 0, or null for
    // mPatientId, when the key or the bundle is missing.
    val tabSelect get() = arguments?.getInt("tabSelect") ?: 0
    val mPatientId: String? get() = arguments?.getString("patientId")
    val databaseId get() = arguments?.getInt("databaseId") ?: 0
    val operation_id get() = arguments?.getInt("operation_id") ?: 0
    val operation_module: Int get() = arguments?.getInt("operation_module") ?: 0
    val type get() = arguments?.getInt("type") ?: 0

    // These values live in the fragment arguments, which the system hands back to a fragment it
    // re-creates through the empty constructor.
    constructor(
        tabSelect: Int,
        patientId: String?,
        databaseId: Int,
        type: Int,
        operation_id: Int,
        operation_module: Int
    ) : this() {
        // The keys here must match the ones the getters above read.
        arguments = bundleOf(
            "tabSelect" to tabSelect, "patientId" to patientId, "databaseId" to databaseId,
            "operation_id" to operation_id, "operation_module" to operation_module, "type" to type
        )
    }

    override fun build() {
        // Only the layout manager and divider are set up here; the adapter is attached later, once
        // data has loaded.
        mPersonRecordRv.layoutManager = LinearLayoutManager(context)
        mPersonRecordRv.addItemDecoration(
            RecycleViewDivider(context, 15.dpToPx(), R.drawable.corner_5_f4f4f4)
        )
    }

    override fun onResume() {
        // Loading runs on every resume, so coming back from the result screen shows fresh data.
        initData()
        super.onResume()
    }

    private fun initData() {
        initDoctorAssData()
    }


    private fun initDoctorAssData() {
        // A null patient id is sent as an empty string, and only the success path is handled, so
        // the views keep their previous state if the request fails.
        Ant.fly(
            requireActivity(),
            apiService.getAllTreatmentDetail(
                ParamMap().addParam("database_id", databaseId)
                    .addParam("doctor_id", userId)
                    .addParam("patient_id", mPatientId ?: "")
            ),
            object :
                Callback<TreatmentAllBean>() {
                override fun onSuccess(t: TreatmentAllBean) {
                    getAssesAllData(t)
                }
            }
        )
    }

    private fun getAssesAllData(t: TreatmentAllBean) {
        // External scales come first and self scales after them, and that order decides the order
        // of groups and rows.
        val fromExternalScale = t.from_external_scale
        val fromOneselfScale = t.from_oneself_scale
        val allAssesList = arrayListOf<TreatmentAsses>()
        allAssesList.addAll(fromExternalScale)
        allAssesList.addAll(fromOneselfScale)
        val assesModule = arrayListOf<Int>()
        val answerList = arrayListOf<AssesAnswerList>()
        // Collects distinct module numbers in order of first appearance; modules 3, 5, 3 give [3,
        // 5].
        for (index in allAssesList.indices) {
            if (!assesModule.contains(allAssesList[index].module)) {
                assesModule.add(allAssesList[index].module)
            }
        }
        // The list and the placeholder are toggled so that only one of them is visible.
        if (allAssesList.isNotEmpty()) { //有评估量表数据
            upDateView(allAssesList)
            mNothingRv.visibility = View.GONE
            mPersonRecordRv.visibility = View.VISIBLE
        } else {
            mNothingRv.visibility = View.VISIBLE
            mNothingTv.text = "暂无医生/医助评估"
            mPersonRecordRv.visibility = View.GONE
        }
        // from_doctor_id is sent as 0, and modules is the distinct list built above.
        Ant.fly(requireActivity(), apiService.getDoctorRecordByModule(ParamMap().apply {
            addParam("doctor_id", userId)
            addParam("database_id", databaseId)
            addParam("modules", assesModule)
            addParam("from_doctor_id", 0)
        }), object : Callback<JsonObject>() {
            override fun onSuccess(t: JsonObject) {
                for (index in assesModule) {
                    // The response is keyed by module number as a string, and each value is parsed
                    // as a JSON array of AssesAnswerList.
                    val str = t.get(index.toString()).toString()
                    val answerData = JsonTools.fromJsonToList(str, AssesAnswerList::class.java)
                    answerList.addAll(answerData)
                }
            }
        })

    }

    private fun upDateView(data: MutableList<TreatmentAsses>) {
        // Cleared first so that repeated resumes rebuild the groups instead of appending
        // duplicates.
        mGroupList.clear()
        for (index in data.indices) {
            // Grouping by category_id keeps first-seen order: categories A, B, A make group A with
            // the first and third items, then group B with the second. Each header title is the
            // category name followed by a fixed suffix.
            if (mGroupList.isEmpty()) {
                val contentList = arrayListOf<TreatmentAsses>()
                contentList.add(data[index])
                val bean = ReformAssesGroupBean(
                    "${data[index].category_name}评估量表",
                    data[index].category_id,
                    contentList
                )
                mGroupList.add(bean)
            } else {
                // A category not yet seen opens a new group, built the same way as the first one.
                if (isNewGroup(data[index])) {
                    val contentList = arrayListOf<TreatmentAsses>()
                    contentList.add(data[index])
                    val bean = ReformAssesGroupBean(
                        "${data[index].category_name}评估量表",
                        data[index].category_id,
                        contentList
                    )
                    mGroupList.add(bean)
                } else {
                    // Since isNewGroup rules out a second group with the same category_id, exactly
                    // one group matches here.
                    mGroupList.forEach {
                        if (it.category_id == data[index].category_id) {
                            it.assesList.add(data[index])
                        }
                    }

                }
            }


        }

        // A new adapter is built on every refresh, sharing mGroupList and taking the ids used to
        // open the result screen.
        mHeaderAdapter = DoctorAssesHeaderAdapter(
            context,
            mGroupList,
            databaseId,
            operation_module,
            operation_id
        )
        mPersonRecordRv.adapter = mHeaderAdapter
    }

    // Linear scan over the current groups; it returns true when no group has the item's
    // category_id.
    private fun isNewGroup(mData: TreatmentAsses): Boolean {
        var isNew = true
        mGroupList.forEach {
            if (it.category_id == mData.category_id) {
                isNew = false
            }
        }
        return isNew
    }


    override fun getLayoutId(): Int = R.layout.frgment_asses_person_record

    // Each group has a header and no footer, and each child row is one TreatmentAsses in that
    // group.
    class DoctorAssesHeaderAdapter : GroupedRecyclerViewAdapter {

        var mGroupList: MutableList<ReformAssesGroupBean> =
            arrayListOf()
        var mDatabaseid: Int = 0
        var mOperation_module: Int = 0
        var mOperation_id: Int = 0
        val context: Context

        constructor(context: Context) : super(context) {
            this.context = context
        }

        constructor(
            context: Context,
            groupList: MutableList<ReformAssesGroupBean>,
            databaseid: Int,
            operation_module: Int,
            operation_id: Int
        ) : this(context) {
            // The list is stored by reference, and the adapter is told to refresh only after every
            // field has been set.
            this.mGroupList = groupList
            this.mDatabaseid = databaseid
            this.mOperation_module = operation_module
            this.mOperation_id = operation_id
            notifyDataChanged()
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
            // Returns no layout, since hasFooter is always false.
            return 0
        }

        override fun getChildLayout(viewType: Int): Int {
            return R.layout.item_asses_person_record
        }

        override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
            val headerBean = mGroupList[groupPosition]
            // Shows the group title, which already includes the suffix added when grouping.
            holder?.get<TextView>(R.id.mAssesTypeTv)?.text =
                headerBean.category_name
        }

        override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {

        }

        override fun onBindChildViewHolder(
            holder: BaseViewHolder?,
            groupPosition: Int,
            childPosition: Int
        ) {
            // Rows are bound from the same shared list that getChildrenCount measures.
            val scaleBean =
                mGroupList[groupPosition].assesList[childPosition] as TreatmentAsses
            holder?.get<TextView>(R.id.mNameTv)?.text = scaleBean.scale_name
            val resultTv = holder?.get<TextView>(R.id.mCountTv1)
            val countTv = holder?.get<TextView>(R.id.mCountTv)
            val supplement =
                holder?.get<ImageView>(R.id.mSupplementIv)
            val itemClPerson =
                holder?.get<ConstraintLayout>(R.id.cl_item)
            val fromDoctorTv = holder?.get<TextView>(R.id.mFromDoctor)
            // The supplement icon is hidden on every row.
            UiUtils.hide(supplement)

            // The source-doctor label appears only when both a nonzero id and a non-empty name are
            // present; otherwise it is hidden, which also clears what a recycled view showed
            // before.
            if (scaleBean.from_doctor_id != 0 && scaleBean.from_doctor_name != null && scaleBean.from_doctor_name!!.isNotEmpty()) {
                UiUtils.show(fromDoctorTv)
                fromDoctorTv?.text =
                    ReformUtils.getReformText((scaleBean.from_doctor_name) ?: "")
            } else {
                UiUtils.hide(fromDoctorTv)
            }

            // mCountTv is hidden and mCountTv1 is shown, yet both get the same count text, so
            // mCountTv1 is the one that is seen.
            countTv?.let {
                it.visibility = View.GONE
            }
            resultTv?.let {
                it.visibility = View.VISIBLE
            }
            var size = 0
            size = scaleBean.size

            countTv?.let {
                it.text = "${size}次"
            }
            resultTv?.let {
                it.text = "${size}次"
            }
            itemClPerson?.setOnClickListener {
                // A positive operation_module picks the overload that also passes the operation
                // ids and the doctor id and name. Otherwise, the shorter overload gets the module,
                // doctor name, database id and doctor id.
                if (mOperation_module > 0) {
                    AssesDoctorResultListActivity.start(
                        context, scaleBean.module, 2, mDatabaseid, mOperation_id,
                        mOperation_module, false, scaleBean.from_doctor_id,false,scaleBean.from_doctor_name
                    )
                } else {
                    AssesDoctorResultListActivity.start(
                        context,
                        scaleBean.module,
                        scaleBean.from_doctor_name,
                        0,
                        mDatabaseid, scaleBean.from_doctor_id
                    )
                }
            }
        }
    }

}
