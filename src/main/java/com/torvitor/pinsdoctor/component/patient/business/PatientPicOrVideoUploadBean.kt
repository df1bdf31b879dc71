/*
 * Describes a picture or video resource with a numeric type code and an optional related id, date
 * and creator id, and moves it between Android components as a Parcelable. Fields are written and
 * read back in one fixed order, so both methods must change together.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

data class PatientPicOrVideoUploadBean(
    var resource_path: String,
    var resource_type: Int,
    var resource_description: String?,
    var resource_name: String?,
    var relate_id: Int?,
    var resource_date: Long?,
    var createuserid: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resource_path)
        parcel.writeInt(resource_type)
        parcel.writeString(resource_description)
        parcel.writeString(resource_name)
        val relateId = relate_id
        if (relateId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relateId)
        }
        val resourceDate = resource_date
        if (resourceDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The presence flag is an Int even though the value is a Long, so createFromParcel
            // reads them back with readInt then readLong to match.
            parcel.writeLong(resourceDate)
        }
        val createUserId = createuserid
        if (createUserId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createUserId)
        }
    }

    companion object CREATOR : Parcelable.Creator<PatientPicOrVideoUploadBean> {
        override fun createFromParcel(parcel: Parcel): PatientPicOrVideoUploadBean {
            return PatientPicOrVideoUploadBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PatientPicOrVideoUploadBean?> {
            return arrayOfNulls(size)
        }
    }
}
