/*
 * Shows a provider's business orders in a scrolling list with pull-to-refresh and load-more,
 * optionally filtered by module and by order status. build wires the list to the adapter and
 * refresh layout, then starts the first load. loadData fetches ten orders at a time and either
 * replaces or extends dataList, which the adapter reads directly. Paging works as a cursor: the
 * createdate of the last loaded order is sent to request the next page. onPageChanged changes the
 * status filter and reloads, but only once build has run.
 */
package com.torvitor.pinsdoctor.component.privateDoctor

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.doctor.business.OnPageChangedListener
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

class AllBusinessOrderFragment() : BaseFragment(),
    OnPageChangedListener {

    // Kept in the arguments, which the system hands back to a fragment it re-creates.
    constructor(module: Int) : this() {
        arguments = bundleOf("module" to module)
    }
    /**
     * Falls back to 0 when the no-argument constructor was used, and 0 means loadData sends no
     * module filter.
     */
    val module: Int get() = arguments?.getInt("module") ?: 0

    /**
     * A value of 0 means no "type" filter is sent; onPageChanged sets it.
     */
    var orderStatus: Int = 0
    /**
     * Shared by the adapter and loadData: a refresh replaces its contents, and a load-more appends
     * to it.
     */
    var dataList = ArrayList<OrderBean>()
    /**
     * Needs the fragment's view to exist, because every lookup here uses view!!. The adapter is
     * attached before the first load so that the first result can be shown.
     */
    override fun build() {
        view!!.findViewById<RecyclerView>(R.id.recyclerview).setLayoutManager(
            LinearLayoutManager(
                context
            )
        );
        view!!.findViewById<RecyclerView>(R.id.recyclerview).setAdapter(adapter)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData(null, true)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The cursor comes from the last item. For example, after 10 orders are loaded, the
            // 10th order's createdate asks for what follows it. With an empty list there is no
            // cursor, so the spinner is simply stopped.
            if (dataList.size > 0) {
                val bean: OrderBean? = dataList.get(dataList.size - 1)
                loadData(bean?.createdate, false)
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
        loadData(null, true)
    }

    /**
     * Reads dataList on every call, so loadData must call notifyDataSetChanged after each change
     * to the list.
     */
    val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_doctor_all_service, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean: OrderBean? = dataList.get(position)
            if (bean == null) return

            // The label text reads "Order no.:" followed by the order number.
            holder.get<TextView>(R.id.order_id).text = "订单号：" + bean.order_sn
            holder.get<TextView>(R.id.status_name).text = bean.status_name
            ImageUtils.displayRound(
                holder.get(R.id.image),
                bean.patient_face_url,
                R.mipmap.icon_default_patient
            )
            holder.get<TextView>(R.id.patient_name).text = bean.patient_name
            holder.get<TextView>(R.id.time).text =
                "创建时间：" + DateFormatUtils.formatStandard(bean.createdate)

            holder.get<TextView>(R.id.commodity).text = bean.goods_name
            holder.get<TextView>(R.id.price).text = MoneyFormat.fenToYuan(bean.goods_total_price) + " 元"
            val tvStatus = holder.get<TextView>(R.id.status_name)
            val tvRefundStatus = holder.get<TextView>(R.id.refund_status)

            // The refund badge is shown only for a positive refund_status; 0 or a negative value
            // hides it.
            if (bean.refund_status > 0) {
                tvRefundStatus.visibility = View.VISIBLE
            } else {
                tvRefundStatus.visibility = View.GONE
            }

            // Overrides the status_name text set above with a label and colour taken from
            // service_status. Pending, active and completed states are blue, while cancelled,
            // rejected and unserved states are grey. Codes outside 211–218 keep the status_name
            // text.
            when (bean.service_status) {
                211 -> {
                    //待审核
                    tvStatus.text = "待审核"
                    tvStatus.setTextColor(Color.parseColor("#3072F6"))
                }
                212 -> {//审核取消
                    tvStatus.text = "审核取消"
                    tvStatus.setTextColor(Color.parseColor("#939599"))
                }
                213 -> {//审核不通过
                    tvStatus.text = "审核不通过"
                    tvStatus.setTextColor(Color.parseColor("#939599"))
                }
                214 -> {
                    tvStatus.setTextColor(Color.parseColor("#3072F6"))
                    // Module 503 orders use their own wording for the pending and in-progress
                    // states.
                    if (bean.module == 503) {
                        tvStatus.text = "待程控"
                    } else {
                        tvStatus.text = "待接诊"
                    }
                }
                215 -> {
                    tvStatus.setTextColor(Color.parseColor("#3072F6"))
                    if (bean.module == 503) {
                        tvStatus.text = "程控当天"
                    } else {
                        tvStatus.text = "接诊中"
                    }
                }
                216 -> {//服务取消
                    tvStatus.setTextColor(Color.parseColor("#939599"))
                    tvStatus.text = "服务取消"
                }
                217 -> {
                    tvStatus.setTextColor(Color.parseColor("#3072F6"))
                    tvStatus.text = "服务完成"
                }
                218 -> {
                    tvStatus.setTextColor(Color.parseColor("#939599"))
                    tvStatus.text = "未服务"
                }
            }

            // Chooses the detail screen by module. Modules 501 and 502 both open the inquiry
            // detail, and 503 opens the remote detail; each of these receives the id converted
            // with toInt(). Any other module, including 0, opens the private doctor detail with
            // the id passed unconverted under EXTRA_ORDER_ID.
            holder.get<ConstraintLayout>(R.id.constraintLayout).setOnClickListener {
                if (bean.module == 501) {
                    InquiryOrderDetailActivity.startActivity(context, bean.id.toInt())
                } else if (bean.module == 502) {
                    InquiryOrderDetailActivity.startActivity(context, bean.id.toInt())
                } else if (bean.module == 503) {
                    RemoteOrderDetailActivity.startActivity(context, bean.id.toInt())
                }else{
                    val intent = Intent(context, PrivateDoctorOrderDetailActivity::class.java)
                    intent.putExtra(EXTRA_ORDER_ID, bean.id)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * createdate is null for a first page or a refresh, and the last item's createdate when
     * loading more. refresh decides whether the result replaces or extends dataList.
     */
    private fun loadData(createdate: Long?, refresh: Boolean) {
        val map = ParamMap()
            .addParam("provider_id", userId)
            .addParam("size", 10)
            .addParam("createdate", createdate)

        if (module > 0) {
            map.addParam("module", module)
        }

        if (orderStatus > 0) {
            map.addParam("type", orderStatus)
        }

        val service = RetrofitTools.createApi(APIService::class.java)
        // The request is issued only when ant is non-null.
        ant?.run(
            service.getAllService(map), object : Callback<List<OrderBean>?>() {
                override fun onSuccess(data: List<OrderBean>?) {
                    data?.let {
                        // A null result leaves dataList unchanged. A refresh discards the old rows
                        // before adding the new ones, so switching filters shows only matching
                        // orders.
                        if (refresh) {
                            dataList.clear()
                            dataList.addAll(it)
                            adapter.notifyDataSetChanged()
                        } else {
                            dataList.addAll(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Only an empty load-more page triggers this message, which reads "No more
                    // data". An empty refresh just clears the list silently.
                    if (!refresh && data?.size == 0) {
                        UiUtils.showToast(context, "没有更多数据了")
                    }
                }

                // Stops whichever spinner matches the request type: the refresh spinner for a
                // refresh, the load-more spinner otherwise.
                override fun onComplete() {
                    if (refresh) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    } else {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                }
            })
    }

    /**
     * The status is stored first so that either reload path uses it. Before build, the value is
     * only kept, and build's own first load then applies it.
     */
    override fun onPageChanged(position: Int, orderStatus: Int) {
        this.orderStatus = orderStatus
        if (isBuild) {
            loadData(null, true)
        }
    }

    /**
     * This layout must contain the recyclerview and refreshLayout ids that build looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_doctor_all_service
    }
}
