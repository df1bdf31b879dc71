/*
 * Carries a custom tag's name and optional colour index, and can be passed between Android
 * components as a Parcelable.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

data class PatientCustomTagData(
    var name: String?,
    var color: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A 0 or 1 flag is written before the colour so that a null colour survives the trip, and
        // the reader must follow this order.
        if (color == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PatientCustomTagData> {
        override fun createFromParcel(parcel: Parcel): PatientCustomTagData {
            // A flag of 0 means no colour was written, so the second readInt is skipped and color
            // stays null.
            return PatientCustomTagData(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<PatientCustomTagData?> {
            return arrayOfNulls(size)
        }
    }
}
