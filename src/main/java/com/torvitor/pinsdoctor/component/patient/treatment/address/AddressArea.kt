/*
 * Draws the address levels chosen so far as a vertical list, each row with a CircleRing ring and
 * dashed connectors. While fewer than three levels are chosen, it adds one trailing prompt row.
 * getItemCount decides whether the prompt row exists. onBindViewHolder tells chosen rows from the
 * prompt by comparing position with dataList1.size. Taps on chosen rows report their position
 * through OnClickListener.
 */
package com.torvitor.pinsdoctor.component.patient.treatment.address

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.common.view.CircleRing
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder

class AddressArea(context: Context, data: ArrayList<AddressNewBean>) :
    RecyclerView.Adapter<ViewHolder>() {

    var dataList1: ArrayList<AddressNewBean> = arrayListOf()
    var onClickListener: OnClickListener? = null
    /**
     * Kept so that dip sizes for the ring radius and dash width can be converted to pixels during
     * binding.
     */
    var context1: Context? = null

    init {
        dataList1.clear()
        dataList1.addAll(data)
        this.context1 = context
        notifyDataSetChanged()
    }

    fun setOnClick(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_address_have_select, parent, false)

        val holder = ViewHolder(view)

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.get<CircleRing>(R.id.circleView)
        val tv = holder.get<TextView>(R.id.have_select)

        view.setDashWidth(UiUtils.dip2px(context1, 1f))
        view.setDashTopColor(Color.parseColor("#3072F6"))
        view.setDashBottomColor(Color.parseColor("#3072F6"))
        view.setCircleR(UiUtils.dip2px(context1, 6f))
        view.setCircleColor(Color.parseColor("#3072F6"))

        // Positions below the list size are chosen levels; the single position past the end is the
        // prompt row.
        if(dataList1.size > position){
            val data: AddressNewBean? = dataList1[position]
            // The first row has no upper dash, the second has both, and later rows have only the
            // upper one, so the connector runs between consecutive rows.
            when (position) {
                0 -> {
                    view.setDashTop(false)
                    view.setDashBottom(true)
                    view.setIsFill(true)
                }
                1 -> {
                    view.setDashTop(true)
                    view.setDashBottom(true)
                    view.setIsFill(true)
                }
                else -> {
                    view.setDashTop(true)
                    view.setDashBottom(false)
                    view.setIsFill(true)
                }
            }

            tv.text = data?.name.toString()
            tv.setTextColor(Color.parseColor("#292f38"))

            holder.itemView.setOnClickListener {
                onClickListener?.onClick(position)
            }
        }else{
            view.setDashTop(true)
            view.setDashBottom(false)
            view.setIsFill(false)

            tv.setTextColor(Color.parseColor("#3072F6"))

            if (dataList1.size == 1) {
                tv.text = "请选择城市"
            } else {
                tv.text = "请选择区/县"
            }
        }
    }

    interface OnClickListener {
        fun onClick(position: Int)
    }

    override fun getItemCount(): Int {
        // An empty list gives no rows and three chosen levels give exactly three rows. Any other
        // size adds one prompt row, so one chosen level gives two rows and two chosen levels give
        // three.
        return if(dataList1.isEmpty() || dataList1.size == 3) {
            dataList1.size
        } else {
            dataList1.size + 1
        }
    }
}
