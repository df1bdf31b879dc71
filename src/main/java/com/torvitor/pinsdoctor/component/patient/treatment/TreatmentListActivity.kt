/*
 * Lists the current doctor's visit patients, with two filter tabs, pull-to-refresh, a search entry
 * and a create menu. The field select holds the active filter. Every load (each resume, a
 * pull-to-refresh or a tab tap) calls loadData(select). That passes a request to ant.run, and on a
 * non-empty result it replaces dataList in place and notifies mAdapter, which binds rows straight
 * from dataList. The create icon shows the reusable PopWindowBottomMenu, whose listener opens
 * CreateNewTreatmentActivity. Tapping a row opens PatientTreatmentListActivity for that patient.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.network.APIService
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

class TreatmentListActivity : BaseActivity() {
    /**
     * Shared by mAdapter and loadData. It is changed only when a load returns at least one
     * patient.
     */
    var dataList: MutableList<VisitPatient> = ArrayList()
    /**
     * 0 means unfiltered and 1 adds is_belong=0 to the request. It persists across loads, so
     * resume and refresh reuse the last tab chosen.
     */
    var select = 0
    /**
     * Created once in build and reused for every tap on the create icon; accessing it before build
     * runs throws.
     */
    lateinit var mPopWindowBottomMenu: PopWindowBottomMenu


    override fun build() {
        hideToolbar()
        mPopWindowBottomMenu = PopWindowBottomMenu(context)
        val mToolbar = findViewById<ConstraintLayout>(R.id.mToolbar)
        val mLeftImg = findViewById<ImageView>(R.id.mLeftImg)
        mLeftImg.setOnClickListener {
            finish()
        }
        val mCreateImg = findViewById<ImageView>(R.id.mCreateImg)
        val searchRv = findViewById<RelativeLayout>(R.id.searchRv)
        mCreateImg.setOnClickListener {
            // Anchored below the create icon and shifted 100dp left, so most of the 140dp-wide
            // popup sits to the left of the icon.
            mPopWindowBottomMenu.showAsDropDown(mCreateImg, dpToPx(-100), 0)
            // Setting the listener after showing still works, because the popup reads it only on
            // tap. Each call replaces the previous lambda.
            showPopWindow()
        }
        searchRv.setOnClickListener {
            val intent = Intent(context, SearchTreamentActivity::class.java)
                .apply {
                    putExtra("fromList", true)
                }
            startActivity(intent)
        }
        val recycleTreat = findViewById<RecyclerView>(R.id.recycleTreat)
        recycleTreat.layoutManager = LinearLayoutManager(context)
        recycleTreat.addItemDecoration(RecycleViewDivider(context, 0))
        recycleTreat.adapter = mAdapter
        val refresh_layout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Reloads with the current filter; the spinner is stopped in the callback's onComplete.
        refresh_layout.setOnRefreshListener {
            loadData(select)
        }
        val mAllTv = findViewById<TextView>(R.id.mAllTv)
        val mFirstTv = findViewById<TextView>(R.id.mFirstTv)
        // The chosen tab gets the filled style with white text and the other gets the outlined
        // style. select is updated before loading so later refreshes keep this filter.
        mAllTv.setOnClickListener {
            mAllTv.setBackgroundResource(R.drawable.corner_3_3072f6)
            mAllTv.setTextColor(Color.parseColor("#FFFFFF"))
            mFirstTv.setBackgroundResource(R.drawable.stroke_3_3072f6)
            mFirstTv.setTextColor(Color.parseColor("#3072F6"))
            select = 0
            loadData(select)
        }
        mFirstTv.setOnClickListener {
            mFirstTv.setBackgroundResource(R.drawable.corner_3_3072f6)
            mFirstTv.setTextColor(Color.parseColor("#FFFFFF"))
            mAllTv.setBackgroundResource(R.drawable.stroke_3_3072f6)
            mAllTv.setTextColor(Color.parseColor("#3072F6"))
            select = 1
            loadData(select)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_treatment_list
    }

    /**
     * Runs on every resume, so the list is refetched after returning from the create, search or
     * detail screens.
     */
    override fun onResume() {
        super.onResume()
        loadData(select)
    }

    private fun showPopWindow(){
       mPopWindowBottomMenu.mConfirmListener = {
           startActivity(Intent(context, CreateNewTreatmentActivity::class.java).apply {
               putExtra("sourceType", CreateNewTreatmentActivity.ONLYCREATE)
           })
       }
    }


    /**
     * Reads dataList live, so getItemCount and binding always reflect the latest in-place
     * replacement.
     */
    val mAdapter : RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_treatment_list,parent,false)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val mVisitPatient = dataList[position]
            holder.setText(R.id.mNameTv, mVisitPatient.name)
            val mCardTv = holder.get(R.id.mCardTv) as TextView
            val card_num = holder.get(R.id.id_card) as TextView
            val card_text = holder.get(R.id.card_text) as TextView
            val mFirstCreate = holder.get(R.id.mFirstCreate) as TextView
            // A non-null belong_id shows the mFirstCreate marker and null hides it. Both branches
            // set visibility because row views are recycled and may carry the previous row's
            // state.
            mVisitPatient.belong_id?.let {
                mFirstCreate.visibility = View.VISIBLE
            }?:kotlin.run {
                mFirstCreate.visibility = View.GONE
            }
            // Null or empty sex shows a placeholder text in place of the value.
            val sex = if (mVisitPatient.sex.isNullOrEmpty()) {
                "性别：无"
            } else {
                mVisitPatient.sex!!
            }

            // Calendar years are subtracted, less one when this year's birthday (month and day)
            // has not come yet.
            val age = if (mVisitPatient.birthday == null) {
                "年龄：无"
            } else {
                "${SysUtils.getFullAge(mVisitPatient.birthday)}岁"
            }
            // Missing address parts become empty strings so "null" never appears. For example,
            // province "A", city null and area "B" join into "AB".
            val province = mVisitPatient.province ?: ""
            val city = mVisitPatient.city ?: ""
            val area = mVisitPatient.area ?: ""
            val address = mVisitPatient.user_communicationaddr ?: ""
            // Sex and age are separated by two spaces; the address parts follow with no separators
            // between them.
            mCardTv.text = "$sex  $age  $province$city$area$address"
            // A null or empty number shows a placeholder; otherwise the value is passed through
            // SysUtils.setStar with 4 and 4 before display.
            if (mVisitPatient.idcard.isNullOrEmpty()) {
                card_num.text = "暂无"
            } else {
                card_num.text = SysUtils.setStar(mVisitPatient.idcard, 4, 4).toString()
            }
            // The label is user_idtype with a "号：" suffix, falling back to a fixed ID-card label
            // when the type is null or empty.
            if (!mVisitPatient.user_idtype.isNullOrEmpty()) {
                card_text.text = mVisitPatient.user_idtype + "号："
            } else {
                card_text.text = "身份证号："
            }


            // Captures this row's patient. Rebinding replaces the listener, so a recycled view
            // opens the patient it currently shows.
            holder.itemView.setOnClickListener {
                startActivity(
                    Intent(context, PatientTreatmentListActivity::class.java).apply {
                        putExtra("TREARMENT_DATA_ID", mVisitPatient.database_id)
                        putExtra("P_PATIENT_ID", mVisitPatient.patient_id)
                        putExtra("FROMELIST", true)
                    }
                )
            }
        }


    }

    /**
     * Always sends doctor_id=userId. Any nonzero i, not just 1, adds is_belong=0.
     */
    private fun loadData(i: Int) {
        val param = ParamMap()
            .addParam("doctor_id", userId)
        if (i != 0) {
            param.addParam("is_belong", 0)
        }
        ant.run(RetrofitTools.createApi(APIService::class.java).findVisitPatient(param), object : Callback<List<VisitPatient>>() {
            override fun onSuccess(data: List<VisitPatient>?) {
                // Null or empty data hides the list and shows the empty view. dataList keeps its
                // previous rows, hidden from view.
                if (data.isNullOrEmpty()) {
                    findViewById<RecyclerView>(R.id.recycleTreat).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.nothingRv).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.recycleTreat).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.nothingRv).visibility = View.GONE
                    // Cleared and refilled in place rather than reassigned, so the adapter keeps
                    // reading the same list object.
                    dataList.clear()
                    dataList.addAll(data)
                    mAdapter.notifyDataSetChanged()
                }
            }

            // Stops the pull-to-refresh indicator after every load this callback handles,
            // including loads started by a tab tap or a resume.
            override fun onComplete() {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            }
        } )
    }
}
