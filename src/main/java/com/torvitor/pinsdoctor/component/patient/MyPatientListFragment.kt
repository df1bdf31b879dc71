/*
 * Shows the signed-in doctor's patients as a paged list that can be filtered by a search word and
 * an optional patient tag. build wires the views, loads the first page and registers for update
 * events. Every reload goes through initData, which rewrites or extends mDataList and hands it to
 * myPatientAdapter. The next page is requested with the createdate of the last loaded row.
 * searchWord and searchTagInfo are shared filter state that every reload reads. The tag popup and
 * the header chips update that state, and updateHeaderFilter keeps the chips' styling in step with
 * it.
 */
package com.torvitor.pinsdoctor.component.patient

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail
import com.torvitor.pinsdoctor.component.patient.business.LableData
import com.torvitor.pinsdoctor.component.patient.business.LableType
import com.torvitor.pinsdoctor.component.patient.business.PatientDetailData
import com.torvitor.pinsdoctor.component.patient.business.PatientTagData
import com.torvitor.pinsdoctor.component.patient.business.updateMyPatient
import com.torvitor.pinsdoctor.component.patient.reform.ReferGrantListActivity
import com.torvitor.pinsdoctor.component.patient.treatment.CreateNewTreatmentActivity
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import kotlinx.android.synthetic.main.fragment_my_patient_list_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyPatientListFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_my_patient_list_new
    /**
     * Rows loaded so far, in adapter order; the last element's createdate is the paging cursor,
     * and getPatientDetail replaces rows by index here.
     */
    val mDataList = mutableListOf<PatientDetailData>()
    lateinit var mLableAdapter: LableAdapter
    lateinit var myPatientAdapter: MyPatientAdapter
    lateinit var doctorDetail: DoctorDetail
    /**
     * Mirrors the search box text; the watcher, the clear icon and the all-patients chip each set
     * it.
     */
    public var searchWord: String = ""
    /**
     * Null means no tag filter; when set, its name is sent as search_tag.
     */
    var searchTagInfo: PatientTagData? = null
    /**
     * Kept so that opening the tag list again can dismiss a popup that is still showing.
     */
    var tagListPopupWindow: MyPatientTagPopupWindow? = null

    override fun build() {
        mLableAdapter = LableAdapter()
        // mLableAdapter is created first because MyPatientAdapter takes it as a constructor
        // argument.
        myPatientAdapter = MyPatientAdapter(mLableAdapter)
        mMyPatientRv.layoutManager = LinearLayoutManager(context)
        mMyPatientRv.addItemDecoration(RecycleViewDivider(context, dpToPx(0)))
        mMyPatientRv.adapter = myPatientAdapter
        mLableAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as LableData
            // Only note labels react to a tap, showing the note's content in a dialog with a "好的"
            // button.
            if (data.lableType == LableType.patient_note) {
                AlertDialog.showDialog(context, data.content).setOkLabel("好的")
            }
        }
        myPatientAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as PatientDetailData
            MyPatientDetailActivity.startActivity(context, data.user_id)
        }
        mCreatePatientRv.setOnClickListener {
            var intent = Intent(context, CreateNewTreatmentActivity::class.java)
            // The sourceType extra tells the treatment screen to run in ONLYCREATE mode.
            intent.putExtra("sourceType", CreateNewTreatmentActivity.ONLYCREATE)
            UiUtils.openActivity(context, intent)
        }
        mRefresh.setOnRefreshListener {
            // Passing refresh=true makes onComplete stop the refresh indicator rather than the
            // load-more one.
            initData(searchWord, true, null)
        }
        mRefresh.setOnLoadMoreListener {
            // With no rows there is no cursor, so load-more ends at once. Otherwise, if the last
            // row's createdate is 500, the request carries createdate=500 and the reply is
            // appended.
            if (mDataList.isEmpty()) {
                mRefresh.finishLoadMore()
            } else {
                initData(searchWord, false, mDataList.last().createdate)
            }
        }
        mReferRv.setOnClickListener {
            UiUtils.openActivity(context, ReferGrantListActivity::class.java)
        }
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke stores the text and reloads the first page; the clear icon is
                // visible only while the text is non-empty.
                searchWord = content.toString()
                if (searchWord.length > 0) {
                    mClearImg.visibility = View.VISIBLE
                } else {
                    mClearImg.visibility = View.GONE
                }
                initData(searchWord, false, null)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mClearImg.setOnClickListener {
            // clear() fires onTextChanged, so the watcher's reload runs in addition to the one
            // below.
            searchEt.text.clear()
            searchWord = ""
            initData("", false, null)
        }
        // Resets the tag filter (first, so the search text's watcher loads unfiltered), search text,
        // focus and keyboard, then reloads the first page as a refresh.
        mAllPatientRl.setOnClickListener {
            //选择全部患者
            searchWord = ""
            searchTagInfo = null
            searchEt.setText("")
            searchEt.clearFocus()
            UiUtils.hideInputMethod(context, view)
            // An empty tag with the list closed gives the "all patients selected" chip styling.
            updateHeaderFilter("", false)
            initData(searchWord, true, null)
        }
        mGroupFilterRl.setOnClickListener {
            //点击分组筛选
            searchEt.clearFocus()
            // The tag list URL is the remote main URL plus the doctor's userId, and it is fetched
            // fresh on each click.
            val url = RemoteSettingUtils.getMainUrl() + "api3/v1/caseHistory/" + userId + "/tagList"
            ant.run(apiService.getPatientTagList(url), object : Callback<List<PatientTagData>>() {

                override fun onSuccess(data: List<PatientTagData>?) {
                    data?.let {
                        // A null reply does nothing; an empty list only shows a toast, and the
                        // popup opens only when there are tags.
                        if (it.isEmpty()) {
                            showToast("暂无分组选项")
                        } else {
                            // Highlights the group chip with its arrow pointing up, titled with
                            // the current tag name or the default title.
                            updateHeaderFilter(if (searchTagInfo?.name == null) "" else searchTagInfo?.name, true)
                            showTagListPopupWindow(it)
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })


        }
        initData("", false, null)
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onEvent(data: updateMyPatient) {
        // Zero and negative codes are ignored. Code 1 reloads the first page, code 2 drops that
        // user's rows locally without a request, and any other positive code refetches just that
        // patient.
        if (data.changePatient > 0) {
            when (data.changePatient) {
                1 -> {
                    initData("", false, null)
                }
                2 -> {
                    // iterate over a copy, the adapter list is modified inside the loop
                    for (item in myPatientAdapter.data.toList()) {
                        if (item.user_id == data.user_id) {
                            myPatientAdapter.remove(item)
                            mDataList.remove(item)
                        }
                    }
                }
                else -> {
                    getPatientDetail(data.user_id)
                }
            }
        }
    }

    private fun getPatientDetail(patientUserId: String) {
        // Each index whose user_id matches is replaced in mDataList and updated in the adapter at
        // the same position. This relies on both lists sharing order, because initData fills the
        // adapter from mDataList.
        Ant.fly(context, apiService.getPatientDetailData(mapOf("user_id" to patientUserId)),
                object : Callback<PatientDetailData>() {
                    override fun onSuccess(data: PatientDetailData) {
                        //更新本地
                        for (i in 0 until mDataList.size) {
                            if (mDataList[i].user_id == patientUserId) {
                                mDataList[i] = data
                                myPatientAdapter.setData(i, data)
                            }
                        }
                    }

                })
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume so the patient count and the refer badge stay current after
        // other screens change them.
        loadDoctorInfo()
    }

    // createdate 加载更多时使用
    private fun initData(search_word: String, refresh: Boolean, createdate: Long?) {
        // Always sends doctor_id and size=10. search_word is added only for a non-empty
        // searchWord, createdate only when paging, and search_tag only with a tag, as an empty
        // string if the tag's name is null.
        val map = ParamMap()
        if (searchWord.isNotEmpty()) {
            map.addParam("search_word", search_word)
        }
        if (createdate != null) {
            map.addParam("createdate", createdate)
        }
        searchTagInfo?.let {
            map.addParam("search_tag", it.name ?: "")
        }
        map.addParam("doctor_id", userId)
        map.addParam("size", 10)
        Ant.fly(context, apiService.getMyPatientList(map),
                object : Callback<List<PatientDetailData>>() {
                    override fun onSuccess(data: List<PatientDetailData>) {
                        // A null cursor replaces the list and a cursor appends: 10 rows plus a
                        // page of 4 gives 14.
                        if (createdate == null) {
                            mDataList.clear()
                            mDataList.addAll(data)
                        } else {
                            mDataList.addAll(data)
                        }
                        myPatientAdapter.setList(mDataList)
                        // Toggles between the empty placeholder and the list, based on the merged
                        // list rather than the reply alone.
                        if (mDataList.isEmpty()) {
                            mEmptyRl.visibility = View.VISIBLE
                            mMyPatientRv.visibility = View.GONE
                        } else {
                            mEmptyRl.visibility = View.GONE
                            mMyPatientRv.visibility = View.VISIBLE
                        }
                    }

                    override fun onComplete() {
                        // The refresh flag chooses which indicator to stop; reloads from typing,
                        // the clear icon and events pass false.
                        if (refresh) {
                            mRefresh.finishRefresh()
                        } else {
                            mRefresh.finishLoadMore()
                        }
                    }
                })
    }


    private fun loadDoctorInfo() {
        // Builds its own APIService through RetrofitTools instead of using the apiService the
        // other requests use.
        val service = RetrofitTools.createApi<APIService>(APIService::class.java)
        Ant.fly(context, service.getDoctorInfo(userId), object : Callback<DoctorDetail>() {
            override fun onSuccess(data: DoctorDetail) {
                doctorDetail = data
                my_patient_count.text = "我的患者(" + data.my_patient_size + ")"
                // The refer entry is shown only when outpatient_copy_count is positive, with that
                // count in tv_count_2.
                if (doctorDetail.outpatient_copy_count > 0) {
                    mReferRv.visibility = View.VISIBLE
                    tv_count_2.text = doctorDetail.outpatient_copy_count.toString()
                } else {
                    mReferRv.visibility = View.GONE
                }
            }
        })
    }

    private fun updateHeaderFilter(currentSelectTag: String?, tagListExpend: Boolean) {
        // There are two looks. The all-patients chip is highlighted when no tag is given and the
        // list is closed. Otherwise the group chip is highlighted, titled with the tag or "分组筛选",
        // with an up arrow while the list is expanded and a down arrow when it is not.
        if (currentSelectTag.isNullOrEmpty() && !tagListExpend) {
            mAllPatientRl.background = resources.getDrawable(R.drawable.corner_8_e0eafe)
            mAllPatientTv.setTextColor(resources.getColor(R.color.C_3072F6))
            mGroupFilterRl.background = resources.getDrawable(R.drawable.corner_8_eaeaea)
            mGroupTitleTv.setTextColor(resources.getColor(R.color.C_838383))
            mGroupTitleTv.text = "分组筛选"
            mGroupTitleIv.setImageResource(R.mipmap.icon_my_patient_group_arrow_down_unselect)
        } else {
            mAllPatientRl.background = resources.getDrawable(R.drawable.corner_8_eaeaea)
            mAllPatientTv.setTextColor(resources.getColor(R.color.C_838383))
            mGroupFilterRl.background = resources.getDrawable(R.drawable.corner_8_e0eafe)
            mGroupTitleTv.setTextColor(resources.getColor(R.color.C_3072F6))
            mGroupTitleTv.text = if (currentSelectTag.isNullOrEmpty()) "分组筛选" else currentSelectTag
            if (tagListExpend) {
                mGroupTitleIv.setImageResource(R.mipmap.icon_my_patient_group_arrow_up_select)
            } else {
                mGroupTitleIv.setImageResource(R.mipmap.icon_my_patient_group_arrow_down_select)
            }
        }
    }

    private fun showTagListPopupWindow(tagList: List<PatientTagData>) {
        // Dismisses any popup still showing before building a new one, so only one is open at a
        // time.
        if (tagListPopupWindow?.isShowing == true) {
            tagListPopupWindow?.dismiss()
        }
        val bg: View = mGroupFilterRl
        // The current searchTagInfo is passed in so the popup starts from the active selection.
        tagListPopupWindow =
                MyPatientTagPopupWindow(context, tagList, searchTagInfo)

        tagListPopupWindow?.showAtLocation(bg, Gravity.CENTER, 0, 0)
        // When changed is false, the reported tag becomes the filter and the first page reloads
        // with refresh=true. In every case the header returns to the collapsed, down-arrow state
        // showing the tag name.
        tagListPopupWindow?.setActionListener { changed, currentSelectTag ->
            if (!changed) {
                searchTagInfo = currentSelectTag
                initData(searchWord, true, null)
            }
            updateHeaderFilter(if (searchTagInfo?.name == null) "" else searchTagInfo?.name, false)
        }
    }
}
