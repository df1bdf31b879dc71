/*
 * Shows assessment categories in one list and the scales of the selected category in another, and
 * opens a data-collection screen when a scale is tapped. build wires both adapters and their click
 * handlers, then initData fetches the categories. It marks the first category selected and asks
 * initList for its scales, which either fill the second list or bring up the empty notice.
 * mTypeList and the type adapter hold the same bean objects, so flipping selectType in one is what
 * the adapter draws after a refresh. Whether database_id is 0 decides which categories appear,
 * whether the DBS button and panel can be reached, and which extras the scale screen receives.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcelable
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesTypeBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

import java.io.Serializable

class AssesSelectFragment() : BaseFragment() {
    /**
     * Both adapters are created in build, so neither may be read before build runs.
     */
    lateinit var mTypeAdapter: AssesTypeAdapter
    lateinit var mListAdapter: AssesListAdapter
    // Kept in the arguments, which the system hands back to a fragment it re-creates.
    val patientInfo: VisitPatient? get() = arguments?.getSerializable("patientInfo") as VisitPatient?
    val patient_id: String? get() = arguments?.getString("patient_id")
    /**
     * Falls back to 0 when the fragment has no arguments, and getInt also gives 0 for a missing
     * key, so 0 marks the new-form path throughout this class.
     */
    val database_id: Int get() = arguments?.getInt("database_id") ?: 0
    /**
     * Filled by initData with the same bean instances the type adapter displays; their selectType
     * flags decide which row is highlighted.
     */
    var mTypeList: MutableList<AssesTypeBean> = mutableListOf()

    //编辑跳过来的才有
    constructor(patientInfo: VisitPatient?, patient_id: String?, database_id: Int) : this() {
        // A null patientInfo or patient_id is stored as a null entry, and the getters above then
        // return null.
        arguments = bundleOf("patientInfo" to patientInfo, "patient_id" to patient_id, "database_id" to database_id)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_asses_select
    }

    override fun build() {
        mTypeAdapter = AssesTypeAdapter()
        requireView().findViewById<RecyclerView>(R.id.mTypeRv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mTypeRv).addItemDecoration(
            RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.mTypeRv).adapter = mTypeAdapter
        // The DBS panel starts hidden; only a click on the DBS tab shows it.
        requireView().findViewById<ConstraintLayout>(R.id.mDBSCl).visibility = View.GONE

        mListAdapter = AssesListAdapter()
        requireView().findViewById<RecyclerView>(R.id.mAssesNameRv).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mAssesNameRv).addItemDecoration(
            RecycleViewDivider(
                context,
                dpToPx(1),
                R.color.C_E8E8E8
            )
        )
        requireView().findViewById<RecyclerView>(R.id.mAssesNameRv).adapter = mListAdapter

        requireView().findViewById<RelativeLayout>(R.id.mHistoryRv).setOnClickListener {
            startActivity(Intent(context, AssesHistoryListActivity::class.java))
        }
        //进入dbs模块
        if (database_id == 0) {
            //新增表单用户进入
            requireView().findViewById<RelativeLayout>(R.id.mDBSButton).visibility = View.GONE
        } else {
            //表单编辑用户进入
            requireView().findViewById<RelativeLayout>(R.id.mDBSButton).visibility = View.VISIBLE
            // Needs both patientInfo and patient_id in the arguments, because the !! operators
            // throw when either is null.
            requireView().findViewById<RelativeLayout>(R.id.mDBSButton).setOnClickListener {
                ScreenMainActivity.start(
                    context,
                    0,
                    104,
                    0,
                    patientInfo!!,
                    patient_id!!
                )
            }
        }
        mTypeAdapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until mTypeList.size) {
                // Leaves exactly one flag true: tapping position 2 of five categories gives false,
                // false, true, false, false.
                mTypeList[i].selectType = i == position
            }
            // For edit users (database_id not 0), index 3 is treated as the DBS tab: it shows the
            // DBS panel instead of requesting a scale list.
            if (database_id != 0 && position == 3) {
                //dbs
                requireView().findViewById<RecyclerView>(R.id.mAssesNameRv).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.mDBSCl).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.mNothingTv).visibility = View.GONE
            } else {
                // The adapter's data holds the same beans as mTypeList, so this is the category
                // just selected, and its id is sent to the server.
                initList(mTypeAdapter.data[position])
                requireView().findViewById<RecyclerView>(R.id.mAssesNameRv).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.mDBSCl).visibility = View.GONE
            }
            // Rebinds every row, so the previously selected category also loses its highlight.
            mTypeAdapter.notifyDataSetChanged()
        }
        mListAdapter.setOnItemClickListener { _, _, position ->
            if (database_id == 0) {
                //新增用户进入
                val intent = Intent(context, AssesInfoCollectActivity::class.java)
                // The cast throws ClassCastException unless the bean is Parcelable; the new-form
                // path sends only the scale and an entry flag of 1.
                intent.putExtra("asses_info", mListAdapter.data[position] as Parcelable)
                intent.putExtra("doctor_workstation_enter", 1)
                startActivity(intent)
            } else {
                //编辑用户进入
                val intent = Intent(context, AssesInfoCollectActivity::class.java)
                intent.putExtra("asses_info", mListAdapter.data[position] as Parcelable)
                intent.putExtra("patient_id", patient_id)
                // The edit path sends the patient id and patient instead of the entry flag, and a
                // null patient is sent as null.
                intent.putExtra("Patient_info", patientInfo as Serializable?)
                startActivity(intent)
            }
        }
        initData()

    }

    private fun initList(mData: AssesTypeBean) {
        // The fragment must be attached to an Activity here, since context is cast to one.
        Ant.fly(
            context as Activity,
            apiService.getDoctorScaleList(mapOf("category_id" to mData.id)),
            object : Callback<List<AssesTypeBean>>() {
                override fun onSuccess(data: List<AssesTypeBean>?) {
                    // On a null or empty result the previous scales stay in mListAdapter, but the
                    // scroll container that holds them is hidden behind the empty notice.
                    if (data.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.mNothingTv).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.mDBSCl).visibility =
                            View.GONE
                        requireView().findViewById<NestedScrollView>(R.id.mRecycleNested).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.mNothingTv).visibility =
                            View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.mDBSCl).visibility =
                            View.GONE
                        requireView().findViewById<NestedScrollView>(R.id.mRecycleNested).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.mAssesNameRv).visibility =
                            View.VISIBLE
                        mListAdapter.setList(data)
                    }
                }
            },
        )
    }

    private fun initData() {
        Ant.fly(
            context as Activity,
            apiService.getCategoryList(mapOf("doctor_version" to userId)),
            object : Callback<MutableList<AssesTypeBean>>() {
                override fun onSuccess(data: MutableList<AssesTypeBean>?) {
                    // With no categories the method returns before touching mTypeList, so both
                    // lists stay as they were.
                    if (data.isNullOrEmpty()) return

                    mTypeList.clear()
                    if (database_id == 0) {
                        // New-form users never see the category with exactly this name; the click
                        // handler's DBS branch likewise requires database_id not 0.
                        data.removeAll { it.name == "DBS术前筛查" }
                        mTypeList.addAll(data)
                    } else {
                        mTypeList.addAll(data)
                    }

                    for (i in 0 until mTypeList.size) {
                        // The first category starts selected, so the list opens with it
                        // highlighted and its scales requested.
                        mTypeList[i].selectType = i == 0
                        initList(mTypeList[0])
                    }
                    // After removeAll, data holds the same beans as mTypeList, so later selectType
                    // changes made through mTypeList show up in this adapter.
                    mTypeAdapter.setList(data)
                }
            },
        )
    }

    /**
     * Draws one category row: the selected row gets a white background and blue, stroked text, the
     * others grey on light grey, and the icon is hidden in both cases.
     */
    class AssesTypeAdapter :
        BaseQuickAdapter<AssesTypeBean, BaseViewHolder>(R.layout.item_asses_select_type) {
        override fun convert(holder: BaseViewHolder, item: AssesTypeBean) {
            val mImg = holder.getView<ImageView>(R.id.mTypeImg)
            val mName = holder.getView<TextView>(R.id.mTypeName)
            val mBack = holder.getView<ConstraintLayout>(R.id.mBack)

            val paint: TextPaint = mName.paint
            // Stroking on top of the fill thickens the glyphs, so a strokeWidth of 1.2 gives a
            // bold look and 0 gives normal weight.
            paint.style = Paint.Style.FILL_AND_STROKE
            if (item.selectType!!) {
                mBack.setBackgroundColor(Color.parseColor("#FFFFFF"))
                mImg.setVisibility(View.GONE)
                mName.setTextColor(Color.parseColor("#3072F6"))
                paint.strokeWidth = 1.2f
                mName.invalidate()
            } else {
                mBack.setBackgroundColor(Color.parseColor("#F4F4F4"))
                mName.setTextColor(Color.parseColor("#919499"))
                mImg.setVisibility(View.GONE)
                // Reset because row views are reused; without it a recycled view would keep the
                // bold stroke of a row that was selected before.
                paint.strokeWidth = 0f
            }
            mName.setText(item.name)
        }
    }

    /**
     * Shows only the name of each scale returned for the selected category.
     */
    class AssesListAdapter :
        BaseQuickAdapter<AssesTypeBean, BaseViewHolder>(R.layout.item_activity_asses_select_name) {
        override fun convert(holder: BaseViewHolder, item: AssesTypeBean) {
            holder.getView<TextView>(R.id.mAName).text = item.name
        }
    }
}
