/*
 * Holds one patient picture or video resource with its owner, physician, description, capture
 * time, selection flag and sending doctor, and moves it between Android components as a
 * Parcelable. writeToParcel emits the fields in a fixed sequence, and CREATOR.createFromParcel
 * consumes them in that same sequence. Adding, removing or reordering a field must be done in both
 * places, or every later value is read from the wrong slot.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

data class PatientPicOrVideoBean(
    var user_id: Int?,
    var physician_id: Int?,
    var resource_path: String,
    var resource_type: String,
    var resource_description: String?,
    var resource_name: String?,
    var photograph_time: String?,
    var resource_id: Int,
    var isSelect: Boolean = true,
    var from_doctor_id: Int?,
    var from_doctor_name: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val userId = user_id
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        val physicianId = physician_id
        if (physicianId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(physicianId)
        }
        parcel.writeString(resource_path)
        parcel.writeString(resource_type)
        parcel.writeString(resource_description)
        parcel.writeString(resource_name)
        parcel.writeString(photograph_time)
        parcel.writeInt(resource_id)
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isSelect) 1 else 0)
        val fromDoctorId = from_doctor_id
        if (fromDoctorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fromDoctorId)
        }
        parcel.writeString(from_doctor_name)
    }

    companion object CREATOR : Parcelable.Creator<PatientPicOrVideoBean> {
        override fun createFromParcel(parcel: Parcel): PatientPicOrVideoBean {
            // Arguments are read in write order. For a null user_id the parcel holds only 0, so
            // the reader sees 0, yields null and reads no value. A user_id of 42 is stored as 1
            // then 42.
            return PatientPicOrVideoBean(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PatientPicOrVideoBean?> {
            return arrayOfNulls(size)
        }
    }
}
