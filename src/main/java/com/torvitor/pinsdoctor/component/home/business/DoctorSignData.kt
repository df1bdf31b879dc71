/*
 * Carries one doctor's sign record for a meeting and makes it Parcelable so it can be passed
 * between Android components. The secondary constructor and writeToParcel must handle the same
 * nine fields in the same order, because a Parcel stores values in sequence with no field names.
 */
package com.torvitor.pinsdoctor.component.home.business

import android.os.Parcel
import android.os.Parcelable

data class DoctorSignData(
    val id: String,
    var doctor_name: String?,
    val meeting_name: String,
    val meeting_start: Long,
    val meeting_end: Long,
    val location: String,
    val doctor_id: Int,
    val is_sign: Boolean,
    val sign_date: Long

) :Parcelable{
        /**
         * The !! assertions mean a parcel holding null for id, meeting_name or location throws
         * here; only doctor_name may be null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()!=0,
            parcel.readLong()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(doctor_name)
            parcel.writeString(meeting_name)
            parcel.writeLong(meeting_start)
            parcel.writeLong(meeting_end)
            parcel.writeString(location)
            parcel.writeInt(doctor_id)
            // The Boolean is stored as an int (1 or 0), and the reading constructor treats any
            // nonzero value as true.
            parcel.writeInt(if (is_sign) 1 else 0)
            parcel.writeLong(sign_date)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DoctorSignData> {
                override fun createFromParcel(parcel: Parcel): DoctorSignData {
                    return DoctorSignData(parcel)
                }

                override fun newArray(size: Int): Array<DoctorSignData?> {
                    return arrayOfNulls(size)
                }
            }
        }


}
