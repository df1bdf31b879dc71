/*
 * A picture or video resource entry that is sent through a Parcel field by field in declaration
 * order, with isSelect defaulting to true when not given.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

data class PicOrVideoBean(
    var id:Int,
    var resource_type:Int,
    var resource_path:String,
    var resource_name:String,
    var resource_date:Long,
    var isSelect:Boolean = true) : Parcelable {
    /**
     * Both strings are asserted non-null, so null path or name data throws while reading; any
     * nonzero int becomes true for isSelect.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(resource_type)
        parcel.writeString(resource_path)
        parcel.writeString(resource_name)
        parcel.writeLong(resource_date)
        // The boolean goes out as 1 or 0 so it matches the int read in the private constructor.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicOrVideoBean> {
        override fun createFromParcel(parcel: Parcel): PicOrVideoBean {
            return PicOrVideoBean(parcel)
        }

        override fun newArray(size: Int): Array<PicOrVideoBean?> {
            return arrayOfNulls(size)
        }
    }
}
