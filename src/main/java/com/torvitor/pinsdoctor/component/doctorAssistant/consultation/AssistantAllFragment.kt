/*
 * Shows one list of orders, chosen by inquiryType: 0 fetches all online-consultation orders and 1
 * fetches all remote-control orders. build connects the RecyclerView to the adapter and
 * pull-to-refresh to loadData, then starts the first load. loadData replaces dataList with each
 * non-null response and notifies the adapter, which reads dataList for both its count and its
 * binding. The same inquiryType also decides how a row is coloured and which detail screen a
 * tapped row opens.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.business.AssistantConsultBean
import com.torvitor.pinsdoctor.component.doctorAssistant.order.AssistantOrderDetailActivity
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderDetailActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class AssistantAllFragment(val inquiryType: Int) : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_assistant_all_service
    }

    /**
     * Backing list shared by loadData, which swaps its contents, and the adapter, which only reads
     * it; it starts empty, so no rows show until the first response arrives.
     */
    var dataList = ArrayList<AssistantConsultBean>()

    override fun build() {
        // The request is asynchronous, so starting it before the adapter is attached does not
        // matter; rows only appear after notifyDataSetChanged runs in the callback.
        loadData()
        requireView().findViewById<RecyclerView>(R.id.RecycleViewService).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.RecycleViewService).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                // Pull-to-refresh reruns the same request, and the result replaces the rows rather
                // than being appended.
                loadData()
            }
    }

    val adapter: RecyclerView.Adapter<ViewHolder> =
        object : RecyclerView.Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_assistant_checked, parent, false)
                return ViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // position indexes dataList directly, so the list must not change without a
                // matching notify call.
                val bean = dataList[position]

                val orderId = holder.get<TextView>(R.id.order_id)
                val statusName = holder.get<TextView>(R.id.status_name)
                val headImg = holder.get<ImageView>(R.id.avatar_img)
                val userName = holder.get<TextView>(R.id.nick_name)
                val consult = holder.get<TextView>(R.id.complaint)
                val doctorName = holder.get<TextView>(R.id.doctor_name)
                val createTime = holder.get<TextView>(R.id.start_time)

                orderId.text = "订单号码：${bean.order_id}"
                statusName.text = bean.status_name
                //0:网上接诊 1:远程程控
                if (inquiryType == 0) {
                    // For online orders the highlight is chosen by matching the status text
                    // against three fixed names; any other text, including null, gets the default
                    // colour.
                    if (bean.status_name == "待接诊" || bean.status_name == "进行中" || bean.status_name == "待审核") {
                        statusName.setTextColor(resources.getColor(R.color.C_1A75D2))
                        orderId.setTextColor(resources.getColor(R.color.C_1A75D2))
                    } else {
                        statusName.setTextColor(resources.getColor(R.color.C_212121))
                        orderId.setTextColor(resources.getColor(R.color.C_212121))
                    }
                } else {
                    // For remote orders the highlight uses the numeric status instead, and only
                    // the codes 101, 102 and 108 are highlighted.
                    if (bean.status == 101 || bean.status == 102 || bean.status == 108) {
                        statusName.setTextColor(resources.getColor(R.color.C_1A75D2))
                        orderId.setTextColor(resources.getColor(R.color.C_1A75D2))
                    } else {
                        statusName.setTextColor(resources.getColor(R.color.C_212121))
                        orderId.setTextColor(resources.getColor(R.color.C_212121))
                    }
                }
                ImageUtils.displayRound(headImg, bean.user_face_url, R.mipmap.icon_default_patient)
                // When sign is 1 the outpatient name is added in parentheses, so a patient A with
                // outpatient B is shown as A(B).
                if (bean.sign == 1) {
                    userName.text = "${bean.patient_name}(${bean.outpatient_name})"
                } else {
                    userName.text = bean.patient_name
                }
                consult.text = "主诉：${bean.content}"
                doctorName.text = "医师：${bean.doctor_name}"
                createTime.text = DateFormatUtils.format(bean.createdate)
                // A tap opens a detail screen for the order id: inquiryType 1 goes to the remote
                // order detail, and every other value goes to the assistant order detail.
                holder.itemView.setOnClickListener {
                    if (inquiryType == 1) {
                        RemoteOrderDetailActivity.startActivity(context, bean.id)
                    } else {
                        AssistantOrderDetailActivity.startActivity(context, bean.id)
                    }
                }
            }

            override fun getItemCount(): Int {
                return dataList.size
            }
        }

    /**
     * Only inquiryType 0 and 1 send a request; any other value sends nothing and never stops the
     * refresh indicator.
     */
    fun loadData() {
        // 请求接口
        val params = ParamMap().addParam("user_id", userId)
        if (inquiryType == 0) {
            ant.run(
                RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService::class.java).getAllOrderList(params),
                object : Callback<List<AssistantConsultBean>?>() {
                    override fun onSuccess(data: List<AssistantConsultBean>?) {
                        // A null result leaves the current rows in place.
                        if (data == null) return

                        // Clearing before adding replaces the whole list, so repeated refreshes do
                        // not duplicate rows; notifyDataSetChanged then redraws every row.
                        dataList.clear()
                        dataList.addAll(data)
                        adapter.notifyDataSetChanged()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // The refresh indicator is stopped here rather than in onSuccess, so
                        // stopping it does not depend on a non-null result.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }
                }
            )
        } else if (inquiryType == 1) {
            // Handled the same way as the online list; only the endpoint differs.
            ant.run(
                RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService::class.java).getAllRemoteList(params),
                object : Callback<List<AssistantConsultBean>?>() {
                    override fun onSuccess(data: List<AssistantConsultBean>?) {
                        if (data == null) return

                        dataList.clear()
                        dataList.addAll(data)
                        adapter.notifyDataSetChanged()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishRefresh()
                    }
                }
            )
        }
    }
}
