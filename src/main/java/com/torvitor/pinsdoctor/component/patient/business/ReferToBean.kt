/*
 * Carries a referral target doctor's id, face URL, name, hospital, position and office, and
 * implements Parcelable so Android can flatten it into a Parcel and rebuild it. writeToParcel
 * writes the six strings in constructor order, and Creator reads them back in that same order.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

data class ReferToBean(
    val to_doctor_id: String,
    val to_doctor_face_url: String,
    val to_doctor_name: String,
    val hospital_name: String,
    val to_doctor_position: String,
    val to_doctor_office: String,
) : Parcelable {
    /**
     * Declared outside the constructor, so it is not written to the Parcel and resets to false on
     * rebuild; it also plays no part in equals, hashCode or copy.
     */
    var isActive: Boolean = false
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // This write order must match the read order in createFromParcel.
            writeString(to_doctor_id)
            writeString(to_doctor_face_url)
            writeString(to_doctor_name)
            writeString(hospital_name)
            writeString(to_doctor_position)
            writeString(to_doctor_office)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReferToBean> {
        override fun createFromParcel(parcel: Parcel): ReferToBean {
            return ReferToBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReferToBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferToBean> = Creator()
    }

}
