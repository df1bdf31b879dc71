/*
 * Shows a list of operation records in one of two modes, chosen by the reform_id extra. When
 * reform_id is positive, the list is fetched from the server and rows only open detail screens.
 * When it is 0, the list comes from locally held reform data, each row can be toggled as selected,
 * and the nested record lists are written back through ReformUtils on back press or before a row
 * opens another screen. updateView turns the nested lists into one flat list for the adapter.
 */
package com.torvitor.pinsdoctor.component.patient.reform

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.screen.ScreenDetailActivity
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity
import com.torvitor.pinsdoctor.component.patient.screen.business.ScreenMainData
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools

class ReferOperationRecordActivity : BaseActivity() {

    var reformId = 0
    var reformType = 0
    lateinit var mReferOperationAdapter: ReferOperationAdapter
    var module = 0
    var treatmentAllBean: TreatmentAllBean? = null
    var isRefer = true
    val mDataList = mutableListOf<ScreenMainData>()
    val mSelfList = mutableListOf<ScreenMainData>() //自己上传的数据
    var mOperationList = mutableListOf<MutableList<ScreenMainData>>()
    var SELECT_TAG = "\"isSelect\":true"
    var REMARK_SELECT = "\"remarkIsSelect\":true"


    override fun build() {
        reformId = intent.getIntExtra("reform_id", 0)
        reformType = intent.getIntExtra("reform_type", 0)
        module = intent.getIntExtra("module", 0)
        // The adapter gets 102 when a positive reform id is given and 101 otherwise.
        mReferOperationAdapter = if (reformId > 0)
            ReferOperationAdapter(102) else ReferOperationAdapter(
            101
        )
        setTitle(if (reformId > 0) "手术记录" else "选择手术记录")
        findViewById<RecyclerView>(R.id.mOperationRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mOperationRv).addItemDecoration(RecycleViewDivider(context))
        setTitleBack {
            onBackPressed()
        }

        findViewById<RecyclerView>(R.id.mOperationRv).adapter = mReferOperationAdapter
        mReferOperationAdapter.addChildClickViewIds(R.id.iv_select)
        mReferOperationAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as ScreenMainData
            // In selection mode the current selections are saved before leaving, so the next
            // screen and the later rebuild in onResume see them.
            if (reformId == 0) {
                saveSelect()
                if (data.from_doctor_id > 0) {
                    ScreenDetailActivity.start(
                        context,
                        JsonTools.toString(data),
                        module,
                        data.record_type,
                        false
                    )
                } else {
                    ScreenMainActivity.start(context, 105, data.record_type, true)
                }
            } else {
                ScreenDetailActivity.start(context, JsonTools.toString(data), module, data.record_type, false)

            }
        }

        // Only the iv_select view is registered for child clicks. The toggled object is also held
        // inside mOperationList, because toMutableList copies only the list and not its elements,
        // so the change reaches saveSelect.
        mReferOperationAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as ScreenMainData
            data.isSelect = !data.isSelect
            ReformUtils.changeScreenData(
                data.isSelect,
                data,
                105
            )
            mReferOperationAdapter.setData(position, data)

        }


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is rebuilt after returning from a screen opened from a
        // row.
        if (reformId > 0) loadData() else initData()
    }

    private fun loadData() {
        // Only the success callback is overridden. If the call does not succeed, the list keeps
        // whatever it showed before.
        val map = ParamMap().addParam("id", reformId).addParam("type", reformType)
        ant.run(apiService.getReformHistoryDetail(map),
            object : Callback<TreatmentAllBean>() {
                override fun onSuccess(bean: TreatmentAllBean) {
                    updateView(bean)
                }
            })

    }


    private fun initData() {
        // Only selection mode keeps the bean in the field. loadData passes its result straight to
        // updateView.
        treatmentAllBean = ReformUtils.getAllReformData()
        updateView(treatmentAllBean)
    }

    private fun updateView(treatmentAllBean: TreatmentAllBean?) {
        // All three lists are cleared first so that repeated resumes do not add duplicate rows.
        mDataList.clear()
        mSelfList.clear()
        mOperationList.clear()
        // Empty inner lists are dropped here, and the rest are copied into mutable lists.
        if (!treatmentAllBean?.operation_records.isNullOrEmpty()) treatmentAllBean?.operation_records!!.forEach {
            if (it.isNotEmpty()) mOperationList.add(it.toMutableList())
        }
        treatmentAllBean.let {
            if (mOperationList.isNotEmpty()) mOperationList.forEach { dataList ->
                dataList.let { list ->
                    if (list.isNotEmpty()) list.forEach { data ->
                        if (data.from_doctor_id > 0) {
                            mDataList.add(data)
                        } else {
                            // A self-uploaded record of type 101 is shown only when
                            // ReformUtils.showScreen accepts it. Self-uploaded records of any
                            // other type are always shown.
                            if (data.record_type == 101) {
                                if (ReformUtils.showScreen(
                                        data
                                    )
                                ) mSelfList.add(data)
                            } else mSelfList.add(data)
                        }
                    }
                }
            } //团队接转病例的手术记录优先取，其次是自己上传的病例
            // The sort is stable and ascending by record_type, so types [105, 101, 103] become
            // [101, 103, 105]. Records with a positive from_doctor_id always come before
            // self-uploaded ones because mSelfList is appended after sorting.
            if (mDataList.size > 1) mDataList.sortBy { data -> data?.let { data.record_type } }
            if (mSelfList.size > 1) mSelfList.sortBy { data -> data?.let { data.record_type } }
            mDataList.addAll(mSelfList)
        }
        mReferOperationAdapter.setList(mDataList)
    }

    /**
     *  保存选中状态数据, 手术记录数据为列表
     */
    override fun onBackPressed() {
        // In history mode nothing is written back.
        if (reformId == 0) saveSelect()
        finish()
    }

    private fun saveSelect() {
        // The nested mOperationList is saved rather than the flat list. Its original grouping is
        // kept, and it also includes records that showScreen kept off screen.
        ReformUtils.savePartReformData(mOperationList,ReformUtils.OPERATION_RECORDS)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_refer_operation_record
    }
    companion object {
        /**
         * The extra keys must match those read in build. Passing reformId 0 opens the screen in
         * selection mode.
         */
        fun start(context: Context, reformId: Int, module: Int, reformType: Int) {
            val intent = Intent(context, ReferOperationRecordActivity::class.java)
            intent.putExtra("reform_id", reformId)
            intent.putExtra("module", module)
            intent.putExtra("reform_type", reformType)
            context.startActivity(intent)
        }
    }
}
