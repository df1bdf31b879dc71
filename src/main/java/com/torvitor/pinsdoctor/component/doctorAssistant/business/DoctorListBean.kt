/*
 * Holds one doctor row from the doctor list request and copies it into an Android Parcel field by
 * field, so a row can be passed in an Intent or Bundle. CREATOR rebuilds the row by reading those
 * fields back in the same order.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.business

import android.os.Parcel
import android.os.Parcelable

data class DoctorListBean(
        val doctor_id: Int,
        val doctor_name: String,
        val doctor_avatar: String,
        val professional_title: String,
        val profession: String?,
        val hospital_name: String,
        val remotectrl_open: Int):Parcelable{
    /**
     * The write order must match the read order in createFromParcel exactly, because a Parcel has
     * no field names and is read back purely by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(doctor_id)
        parcel.writeString(doctor_name)
        parcel.writeString(doctor_avatar)
        parcel.writeString(professional_title)
        parcel.writeString(profession)
        parcel.writeString(hospital_name)
        parcel.writeInt(remotectrl_open)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctorListBean> {
        /**
         * Only profession is nullable, so it is the only string read without !!.
         */
        override fun createFromParcel(parcel: Parcel): DoctorListBean {
            return DoctorListBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt())
        }

        /**
         * Slots start empty and are filled by the caller.
         */
        override fun newArray(size: Int): Array<DoctorListBean?> {
            return arrayOfNulls(size)
        }
    }

}
