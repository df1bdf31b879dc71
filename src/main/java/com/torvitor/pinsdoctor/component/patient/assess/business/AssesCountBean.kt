/*
 * Parcelable summary of one assessment scale within a category, pairing its module and scale name
 * with a count. writeToParcel and createFromParcel must keep the same five-field order.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

import android.os.Parcel
import android.os.Parcelable

/**
 * size defaults to 0 only when the constructor omits it, and a parceled copy carries whatever
 * value was written.
 */
data class AssesCountBean(
    val module: Int,
    val size: Int = 0,
    val scale_name: String,
    val category_name: String,
    val category_id: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(module)
        parcel.writeInt(size)
        parcel.writeString(scale_name)
        parcel.writeString(category_name)
        parcel.writeInt(category_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssesCountBean> {
        /**
         * Both names are read with !!, so a null string in the parcel throws instead of building
         * an object.
         */
        override fun createFromParcel(parcel: Parcel): AssesCountBean {
            return AssesCountBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AssesCountBean?> {
            return arrayOfNulls(size)
        }
    }
}
