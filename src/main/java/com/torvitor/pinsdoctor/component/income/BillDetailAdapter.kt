/*
 * Binds one bill in the income list. The type label and icon are chosen from goods_name, module
 * and whether an order number exists. The optional patient name, creation time and order number
 * are shown when present. The sub-entries are summed into a signed total, and those entries fill a
 * nested list through BillChildAdapter. Row views are recycled, so each branch sets visibility
 * explicitly.
 */
package com.torvitor.pinsdoctor.component.income

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.income.business.DoctorBillListBean
import com.torvitor.pinsdoctor.utils.dpToPx
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

import java.text.SimpleDateFormat

class BillDetailAdapter : BaseQuickAdapter<DoctorBillListBean, BaseViewHolder>(R.layout.item_doctor_income_detail) {
    override fun convert(holder: BaseViewHolder, item: DoctorBillListBean) {
        val mBillType = holder.getView<TextView>(R.id.mBillType)
        //账单图标
        val mBillImg = holder.getView<ImageView>(R.id.mBillImg)
        //订单/患者名字
        val mPatientName = holder.getView<TextView>(R.id.mPatientName)
        //创建时间
        val mBillCreateTime = holder.getView<TextView>(R.id.mBillCreateTime)
        //订单id
        val mOrderSn = holder.getView<TextView>(R.id.mOrderSn)
        //账单子条目
        val mRecordBillRv = holder.getView<RecyclerView>(R.id.mRecordBillRv)
        //总支出(收入)
        val mBillPrice = holder.getView<TextView>(R.id.mBillPrice)

        //有名字的情况才显示名字
        if (item.patient_name.isNullOrEmpty()) {
            mPatientName.visibility = View.GONE
        } else {
            mPatientName.text = item.patient_name
            mPatientName.visibility = View.VISIBLE
        }
        // Without an order number the row is a non-order bill, so time and order number are
        // hidden. Only module 504 gets its own label and icon, and both branches replace the image
        // set just before.
        if (item.relate_order_sn.isNullOrEmpty()) {
            mBillImg.setImageResource(R.drawable.icon_other_bill)
            mBillCreateTime.visibility = View.GONE
            mOrderSn.visibility = View.GONE
            if (item.module == 504) {//私人医生
                mBillType.text = "私人医生"
                mBillImg.setImageResource(R.drawable.icon_private_doctor_bill)
            } else {//其他类型
                mBillType.text = "其他"
                mBillImg.setImageResource(R.drawable.icon_other_bill)
            }
        } else {
            mBillCreateTime.visibility = View.VISIBLE
            // An order bill with no goods name falls back to the same module-based label and icon
            // as a non-order bill.
            if (item.goods_name.isNullOrEmpty()) {//若名称为空
                if (item.module == 504) {//私人医生
                    mBillType.text = "私人医生"
                    mBillImg.setImageResource(R.drawable.icon_private_doctor_bill)
                } else {//其他类型
                    mBillType.text = "其他"
                    mBillImg.setImageResource(R.drawable.icon_other_bill)
                }
            } else {//若名称为不为空,显示名称
                mBillType.text = item.goods_name
                // Here module only picks the icon, because the label already came from goods_name.
                when (item.module) {
                    501 -> mBillImg.setImageResource(R.drawable.icon_inquiry_bill)
                    502 -> mBillImg.setImageResource(R.drawable.icon_video_bill)
                    503 -> mBillImg.setImageResource(R.drawable.icon_remote_bill)
                    504 -> mBillImg.setImageResource(R.drawable.icon_private_doctor_bill)
                    else -> mBillImg.setImageResource(R.drawable.icon_other_bill)
                }
            }
            // order_createdate is passed to format as a number and read as epoch milliseconds. A
            // null or non-positive value hides the time line.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            //设置创建时间(没有“创建时间”则不用显示)
            if (item.order_createdate != null && item.order_createdate!! > 0L) {
                mBillCreateTime.visibility = View.VISIBLE
                mBillCreateTime.text = "订单创建时间: " + simpleDateFormat.format(item.order_createdate)
            } else {
                mBillCreateTime.visibility = View.GONE
            }
            //订单id
            mOrderSn.visibility = View.VISIBLE
            mOrderSn.text = "订单号: " + item.relate_order_sn
        }

        //计算总价
        var totalprice = 0
        // The sum stays in fen, and an empty recordList gives 0. Example: entries 1500 and -300
        // total 1200, which is shown with a plus sign.
        for (recordBean in item.recordList) {
            totalprice += recordBean.price_bill
        }
        //设置总价
        if (totalprice > 0) {
            // Only a strictly positive sum gets the plus sign and the first color; zero takes the
            // else branch and the second color.
            mBillPrice.text = "+" + MoneyFormat.fenToYuan(totalprice)
            mBillPrice.setTextColor(Color.parseColor("#313233"))
        } else {
            mBillPrice.text = MoneyFormat.fenToYuan(totalprice).toString()
            mBillPrice.setTextColor(Color.parseColor("#FF4D4F"))
        }

        //加载子列表
        val childAdapter = BillChildAdapter()
        // A new child adapter and layout manager are set on each bind, so a recycled row never
        // keeps the previous bill's entries.
        mRecordBillRv.layoutManager = LinearLayoutManager(context)
        // The nested view is reused across binds, so the divider is added only once to keep the
        // gaps from stacking.
        if (mRecordBillRv.itemDecorationCount == 0) {
            mRecordBillRv.addItemDecoration(RecycleViewDivider(context, dpToPx(4), R.color.transparent))
        }
        mRecordBillRv.adapter = childAdapter
        childAdapter.setList(item.recordList)
    }

}
