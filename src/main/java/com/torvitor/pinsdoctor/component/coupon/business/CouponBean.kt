/*
 * Holds one coupon as delivered by the server and lets it be passed between Android components as
 * a Parcelable. writeToParcel writes the constructor fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order. The two lists must therefore change
 * together whenever a field is added, removed or reordered.
 */
package com.torvitor.pinsdoctor.component.coupon.business

import android.os.Parcel
import android.os.Parcelable

data class CouponBean(
    val createdate: Long,         // 创建时间
    val id: Int,                  // ID
    val name: String,             // 名称
    val doctor_name: String?,              // 哪位医生创建
    val type: Int,                // 类型
    val status: Int,              // 状态
    val cond_module:Int,          //使用模块
    val cond_limit_price:Int,     //满减阈值
    val cond_effective_days:Int,  //有效天数
    val release_count:Int,        //总发放数量
    val send_count:Int,           //发放数量
    val cond_start_date:Long,     //开始时间
    val cond_end_date:Long,       //结束时间
    val description:String,       //描述
    val target_type:Int,          //针对类型
    val target_id: String?,
    val special_price:Int,        //现价/减免价
    val cost_price:Int,           //原价
    val createuserid:String,      //创建人员ID
    val updatedate:Long,          //更新日期
    val subtitle:String,
    val android_url:String?,          //卡券跳转android url

    ) : Parcelable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString
     * and is not written to the parcel. An unparceled copy starts at 0.
     */
    var countToSend = 0//优惠券的发送数量

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CouponBean> {
        override fun createFromParcel(parcel: Parcel): CouponBean {
            // name, description, createuserid and subtitle are non-null, so a null read for any of
            // them throws a NullPointerException here.
            return CouponBean(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CouponBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the read order in createFromParcel. Longs, ints and strings must line up
     * one for one, or every later field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createdate)
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(doctor_name)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeInt(cond_module)
        parcel.writeInt(cond_limit_price)
        parcel.writeInt(cond_effective_days)
        parcel.writeInt(release_count)
        parcel.writeInt(send_count)
        parcel.writeLong(cond_start_date)
        parcel.writeLong(cond_end_date)
        parcel.writeString(description)
        parcel.writeInt(target_type)
        parcel.writeString(target_id)
        parcel.writeInt(special_price)
        parcel.writeInt(cost_price)
        parcel.writeString(createuserid)
        parcel.writeLong(updatedate)
        parcel.writeString(subtitle)
        parcel.writeString(android_url)
    }

}
