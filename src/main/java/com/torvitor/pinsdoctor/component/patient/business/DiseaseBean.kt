/*
 * Holds one symptom with an optional degree and position, and implements Parcelable so Android can
 * write it into a Parcel and rebuild it. writeToParcel writes the three strings in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

class DiseaseBean(val symptom: String,
                       val degree: String?,
                       val position: String?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiseaseBean> = object : Parcelable.Creator<DiseaseBean> {
            override fun createFromParcel(source: Parcel): DiseaseBean {
                return DiseaseBean(source)
            }

            override fun newArray(size: Int): Array<out DiseaseBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes. The !! on symptom throws NullPointerException if a
     * null string is read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(symptom)
        writeString(degree)
        writeString(position)
    }


    override fun describeContents() = 0
}
