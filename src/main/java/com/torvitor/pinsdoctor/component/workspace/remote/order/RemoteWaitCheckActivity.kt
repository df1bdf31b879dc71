/*
 * Lists remote orders waiting for review for the current doctor, lets the doctor approve one, and
 * opens an order's detail screen when its row is tapped. build wires up pull-to-refresh, the list,
 * its adapter and the click listeners, but loads nothing. Loading happens in onResume and on
 * refresh through loadData, which fetches the list for userId, switches between the list and the
 * empty background, and refills mDataList for the adapter. Approving goes from the confirm button
 * to a dialog to onPassClick, which sends the confirm request, reloads on success and posts
 * RefreshRemoteCount.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.workspace.remote.business.RefreshRemoteCount
import com.torvitor.pinsdoctor.component.workspace.remote.business.RemoteCheckBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

class RemoteWaitCheckActivity : BaseActivity() {

    /**
     * Backing list for the adapter: each load clears and refills this same list, then passes it to
     * setList.
     */
    val mDataList = mutableListOf<RemoteCheckBean>()
    /**
     * Null until build creates it; the ?. calls below do nothing before then.
     */
    var remoteWaitAdapter: RemoteWaitAdapter ?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_remote_wait_check
    }

    override fun build() {
        title = "待审核"
        // Pull-to-refresh reruns the same load; finishRefresh in onComplete ends the indicator.
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener { loadData() }
        findViewById<RecyclerView>(R.id.mRemoteRv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.mRemoteRv).addItemDecoration(
            RecycleViewDivider(context, dpToPx(1), R.color.C_E8E8E8)
        )
        remoteWaitAdapter = RemoteWaitAdapter()
        findViewById<RecyclerView>(R.id.mRemoteRv).adapter = remoteWaitAdapter
        // Only taps on tv_confirm reach the child-click listener; taps elsewhere on a row go to
        // the item click listener.
        remoteWaitAdapter?.addChildClickViewIds(R.id.tv_confirm)
        remoteWaitAdapter?.setOnItemChildClickListener{adapter, _, position->
            AlertDialog.showDialog(context, "确认通过该患者的远程程控预约") {
                // The bean is read from adapter.data at the tapped position when the dialog is
                // confirmed.
                onPassClick(adapter.data[position] as RemoteCheckBean)
                true
            }.apply {
                showCancelButton(true)
                setOkLabel("确认")
            }
        }
        remoteWaitAdapter?.setOnItemClickListener{ adapter, _, position->
            openOrderDetail(adapter.data[position] as RemoteCheckBean?)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the activity resumes, which also covers the first load, since build
        // doesn't fetch.
        loadData()
    }

    private fun loadData() {
        // The list is filtered by doctor_id, sent as the logged-in userId.
        val map = ParamMap().addParam("doctor_id", userId)
        ant.run(
            apiService.getRemoteCheckList(map),
            object : Callback<List<RemoteCheckBean>>() {
                override fun onSuccess(data: List<RemoteCheckBean>?) {
                    // A null response and an empty list both hide the list and show emptyBg.
                    if (data.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.mRemoteRv).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.emptyBg).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.mRemoteRv).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.emptyBg).visibility = View.GONE
                    }
                    mDataList.clear()
                    // orEmpty turns a null response into an empty list, so stale rows are cleared
                    // rather than kept.
                    mDataList.addAll(data.orEmpty())
                    remoteWaitAdapter?.setList(mDataList)
                }

                override fun onComplete() {
                    super.onComplete()
                    // Stops the pull-to-refresh indicator; loads started from onResume call it
                    // too.
                    findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                }
            }
        )
    }

    private fun openOrderDetail(data: RemoteCheckBean?) {
        // Needs a non-null bean with a non-null relation_app_order_id, or !! throws; the detail
        // screen is keyed by that id, not by the bean's id.
        RemoteOrderDetailActivity.startActivity(context, data?.relation_app_order_id!!)

    }

    private fun onPassClick(data: RemoteCheckBean) {
        val map = newParam()
        // The request identifies the order by the bean's id and the approver by user_id.
        map.addParam("id", data.id).addParam("user_id", userId)
        // runForWholeResponse hands back the full HttpResponse, so the success flag and server
        // message can be checked here.
        ant.runForWholeResponse(
            apiService.remoteConfirm(map),
            object : Callback<HttpResponse<Any>>() {
                override fun onSuccess(response: HttpResponse<Any>) {
                    // On a failed response the server message is shown and the list is not
                    // reloaded.
                    if (!response.success) {
                        showToast(response.message)
                    } else {
                        showToast("已通过")
                        loadData()
                    }
                    // Posted after either branch of onSuccess so subscribers can refresh the
                    // remote count; onAppError does not post it.
                    EventBus.getDefault().post(RefreshRemoteCount())
                }

                override fun onAppError(response: HttpResponse<HttpResponse<Any>>): Boolean {
                    // App-level errors only show the server message: no reload and no count event.
                    showToast(response.message)
                    return true
                }
            }
        )
    }

    /**
     * Binds each RemoteCheckBean to an item_remote_order row: name, round avatar, service time and
     * note.
     */
    class RemoteWaitAdapter :
        BaseQuickAdapter<RemoteCheckBean, BaseViewHolder>(R.layout.item_remote_order) {
        override fun convert(holder: BaseViewHolder, item: RemoteCheckBean) {
            val tvStatus = holder.getView<TextView>(R.id.tv_status)
            val tvName = holder.getView<TextView>(R.id.tv_name)
            val tvOrderTime = holder.getView<TextView>(R.id.tv_order_time)
            val tvProgramTime = holder.getView<TextView>(R.id.tv_program_time)
            val tvChiefComplaint = holder.getView<TextView>(R.id.tv_chief_complaint)
            val tvConfirm = holder.getView<TextView>(R.id.tv_confirm)
            val imgFace = holder.getView<ImageView>(R.id.img_face)

            tvName.text = item.patient_name
            // Falls back to icon_default_patient as the placeholder avatar.
            ImageUtils.displayRound(
                imgFace,
                item.patient_face_url,
                R.drawable.icon_default_patient
            )
            tvProgramTime.text = item.service_time
            tvChiefComplaint.text = "主诉：" + item.note
        }
    }
}
