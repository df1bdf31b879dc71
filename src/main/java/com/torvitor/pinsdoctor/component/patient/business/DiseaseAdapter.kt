/*
 * Binds a DiseaseBean into the list row given by item_disease_info. bindViewData hands each item
 * to bindRemoteViewData, which writes a single text line. That line joins position, degree and
 * symptom with two spaces between each part.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.widget.TextView
import com.torvitor.base.recyclerview.BaseRecyclerAdapter
import com.torvitor.base.recyclerview.IBaseRecyclerDataBinder
import com.torvitor.pinsdoctor.R

class DiseaseAdapter : IBaseRecyclerDataBinder<DiseaseBean> {

    override fun bindViewData(holder: BaseRecyclerAdapter.ViewHolder, s: DiseaseBean, position: Int) {
        bindRemoteViewData(holder, s, position)
    }

    /**
     * 绑定远程数据的视图
     *
     * @param holder   ViewHolder
     * @param item     数据源
     * @param position 位置
     */
    private fun bindRemoteViewData(holder: BaseRecyclerAdapter.ViewHolder, item: DiseaseBean, position: Int) {
        val textView = holder.get<TextView>(R.id.tv_disease_info)
        // An empty or null position is dropped. For example, degree "mild" and symptom "pain" give
        // "mild  pain". A null degree is concatenated as the text "null".
        if (item.position.isNullOrEmpty())
            textView.text = item.degree + "  " + item.symptom
        else
            textView.text = item.position + "  " + item.degree + "  " + item.symptom
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.item_disease_info
    }
}
