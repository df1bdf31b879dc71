/*
 * An assessment category that Android can pass between components as a Parcelable. The parcel
 * holds only an ordered run of values, so writeToParcel and the Parcel constructor must keep the
 * same field order. The nullable selectType is stored as a marker int followed by an optional
 * value. CREATOR is what the platform calls to rebuild instances.
 */
package com.torvitor.pinsdoctor.component.patient.assess.business

import android.os.Parcel
import android.os.Parcelable

data class AssesTypeBean(
        val id: Int,
        val module: Int,//模块
        val name: String,
        val icon: String?,
        val category_id: Int,
        var selectType: Boolean?,//多选或者单选
        val patient_rank: Int,//推荐排序
        val doctor_rank: Int,//选择排序
        var isSelect: Boolean = false) : Parcelable
{
    // Reads fields in exactly the order writeToParcel wrote them. The name is asserted non-null
    // because it was written from a non-null property.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            // a 0 marker means null, otherwise the value follows
            parcel.readInt().let {
                // A marker of 1 followed by 0 gives false. A lone 0 gives null, and the next int
                // is then patient_rank.
                when(it)
                {
                    0->null
                    else->{
                        parcel.readInt()!=0
                    }
                }
            },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(module)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeInt(category_id)
        // Only a non-null value writes the marker 1 here. For null, the 0 written below serves as
        // the marker, so true writes 1,1 and false writes 1,0.
        val type=selectType.let {
            when (it)
            {
                null->0
                else->{
                    parcel.writeInt(1)
                    if (it) 1 else 0
                }
            }
        }
        parcel.writeInt(type)
        parcel.writeInt(patient_rank)
        parcel.writeInt(doctor_rank)
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssesTypeBean> {
        override fun createFromParcel(parcel: Parcel): AssesTypeBean {
            return AssesTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<AssesTypeBean?> {
            return arrayOfNulls(size)
        }
    }


}
