/*
 * Shows a paged list of coupon send records for the current user, fetched ten at a time. build
 * wires the RecyclerView to the anonymous adapter, registers pull-to-refresh and load-more
 * handlers on smartRl that both call loadData, and then triggers the first refresh. loadData
 * replaces or extends dataList on success and notifies the adapter, so dataList is the only state
 * the adapter reads. The search bar opens CouponRecordSearchActivity.
 */
package com.torvitor.pinsdoctor.component.coupon

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.coupon.business.CouponRecordBean
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import kotlinx.android.synthetic.main.activity_send_record.*

class SendRecordActivity : BaseActivity() {
    // Backing list for the adapter. It is changed only in loadData's success callback, and its
    // last element supplies the paging cursor for load-more.
    var dataList: ArrayList<CouponRecordBean> = ArrayList()

    val adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_coupon_record,
                    parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = dataList.get(position)
            ImageUtils.displayRound(
                (holder.get(R.id.patientImg) as ImageView?),
                bean.patient_avatar,
                R.drawable.icon_default_patient
            )
            holder.setText(R.id.nameTv, bean.patient_name)
            holder.setText(R.id.dateTv, DateFormatUtils.format(bean.receive_time))

            // special_price is in fen. For 1500 the remainder by 100 is 0, so the yuan string
            // loses its last three characters; 1550 goes through FormatUtils instead.
            val price = MoneyFormat.fenToYuan(bean.special_price.toLong()).toString()
            // Whole yuan amounts drop the trailing ".00"
            var finalPrice = if (bean.special_price % 100 == 0) {
                price.substring(0, price.length - 3)
            } else {
                FormatUtils.getMoneyFormatTwoSymbol(bean.special_price)
            }

            val tv = holder.get(R.id.priceTv) as TextView
            // Type 1 reads as a fixed price to pay and type 2 as an amount taken off. Both use the
            // same finalPrice.
            if (bean.type == 1) {
                tv.text = "只需付 $finalPrice 元"
            } else if (bean.type == 2) {
                tv.text = "减 $finalPrice 元"
            }

            (holder.get(R.id.typeTv) as TextView).text = bean.name
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_send_record
    }

    override fun build() {
        setTitle("发放记录")
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = MarginDividerItemDecoration(context, 1)
        recyclerView.addItemDecoration(itemDecoration)

        linear_search.setOnClickListener {
            startActivity(Intent(context, CouponRecordSearchActivity::class.java))
        }
        // Refresh passes no cursor, so the newest page is requested and the list is replaced.
        smartRl.setOnRefreshListener {
            loadData(null, true)
        }
        // Load-more pages by the createdate of the last loaded record. With nothing loaded there
        // is no cursor, so the footer is closed at once.
        smartRl.setOnLoadMoreListener {
            if (dataList.size > 0) {
                loadData(dataList[dataList.size - 1].createdate, false)
            } else {
                smartRl.finishLoadMore()
            }
        }

        loadData(null, true)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard for whichever view holds focus when the screen is left.
        UiUtils.hideInputMethod(context, currentFocus)
    }


    // createdate is the paging cursor, null for the first page. isRefresh decides whether results
    // replace or extend dataList and which smartRl indicator is closed afterward.
    private fun loadData(createdate: Long?, isRefresh: Boolean) {
        val params = newParam()
            .addParam("produce_id", userId)
            .addParam("size", 10)
            .addParam("createdate", createdate)

        ant.run(apiService.getCouponRecordList(params), object : Callback<List<CouponRecordBean>?>() {
            override fun onSuccess(couponList: List<CouponRecordBean>?) {
                // A null result leaves the list and both views' visibility as they were.
                if (couponList != null) {
                    if (isRefresh) {
                        // On refresh, an empty page hides the list and shows the empty-state view
                        // mNothingRv.
                        if (couponList.isEmpty()) {
                            mNothingRv.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                        } else {
                            mNothingRv.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                        }
                        dataList.clear()
                        dataList.addAll(couponList)
                        adapter.notifyDataSetChanged()
                    } else {
                        mNothingRv.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        dataList.addAll(couponList)
                        adapter.notifyDataSetChanged()
                    }
                }

                // An empty load-more page means the end was reached, so the user is told there is
                // no more data.
                if (!isRefresh && couponList!=null && couponList.size == 0) {
                    UiUtils.showToast(context, "没有更多数据了")
                }
            }

            // Closes the indicator that matches the kind of request, using isRefresh.
            override fun onComplete() {
                if (isRefresh)
                    smartRl.finishRefresh()
                else
                    smartRl.finishLoadMore()
            }
        })

    }

}
