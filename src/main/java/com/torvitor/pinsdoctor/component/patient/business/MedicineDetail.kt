/*
 * Holds one medicine entry: its id, plan id, name, frequency and dosage, two JSON-text status
 * fields, and a creation timestamp. It is Parcelable so Android can write it into a Parcel and
 * rebuild it. writeToParcel writes two ints, five strings and one long, and the Parcel constructor
 * reached through CREATOR reads them back in exactly that order. All five strings are nullable, so
 * a null in any of them passes through without an error.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

class MedicineDetail(val id: Int,
                          val plan_id: Int,
                          val medicine_name: String?,
                          val medicine_freq: String?,
                          val medicine_dosage: String?,
                          val dissatisfaction_reason: String?,
                          val adverse_symptom: String?,
                          val createdate: Long) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicineDetail> = object : Parcelable.Creator<MedicineDetail> {
            override fun createFromParcel(source: Parcel): MedicineDetail {
                return MedicineDetail(source)
            }

            override fun newArray(size: Int): Array<out MedicineDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The order must match writeToParcel field for field. Adding or reordering a field on only one
     * side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(plan_id)
        writeString(medicine_name)
        writeString(medicine_freq)
        writeString(medicine_dosage)
        writeString(dissatisfaction_reason)
        writeString(adverse_symptom)
        writeLong(createdate)
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0
}
