/*
 * Holds one year's settlement bills as a ParentItem that can also pass through a Parcel.
 * writeToParcel writes the year, the detail count, each detail through its own writeToParcel, and
 * then year_cycly. Creator reads these back in the same order.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable
import com.torvitor.pinsdoctor.component.income.business.ParentItem

data class SettlementBillBean(
    var current_year: Int,
    var data: List<SettlementBillDetailBean>,
    var year_cycly: String
) : ParentItem(),Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current_year)
        // The count comes first so the reader knows how many detail entries follow.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeString(year_cycly)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SettlementBillBean> {
        override fun createFromParcel(parcel: Parcel): SettlementBillBean {
            val current_year=parcel.readInt()
            val size=parcel.readInt()
            val data= mutableListOf<SettlementBillDetailBean>()
            // With size 3 this reads three details; with 0 the range is empty and the list stays
            // empty.
            for(i in 1..size){
                data.add(SettlementBillDetailBean.CREATOR.createFromParcel(parcel))
            }
            // This read comes after the details, so each detail's CREATOR must read exactly the
            // bytes it wrote.
            val year_cycly=parcel.readString()!!
            return SettlementBillBean(current_year,data,year_cycly)
        }

        override fun newArray(size: Int): Array<SettlementBillBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementBillBean> = Creator()
    }

}
