/*
 * Shows a patient's treatment (visit) records in one of three modes. Normal history is loaded by
 * patient record id. Reassignment history is loaded by reform id and type. Selection mode reads
 * records from ReformUtils' stored reform data, and tapping a row toggles it. build reads the
 * extras set by the two start overloads and wraps the base adapter in Bookends. onResume reloads
 * from the server in every mode except selection, and both load paths end in updateView.
 * buildAdapterView binds each row and sends taps either to selection toggling or to
 * TreatmentDetailActivity.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity
import com.torvitor.pinsdoctor.component.patient.business.TreatmentAllBean
import com.torvitor.pinsdoctor.component.patient.business.TreatmentBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.reform.ReformUtils
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.Bookends
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.activity_treatment_history.*

import java.text.SimpleDateFormat

class TreatmentHistoryActivity : BaseRecyclerViewActivity<TreatmentBean>() {

    /**
     * Wraps the base class adapter, and every notify call in this class goes through this wrapper.
     */
    var mainAdapter: Bookends<RecyclerView.Adapter<ViewHolder>>? = null
    var database_id = 0//主表id
    var patientPksdbInfo: VisitPatient? = null
    /**
     * Set to true on the first manual refresh and never reset, so every later load also calls
     * finishRefresh when it completes.
     */
    var refresh = false
    var isReform = false//改派状态
    var reformType = 0
    var reformId = 0
    /**
     * In selection mode this is the same list handed to addDataList, so toggling isSelect here
     * changes what the rows display.
     */
    var reformVisitRecordList: MutableList<TreatmentBean> = ArrayList()

    companion object {
        // Opens the history for a patient record; patientPksdbInfo must be non-null, because build
        // casts and dereferences it whenever reform_id is absent.
        fun start(context: Context, database_id: Int, patientPksdbInfo: VisitPatient?, isReform: Boolean) {
            val intent = Intent(context, TreatmentHistoryActivity::class.java)
            intent.putExtra("database_id", database_id)
            intent.putExtra("patientPksdbInfo", patientPksdbInfo)
            intent.putExtra(ReformUtils.ISREFORM, isReform)
            context.startActivity(intent)
        }

        // Opens a reassignment history; database_id and isReform are not put, so build reads them
        // as 0 and false.
        fun start(context: Context, reformId: Int, reformType: Int){
            val intent = Intent(context, TreatmentHistoryActivity::class.java)
            intent.putExtra("reform_id", reformId)
            intent.putExtra("reform_type", reformType)
            context.startActivity(intent)
        }
    }

    override fun build() {
        hideTitleIconRight()
        reformId = intent.getIntExtra("reform_id", 0)
        reformType = intent.getIntExtra("reform_type", 0)
        database_id = intent.getIntExtra("database_id", 0)
        isReform = intent.getBooleanExtra(ReformUtils.ISREFORM, false)
        // With no reform_id, the patient extra is required: a missing or null extra makes the cast
        // throw, and its database_id replaces the one read above.
        if (reformId == 0) {
            patientPksdbInfo =
                intent.getSerializableExtra("patientPksdbInfo") as VisitPatient
            database_id = patientPksdbInfo!!.database_id
        }
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.addItemDecoration(RecycleViewDivider(context))
        mainAdapter = Bookends<RecyclerView.Adapter<ViewHolder>>(adapter as RecyclerView.Adapter<ViewHolder>)
        recyclerview.adapter = mainAdapter

        // Refresh picks the same loader that onResume would pick, based on whether a reform id was
        // passed.
        mRefresh.setOnClickListener { v ->//接入神策
            refresh = true
            if(reformId>0){
                loadHistoty()
            }else{
                loadData()
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Relies on patientPksdbInfo being set, which holds here because the button is hidden
        // whenever reformId is above 0.
        add_treatment.setOnClickListener { v ->//接入神策
            TreatmentAddActivity.start(context, database_id, patientPksdbInfo!!)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Selection mode fills the list once from stored reform data and makes no request;
        // onResume also skips loading in this mode.
        if (isReform) {
            setTitle("选择就诊记录")
            UiUtils.hide(add_treatment)
            UiUtils.hide(mEmptyLl)
            val reformData = ReformUtils.getAllReformData()
            if (reformData != null) {
                reformVisitRecordList = reformData.visit_record_list.toMutableList()
                addDataList(reformVisitRecordList)
                mainAdapter!!.notifyDataSetChanged()
            }
        } else {
            if(reformId>0){
                UiUtils.hide(add_treatment)
            }else{
                UiUtils.show(add_treatment)
            }

            setTitle("就诊记录")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen resumes, so the list is fetched again after returning from
        // any screen started from it.
        if (reformId > 0) {
            loadHistoty()
        }else{
            if (!isReform) loadData()
        }
    }

    /**
     * 改派历史-就诊记录列表 获取
     */
    private fun loadHistoty() {
        val map = ParamMap().addParam("id", reformId)
            .addParam("type",reformType)
        ant.run(apiService.getReformHistoryDetail(map), object : Callback<TreatmentAllBean>() {
            override fun onSuccess(treatmentAllBean: TreatmentAllBean) {

                // The response's medical record replaces the patient info used by the add button
                // and by the id-type fallback in row binding; a null record makes the next line
                // throw.
                patientPksdbInfo = treatmentAllBean.medical_record_response

                database_id = patientPksdbInfo!!.database_id
                // An empty or null list skips updateView, so the rows and empty view from the
                // previous load stay as they were.
                if(!treatmentAllBean.visit_record_list.isNullOrEmpty()){
                    updateView(treatmentAllBean.visit_record_list)
                }
            }

            // Runs after success or failure and stops the pull indicator only once the user has
            // refreshed.
            override fun onComplete() {
                if (refresh) {
                    mRefresh.finishRefresh()
                }
            }
        })
    }

    fun loadData() {
        val map = ParamMap()
        // Prefers the id read in build and falls back to the patient's id, which may be sent as
        // null if no patient info exists.
        if (database_id > 0) {
            map.addParam("database_id", database_id)
                .addParam("doctor_id", userId)
        } else {
            map.addParam("database_id", patientPksdbInfo?.database_id)
                .addParam("doctor_id", userId)
        }
        Ant.fly(context, apiService.getTrmtListByDoctor(map),
            object : Callback<List<TreatmentBean?>?>() {
                override fun onSuccess(data: List<TreatmentBean?>?) {
                    updateView(data)
                }

                override fun onComplete() {
                    if (refresh) {
                        mRefresh.finishRefresh()
                    }
                }
            })
    }

    /**
     * Clears the old rows before setting new ones; for example, an empty result shows mEmptyLl,
     * hides the list and leaves zero rows.
     */
    private fun updateView(data: List<TreatmentBean?>?) {
        dataList.clear()
        if (data.isNullOrEmpty()) {
            mEmptyLl.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        } else {
            mEmptyLl.visibility = View.GONE
            recyclerview.visibility = View.VISIBLE
        }
        setDataList(data)
        mainAdapter!!.notifyDataSetChanged()
    }


    override fun buildAdapterView(holder: ViewHolder, treatmentBean: TreatmentBean, position: Int) {
        val mRecordImg =
            holder.get(R.id.mRecordImg) as ImageView
        val mFromDoctor =
            holder.get(R.id.mFromDoctor) as TextView
        val mShareTag = holder.get(R.id.mShareTag) as TextView
        val mArchiveTag = holder.get(R.id.mArchiveTag) as ImageView
        (holder.get(R.id.mContent) as TextView).text = treatmentBean.user_name
        (holder.get(R.id.mDoctorContent) as TextView).text = treatmentBean.doctor_name
        // A new formatter is built on every bind and uses the device's default locale and time
        // zone.
        val format = SimpleDateFormat("yyyy-MM-dd")
        (holder.get(R.id.mTimeContent) as TextView).text = format.format(treatmentBean.trmtchief_date)
        (holder.get(R.id.mTypeContent) as TextView).text = "${treatmentBean.trmtchief_type}  ${treatmentBean.trmtchief_type2 ?: ""}"
        // For example, 首诊 or 其他 gets the 主诉： label, while 复诊 or a null second type gets 病情变化：.
        if(treatmentBean.trmtchief_type2 == "首诊" || treatmentBean.trmtchief_type2 == "其他") (holder.get(R.id.mTypeTitle) as TextView).text = "主诉："
        else (holder.get(R.id.mTypeTitle) as TextView).text = "病情变化："
        (holder.get(R.id.mInfoContent) as TextView).text = treatmentBean.trmtchief_zhusu
        (holder.get(R.id.mCaseContent) as TextView).text = treatmentBean.trmtchief_detail
        if(treatmentBean.user_idtype.isNullOrEmpty()) treatmentBean.user_idtype = patientPksdbInfo?.user_idtype ?:""  //证件类型为空时使用患者的证件类型

        holder.itemView.setOnClickListener { v ->
            if (isReform) {
                // The position captured at bind time indexes reformVisitRecordList. The whole list
                // is saved back under the VISIT_RECORD_LIST key, and the row is redrawn so the
                // icon below shows the new state.
                reformVisitRecordList[position].isSelect =
                    !reformVisitRecordList[position].isSelect
                ReformUtils.savePartReformData(
                    reformVisitRecordList,
                    ReformUtils.VISIT_RECORD_LIST
                )
                mainAdapter?.notifyItemChanged(position)
            } else {
                // Passes true when viewing a reassignment history or when the record came from
                // another doctor (from_doctor_id above 0); otherwise it passes false.
                if (reformId > 0 || treatmentBean.from_doctor_id > 0) {
                    TreatmentDetailActivity.start(
                        context,
                        treatmentBean,
                        database_id,
                        true
                    )
                } else {
                    TreatmentDetailActivity.start(
                        context,
                        treatmentBean,
                        database_id,
                        false
                    )
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        //reform
        if (treatmentBean.from_doctor_id != 0) {
            UiUtils.show(mFromDoctor)
            val fullText = treatmentBean.from_doctor_name
            mFromDoctor.text = ReformUtils.getReformText(fullText)
        } else {
            UiUtils.hide(mFromDoctor)
        }
        if (treatmentBean.archived) {
            mArchiveTag.visibility = View.VISIBLE
        } else {
            mArchiveTag.visibility = View.GONE
        }
        // Opens the detail screen just as a row tap does, except that in selection mode it still
        // opens the detail with true instead of toggling the row.
        mShareTag.setOnClickListener { v ->
            if (isReform) {
                TreatmentDetailActivity.start(
                    context,
                    treatmentBean,
                    database_id,
                    isReform
                )
            } else {
                if (reformId > 0 || treatmentBean.from_doctor_id > 0) {
                    TreatmentDetailActivity.start(
                        context,
                        treatmentBean,
                        database_id,
                        true
                    )
                } else {
                    TreatmentDetailActivity.start(
                        context,
                        treatmentBean,
                        database_id,
                        false
                    )
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The select and unselect icons appear only in selection mode; every other mode shows the
        // plain record icon.
        if (isReform) {
            if (treatmentBean.isSelect) mRecordImg.setImageResource(R.drawable.ic_reform_select) else mRecordImg.setImageResource(
                R.drawable.ic_reform_unselect
            )
        } else {
            mRecordImg.setImageResource(R.drawable.ic_treatment_record)
        }
    }

    /**
     * Row layout used by the base class adapter for each treatment record.
     */
    override fun getAdapterLayout(): Int {
        return R.layout.item_treatment_record
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_treatment_history
    }

}
