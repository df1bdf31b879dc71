package com.torvitor.pinsdoctor.component.patient.assess

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.pinsdoctor.R

/**
 * Row for one medication of the last-medication list: the text as given ("name,dosage" or an old plain string).
 */
class DrugAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_asses_drug) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.mDrugTv, item)
    }
}
