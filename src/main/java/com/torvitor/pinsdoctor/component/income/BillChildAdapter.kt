/*
 * Binds one bill sub-entry row with its description and its amount converted from fen to yuan;
 * only positive amounts get a leading plus sign.
 */
package com.torvitor.pinsdoctor.component.income

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.income.business.RecordBillBean

class BillChildAdapter : BaseQuickAdapter<RecordBillBean, BaseViewHolder>(R.layout.item_doctor_income_child) {
    override fun convert(holder: BaseViewHolder, item: RecordBillBean) {
        holder.getView<TextView>(R.id.mUserPayText).text = item.content
        // Zero takes the else branch, so it is shown without a sign.
        if (item.price_bill > 0) {
            holder.getView<TextView>(R.id.mUserPay).text = "+" + MoneyFormat.fenToYuan(item.price_bill)
        } else {
            holder.getView<TextView>(R.id.mUserPay).text = MoneyFormat.fenToYuan(item.price_bill).toString()
        }

    }
}
