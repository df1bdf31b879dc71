/*
 * Shows a bottom-anchored dialog listing related bills, one row per BillsBean. Each row's title is
 * doctor_note when it is non-empty and pay_title otherwise. Its amount is converted from fen to
 * yuan, with a sign chosen by status. The row matching the current bill is marked （当前） and cannot
 * be clicked. Every other row passes id, module, status and the bean to callback and then closes
 * the dialog. All setup happens once, in init.
 */
package com.torvitor.pinsdoctor.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.income.business.BillsBean
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder

/**
 *
 * @ClassName:RelevantBillDialog
 * @Description:關聯脈幣訂單
 */
class RelevantBillDialog(
    val activity: Activity,
    val relevantBillList: List<BillsBean>,
    val statusNow: Int,
    val fromId: String,
    val toId: String,
    val callback: (id: Int, module: Int, type: Int, billsBean: BillsBean) -> Unit
) : Dialog(activity) {

    init {
        initView()
    }

    private fun initView() {

        val adapter = object : RecyclerView.Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_relevant_bill,
                        parent,
                        false
                    )
                )
            }

            override fun getItemCount(): Int {
                return relevantBillList.size
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val bean = relevantBillList[position]
                // A row counts as current only when all three match: status equals statusNow,
                // from_id equals fromId and to_id equals toId; a bean with status equal to
                // statusNow but a different to_id falls to the clickable branch.
                if (bean.status == statusNow) {
                    if (fromId == bean.from_id && toId == bean.to_id) {
                        (holder.get(R.id.rightIcon) as ImageView).visibility = View.INVISIBLE
                        // Holders are recycled, so the listener a reused holder had for another
                        // bill must be cleared.
                        holder.itemView.setOnClickListener(null)
                        // The orEmpty check means an empty note also falls back to pay_title.
                        if (bean.doctor_note != null && bean.doctor_note.orEmpty().isNotEmpty()) {
                            holder.setText(R.id.typeNameTv, "${bean.doctor_note}" + "（当前）")
                        } else {
                            holder.setText(R.id.typeNameTv, "${bean.pay_title}" + "（当前）")
                        }
                    } else {
                        if (bean.doctor_note != null && bean.doctor_note.orEmpty().isNotEmpty()) {
                            holder.setText(R.id.typeNameTv, "${bean.doctor_note}")
                        } else {
                            holder.setText(R.id.typeNameTv, "${bean.pay_title}")
                        }
                        (holder.get(R.id.rightIcon) as ImageView).visibility = View.VISIBLE
                        holder.itemView.setOnClickListener {
                            // The bill's status is passed as the callback's type argument.
                            callback.invoke(
                                bean.id,
                                bean.module,
                                bean.status,
                                bean
                            )
                            dismiss()
                        }
                    }
                } else {
                    if (bean.doctor_note != null && bean.doctor_note.orEmpty().isNotEmpty()) {
                        holder.setText(R.id.typeNameTv, "${bean.doctor_note}")
                    } else {
                        holder.setText(R.id.typeNameTv, "${bean.pay_title}")
                    }
                    (holder.get(R.id.rightIcon) as ImageView).visibility = View.VISIBLE
                    holder.itemView.setOnClickListener {
                        callback.invoke(bean.id, bean.module, bean.status, bean)
                        dismiss()
                    }
                }
                // Status 101 shows the plain amount, 102 and 103 get a plus sign, and 104 and 105
                // a minus sign; any other status sets no text on moneyTv.
                when (bean.status) {
                    101 -> {
                        holder.setText(R.id.moneyTv, MoneyFormat.fenToYuan(bean.pay_price))
                    }
                    102, 103 -> {
                        holder.setText(R.id.moneyTv, "+${MoneyFormat.fenToYuan(bean.pay_price)}")
                    }
                    104 -> {
                        holder.setText(R.id.moneyTv, "-${MoneyFormat.fenToYuan(bean.pay_price)}")
                    }
                    105 -> {
                        holder.setText(R.id.moneyTv, "-${MoneyFormat.fenToYuan(bean.pay_price)}")
                    }
                }

            }
        }
        // Anchors the window to the bottom with the AnimBottom animation and a white background.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.AnimBottom)
        window?.setBackgroundDrawableResource(android.R.color.white)
        setCanceledOnTouchOutside(true)

        var contentView = layoutInflater.inflate(R.layout.dialog_relevant_bill, null)
        // Width is the screen width reported by UiUtils and height fills the parent.
        setContentView(
            contentView,
            ViewGroup.LayoutParams(
                UiUtils.getScreenWidth(activity),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // These lookups must come after setContentView, because before it the dialog has no view
        // tree to search.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)

        findViewById<TextView>(R.id.cancelTv).setOnClickListener {
            dismiss()
        }
    }

}
