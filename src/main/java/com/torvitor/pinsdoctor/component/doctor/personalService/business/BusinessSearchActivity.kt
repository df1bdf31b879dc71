/*
 * Searches a provider's orders by patient name and module, 10 at a time, and shows them in a
 * RecyclerView backed by dataList. Every fresh search calls loadData(null, true), which replaces
 * the list. Fresh searches come from startup, the confirm button, the IME search action,
 * pull-to-refresh and tab changes. Load-more passes the last item's createdate with false, which
 * appends. The text watcher updates searchName on each edit, but the value is sent only when one
 * of those triggers runs. Tapping a row opens the detail screen for its module and closes this
 * screen.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService.business

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.privateDoctor.bussiness.OrderBean
import com.torvitor.pinsdoctor.component.videoInquiry.order.InquiryOrderDetailActivity
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderDetailActivity
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.network.joinpins.APIService
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class BusinessSearchActivity : BaseActivity() {
    /**
     * Holds the shared list that loadData fills and the adapter reads by position.
     */
    var dataList: ArrayList<OrderBean> = arrayListOf()
    /**
     * Set to 501 plus the selected tab position, so tab 0 gives 501 and tab 2 gives 503.
     */
    var module:Int=501
    /**
     * Stays null until the first edit and becomes an empty string once the field is cleared; sent
     * as patient_name.
     */
    private var searchName: String? = null

    override fun build() {
        hideToolbar()
        initTab()
        // The first load runs before any input, so patient_name is still null.
        loadData(null, true)
        UiUtils.showInputMethod(
            context,
            findViewById<EditText>(R.id.searchEt)
        )
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.sure_tv).setOnClickListener {
            loadData(null, true)
            UiUtils.hideInputMethod(context, currentFocus)
        }
        findViewById<ImageView>(R.id.clearImg).setOnClickListener {
            findViewById<EditText>(R.id.searchEt).setText("")
        }
        val text = findViewById<EditText>(R.id.searchEt)
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps searchName in step with the field and shows the clear icon only while there is
            // text.
            override fun afterTextChanged(s: Editable?) {
                searchName = s.toString()
                if (searchName.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.clearImg).visibility = View.INVISIBLE
                } else {
                    findViewById<ImageView>(R.id.clearImg).visibility = View.VISIBLE
                }
            }
        })
        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadData(null, true)
                UiUtils.hideInputMethod(context, currentFocus)
            }
            // Returns true for every editor action, so actions other than search are consumed too.
            return@OnEditorActionListener true
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData(null, true)
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // Paging uses the createdate of the last loaded item as the cursor; with an empty list
            // there is nothing to page from, so only the load-more indicator is closed.
            if (dataList.size > 0) {
                loadData(dataList[dataList.size - 1]?.createdate, false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }

    private fun initTab() {
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // For example, tab position 1 sets module 502 and reloads from the first page,
                    // replacing the results of the previous tab.
                    module = tab.position + 501
                    loadData(null, true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * A null createDate with isFirst true starts a new search; a non-null createDate asks for the
     * next 10 orders after that point, appended to the list.
     */
    private fun loadData(createDate: Long?, isFirst: Boolean) {
        var params = ParamMap()
            .addParam("provider_id", userId)
            .addParam("size", 10)
            .addParam("module", module)
            .addParam("patient_name", searchName)
            .addParam("createdate", createDate)

        var api = RetrofitTools.createApi(APIService::class.java)
        ant?.run(api.getAllService(params), object : Callback<List<OrderBean>>() {
                override fun onSuccess(data: List<OrderBean>?) {
                    if (data != null) {
                        // A first page replaces the list and later pages append to it; null data
                        // leaves the list as it is.
                        if (isFirst) {
                            dataList.clear()
                            dataList.addAll(data)
                            adapter.notifyDataSetChanged()
                        } else {
                            dataList.addAll(data)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // An empty page on load-more means the end has been reached, so the user gets
                    // a toast instead of new rows.
                    if (!isFirst && data?.size == 0) {
                        UiUtils.showToast(context, "没有更多数据了")
                    }
                }

                // Closes whichever indicator matches the call type, refresh for first loads and
                // load-more for paging.
                override fun onComplete() {
                    if (isFirst) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_business_search
    }

    /**
     * Reads dataList directly, so every change to the list has to be followed by
     * notifyDataSetChanged, as loadData does.
     */
    val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_doctor_all_service, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = dataList[position]
            data ?: return
            holder.get<TextView>(R.id.order_id).text = "订单号码：" + data.order_sn
            holder.get<TextView>(R.id.type_name).text = data.goods_name
            ImageUtils.displayRound(
                holder.get(R.id.patient_face),
                data.patient_face_url,
                R.mipmap.icon_default_patient
            )
            holder.get<TextView>(R.id.patient_name).text = data.patient_name
            // The refund label appears only for a positive refund_status.
            if (data.refund_status > 0) {
                holder.get<TextView>(R.id.refund_status).visibility = View.VISIBLE
            } else {
                holder.get<TextView>(R.id.refund_status).visibility = View.GONE
            }

            //服务状态：211待审核 212审核取消 213审核不通过 214待接诊 215接诊中 216服务取消 217服务完成
            holder.get<TextView>(R.id.time).text =
                "创建时间：" + DateFormatUtils.formatStandard(data.createdate)
            // goods_total_price is passed through MoneyFormat.fenToYuan before " 元" is added.
            holder.get<TextView>(R.id.price).text = MoneyFormat.fenToYuan(data.goods_total_price) + " 元"
            val statusivTypeName = holder.get<TextView>(R.id.status_name)
            // Maps service_status to a label and color. A code outside 211–218 sets neither, so a
            // recycled row keeps the previous label.
            when (data.service_status) {
                211 -> {
                    statusivTypeName.text = "待审核"
                    statusivTypeName.setTextColor(Color.parseColor("#3072F6"))
                }

                212 -> {
                    statusivTypeName.text = "审核取消"
                    statusivTypeName.setTextColor(Color.parseColor("#939599"))
                }

                213 -> {
                    statusivTypeName.text = "审核不通过"
                    statusivTypeName.setTextColor(Color.parseColor("#939599"))
                }

                214 -> {
                    statusivTypeName.setTextColor(Color.parseColor("#3072F6"))
                    // Codes 214 and 215 read differently for module 503; for example, 215 shows
                    // "程控当天" there and "接诊中" for other modules.
                    if (data.module == 503) {
                        statusivTypeName.text = "待程控"
                    } else {
                        statusivTypeName.text = "待接诊"
                    }
                }

                215 -> {
                    statusivTypeName.setTextColor(Color.parseColor("#3072F6"))
                    if (data.module == 503) {
                        statusivTypeName.text = "程控当天"
                    } else {
                        statusivTypeName.text = "接诊中"
                    }
                }

                216 -> {
                    statusivTypeName.setTextColor(Color.parseColor("#939599"))
                    statusivTypeName.text = "服务取消"
                }

                217 -> {
                    statusivTypeName.setTextColor(Color.parseColor("#3072F6"))
                    statusivTypeName.text = "服务完成"
                }

                218 -> {
                    statusivTypeName.setTextColor(Color.parseColor("#939599"))
                    statusivTypeName.text = "未服务"
                }
            }
            holder.get<ConstraintLayout>(R.id.constraintLayout).setOnClickListener {
                // Modules 501 and 502 both open InquiryOrderDetailActivity, and 503 opens
                // RemoteOrderDetailActivity; the id is narrowed with toInt.
                when (data.module) {
                    501 -> {
                        InquiryOrderDetailActivity.startActivity(context, data.id.toInt())
                    }

                    502 -> {
                        InquiryOrderDetailActivity.startActivity(context, data.id.toInt())
                    }

                    503 -> {
                        RemoteOrderDetailActivity.startActivity(context, data.id.toInt())
                    }
                }
                // Runs after the when for any module, including one that matches no branch, so
                // every row tap closes the search screen.
                finish()
            }
        }
    }
}
