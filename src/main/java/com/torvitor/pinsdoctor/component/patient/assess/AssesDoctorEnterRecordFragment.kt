/*
 * Lists the doctor's assessment records in pages of 10, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. build sets up the RecyclerView and the click that opens
 * AssessResultDetailActivity, and onResume reloads the first page. Each request passes a
 * createdate cursor taken from the last loaded record. On success the page replaces or extends
 * mDataList, which is handed to the adapter, and the empty-state views are toggled. onComplete
 * then stops whichever spinner started the request.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.patient.business.DoctorAllRecordBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class AssesDoctorEnterRecordFragment : BaseFragment() {

    lateinit var doctorAllRecordAdapter: DoctorAllRecordAdapter
    /**
     * Holds every loaded page; it is cleared only when a response comes back for a request made
     * with no cursor.
     */
    val mDataList = mutableListOf<DoctorAllRecordBean>()

    override fun build() {
        doctorAllRecordAdapter = DoctorAllRecordAdapter()
        requireView().findViewById<RecyclerView>(R.id.mPersonRecordRv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mPersonRecordRv).adapter = doctorAllRecordAdapter

        doctorAllRecordAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = doctorAllRecordAdapter.data[position]
            AssessResultDetailActivity.start(context, bean.module, bean.scale_record_id, 1)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener {
            initData(true, null)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnLoadMoreListener {
            // With no records loaded the cursor is null, so onSuccess clears and refills the list
            // as a refresh would, while onComplete, seeing refresh false, calls finishLoadMore.
            initData(false, doctorAllRecordAdapter.data.lastOrNull()?.createdate)
        }
    }

    override fun onResume() {
        // Runs on every resume, so returning from the detail screen drops any extra pages and
        // shows only the first 10 again.
        initData(true, null)
        super.onResume()
    }

    private fun initData(refresh: Boolean, createdate: Long?) {
        initDoctorAllRecordData(refresh, createdate)

    }

    private fun initDoctorAllRecordData(refresh: Boolean, createdate: Long?) {
        val map = ParamMap()
                .addParam("doctor_id", userId)
                .addParam("size", 10)
        if (refresh) {
            // A refresh always sends a null cursor, whatever createdate holds.
            map.addParam("createdate", null)
        } else {
            map.addParam("createdate", createdate)
        }
        Ant.fly(context, apiService.getDoctorAllRecord(map), object : Callback<List<DoctorAllRecordBean>>() {
            override fun onSuccess(data: List<DoctorAllRecordBean>?) {
                // Chooses replace or append from the cursor rather than from refresh; the two
                // differ only in the load-more-on-empty case above.
                if (createdate == null) {
                    mDataList.clear()
                    if (data != null) {
                        mDataList.addAll(data)
                    }
                } else if (data != null) {
                    mDataList.addAll(data)
                }
                doctorAllRecordAdapter.setList(mDataList)
                // Empty-state image and text show only when no records remain after merging.
                if (mDataList.isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.mNothingIng).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.mNothingTv).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.mNothingIng).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.mNothingTv).visibility = View.GONE
                }
            }

            override fun onComplete() {
                // Stops the spinner matching how the request was started, so a finished request
                // leaves no indicator running.
                if (refresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
                }
            }


        })
    }

    override fun getLayoutId(): Int {
        return R.layout.frgment_asses_doctor_enter_person_record
    }

    //医生评估记录适配器
    class DoctorAllRecordAdapter : BaseQuickAdapter<DoctorAllRecordBean, BaseViewHolder>(R.layout.item_asses_doctor_enter_person_record) {
        override fun convert(holder: BaseViewHolder, item: DoctorAllRecordBean) {
            val scaleName = holder.getView<TextView>(R.id.mAssesNameLl)
            val personName = holder.getView<TextView>(R.id.mPersonName)
            val score = holder.getView<TextView>(R.id.mScore)
            val date = holder.getView<TextView>(R.id.mDate);

            scaleName.text = item.scale_name
            var patientName = item.patient_name
            if (patientName != null) {
                // Names over 4 characters keep their first 4 plus "...", e.g. a 6-character name
                // shows 4 characters then "..."; names of 4 or fewer show unchanged.
                personName.text = if (patientName.length > 4) patientName.substring(0, 4) + "..." else patientName
            } else {
                personName.text = patientName
            }
            // The score goes through Double into UiUtils' formatter, and the points character is
            // appended.
            score.text = UiUtils.changeDoubleInt2String(item.score.toDouble()) + "分"
            date.text = DateFormatUtils.STANDED_DF.format(item.createdate)

        }
    }


}
