/*
 * Carries one answered assessment record between Android components by flattening it into a Parcel
 * and rebuilding it from one. writeToParcel and CREATOR.createFromParcel must handle all fourteen
 * fields in the same order and with the same types.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

import android.os.Parcel
import android.os.Parcelable

data class AssesAnswerList(
    val id: Int,
    val score: Float,
    val module: Int,
    val score_detail: String,
    val createdate: Long,
    val createuserid: String,
    val degree: Int,
    val scale_name: String,
    var size: Int,
    val total_score: Float,
    val patient_name: String,
    var isSelect: Boolean = false,
    val scale_record_id: Int,
    val from_doctor_name: String?
) : Parcelable {

    /**
     * The write order is the format: createFromParcel reads by position, so adding or moving a
     * field here without the same change there shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(score)
        parcel.writeInt(module)
        parcel.writeString(score_detail)
        parcel.writeLong(createdate)
        parcel.writeString(createuserid)
        parcel.writeInt(degree)
        parcel.writeString(scale_name)
        parcel.writeInt(size)
        parcel.writeFloat(total_score)
        parcel.writeString(patient_name)
        // isSelect is written as 1 or 0, and the reader takes any nonzero int as true.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeInt(scale_record_id)
        // This is the only string that may be null, and it is read back without a null assertion.
        parcel.writeString(from_doctor_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssesAnswerList> {
        override fun createFromParcel(parcel: Parcel): AssesAnswerList {
            // Arguments follow constructor order, and the four non-null strings use !!, so a null
            // in any of those slots throws NullPointerException.
            return AssesAnswerList(
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AssesAnswerList?> {
            return arrayOfNulls(size)
        }
    }
}
