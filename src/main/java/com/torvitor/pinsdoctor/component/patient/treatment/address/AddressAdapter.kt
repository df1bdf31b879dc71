/*
 * Shows a selectable list of address regions, one row per AddressNewBean, and reports row taps
 * through OnClickListener. The constructor copies the given list into dataList. onBindViewHolder
 * colours each row by selectCode and shows a letter header only at the start of each run of equal
 * first letters, found by comparing with the previous item. setOnClick may be called after
 * binding, because the listener is read at tap time.
 */
package com.torvitor.pinsdoctor.component.patient.treatment.address

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.utils.ViewHolder

class AddressAdapter(data: ArrayList<AddressNewBean>) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holds the adapter's own copy of the rows, so later changes to the list passed to the
     * constructor are not shown.
     */
    var dataList: ArrayList<AddressNewBean> = arrayListOf()
    var onClickListener: OnClickListener? = null

    init {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnClick(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_address_select, parent, false)

        val holder = ViewHolder(view)

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val name = holder.get<TextView>(R.id.name)
        val firstLetter = holder.get<TextView>(R.id.first_letter)

        val address_select: ImageView = holder.get(R.id.address_select)

        val data: AddressNewBean? = dataList[position]

        if (data != null) {
            name.text = data.name.toString()

            // A null selectCode counts as not selected, which gives grey text and a hidden tick.
            if (data.selectCode != null && data.selectCode!!) {
                name.setTextColor(Color.parseColor("#3072F6"))
                address_select.visibility = View.VISIBLE
            } else {
                name.setTextColor(Color.parseColor("#292f38"))
                address_select.visibility = View.GONE
            }

            // With letters A, A, B the rows show A, an empty header, then B; the first row always
            // shows its letter.
            if (position == 0) {
                firstLetter.text = data.first_letter.toString()
            } else {
                // The letter header is shown only where it differs from the previous item
                if (data.first_letter != null && data.first_letter == dataList[position - 1]?.first_letter) {
                    firstLetter.text = ""
                } else {
                    firstLetter.text = data.first_letter.toString()
                }
            }
        }

        // The listener is looked up on each tap, and the bound item is passed to it as is.
        holder.itemView.setOnClickListener {
            onClickListener?.onClick(data)
        }
    }

    interface OnClickListener {
        fun onClick(data: AddressNewBean?)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
