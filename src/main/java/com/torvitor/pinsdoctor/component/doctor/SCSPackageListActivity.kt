/*
 * Shows the current doctor's package orders as a scrolling list in which each order row holds its
 * own nested list of included services. build wires the outer RecyclerView to adapter and then
 * calls loadData, which requests the orders for the doctor id from SysUtils through Ant.fly. On
 * success the callback either refills dataSource and refreshes the adapter, or swaps the list for
 * the empty-state layout. For every order row it binds, the outer adapter builds a fresh inner
 * adapter over that order's pgoods_list. start opens this screen from any Context.
 */
package com.torvitor.pinsdoctor.component.doctor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.doctor.business.PackageOrderDoctorListBean
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import java.text.SimpleDateFormat

class SCSPackageListActivity : BaseActivity() {

    /**
     * Shared by the loadData callback and adapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps reading the same list object.
     */
    var dataSource = mutableListOf<PackageOrderDoctorListBean>()

    override fun build() {
        title = getString(R.string.personal_doctor_package_title)
        findViewById<RecyclerView>(R.id.package_list_rv).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.package_list_rv).addItemDecoration(RecycleViewDivider(context))
        findViewById<RecyclerView>(R.id.package_list_rv).adapter = adapter
        loadData()
    }

    private fun loadData() {
        val doctorId = SysUtils.getDoctorId()
        // The doctor id is sent as a string, and context is cast to Activity, so this only works
        // while context is this activity.
        Ant.fly(context as Activity, apiService.getPackageOrderDoctorList(doctorId.toString()),
            object : Callback<List<PackageOrderDoctorListBean>>() {
                override fun onSuccess(data: List<PackageOrderDoctorListBean>) {
                    // An empty response leaves dataSource untouched and only toggles visibility,
                    // so any previously loaded rows stay in memory but hidden.
                    if (data.isNotEmpty()) {
                        findViewById<RecyclerView>(R.id.package_list_rv).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.empty_cl).visibility = View.GONE
                        // Clearing before adding makes a repeated load replace the rows instead of
                        // appending duplicates.
                        dataSource.clear()
                        dataSource.addAll(data)
                        adapter.notifyDataSetChanged()
                    } else {
                        findViewById<RecyclerView>(R.id.package_list_rv).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.empty_cl).visibility = View.VISIBLE
                    }
                }
            })
    }


    /**
     * Count and binding both read dataSource at call time, so notifyDataSetChanged after a refill
     * is what makes new orders appear.
     */
    val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scs_package_list, parent, false))
        }

        override fun getItemCount() = dataSource.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val currentBean = dataSource[position]
            val order_sn = currentBean.order_sn
            holder.get<TextView>(R.id.orderSn_tv).text = order_sn
            val goods_thumbnail = currentBean.goods_thumbnail
            // RoundedCorners(8) rounds the thumbnail with an 8-pixel corner radius before it is
            // placed in icon_iv.
            Glide.with(context as FragmentActivity).load(goods_thumbnail).apply(RequestOptions.bitmapTransform(RoundedCorners(8))).into(holder.get<ImageView>(R.id.icon_iv))
            val goods_name = currentBean.goods_name
            holder.get<TextView>(R.id.packageName_tv).text = goods_name
            val patient_name = currentBean.patient_name
            holder.get<TextView>(R.id.patientName_tv).text = patient_name
            val createdate = currentBean.createdate
            // A new formatter is built on each bind with the device's default locale, which yields
            // text such as year-month-day followed by 24-hour time to the second.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            holder.get<TextView>(R.id.createDate_tv).text = formatter.format(createdate)
            val price = currentBean.price
            // price is scaled by 0.01 and shown with two decimals, so a value of 12345 is shown as
            // "123.45元".
            holder.get<TextView>(R.id.price_tv).text = String.format("%.2f元", price * 0.01)
            val serviceRv = holder.get<RecyclerView>(R.id.service_list_rv)
            val pgoods_list = currentBean.pgoods_list
            // Each bind creates a new adapter that captures this order's pgoods_list, so a
            // recycled row shows the services of the order it is bound to now.
            val serviceAdapter = object : RecyclerView.Adapter<ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                    return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scs_package_service_list, parent, false))
                }

                override fun getItemCount() = pgoods_list.size

                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                    val currentBean = pgoods_list[position]
                    // gtype 104 hides only the usable count, 105 hides both count rows, and any
                    // other value shows both; every branch sets both views because recycled rows
                    // keep their previous visibility.
                    if (currentBean.gtype == 104) {
                        holder.get<LinearLayout>(R.id.usable_ll).visibility = View.GONE
                        holder.get<LinearLayout>(R.id.total_ll).visibility = View.VISIBLE
                    } else if (currentBean.gtype == 105) {
                        holder.get<LinearLayout>(R.id.usable_ll).visibility = View.GONE
                        holder.get<LinearLayout>(R.id.total_ll).visibility = View.GONE
                    } else {
                        holder.get<LinearLayout>(R.id.usable_ll).visibility = View.VISIBLE
                        holder.get<LinearLayout>(R.id.total_ll).visibility = View.VISIBLE
                    }

                    val gicon = currentBean.gicon
                    Glide.with(context as FragmentActivity).load(gicon).into(holder.get<ImageView>(R.id.service_thumbnail_iv))
                    val gname = currentBean.gname
                    holder.get<TextView>(R.id.serviceName_tv).text = gname
                    val gcount = currentBean.gcount
                    holder.get<TextView>(R.id.total_count_tv).text = gcount.toString()
                    val gusable_count = currentBean.gusable_count
                    holder.get<TextView>(R.id.usable_count_tv).text = gusable_count.toString()
                }
            }

            // A new layout manager is set on every bind, replacing the one from the row's previous
            // use.
            serviceRv.layoutManager = LinearLayoutManager(context)
            // recycled rows keep their decorations, so add the divider only once
            if (serviceRv.itemDecorationCount == 0) {
                serviceRv.addItemDecoration(RecycleViewDivider(context))
            }
            // Setting the adapter replaces any inner adapter left over from when this recycled row
            // showed another order.
            serviceRv.adapter = serviceAdapter

        }
    }

    override fun getLayoutId() = R.layout.activity_scs_package_list

    companion object {
        /**
         * No extras are put in the intent; the screen loads everything itself from the stored
         * doctor id.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SCSPackageListActivity::class.java))
        }
    }
}
