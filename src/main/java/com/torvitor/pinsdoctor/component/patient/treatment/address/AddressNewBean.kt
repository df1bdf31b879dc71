/*
 * Parcelable region entry with codes, name, first letter and an optional selection flag.
 * writeToParcel and Creator must keep the same field order, because the parcel stores values
 * without names.
 */
package com.torvitor.pinsdoctor.component.patient.treatment.address

import android.os.Parcel
import android.os.Parcelable

data class AddressNewBean(
    var code: String?,
    var name: String?,
    val city_code: String?,
    val province_code: String?,
    val first_letter: String?,
    var selectCode: Boolean?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(city_code)
        parcel.writeString(province_code)
        parcel.writeString(first_letter)
        // A leading flag marks whether selectCode is present
        val selectCode = this.selectCode
        if (selectCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selectCode) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AddressNewBean> {
        override fun createFromParcel(parcel: Parcel): AddressNewBean {
            // Arguments are evaluated left to right, so the reads follow the write order. The last
            // argument reads the presence flag first and then reads the value only when the flag
            // is non-zero.
            return AddressNewBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddressNewBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressNewBean> = Creator()
    }
}
