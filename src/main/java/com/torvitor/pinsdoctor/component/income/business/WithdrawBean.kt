/*
 * Carries three integer withdrawal amounts and implements Parcelable by hand.
 */
package com.torvitor.pinsdoctor.component.income.business

import android.os.Parcel
import android.os.Parcelable

data class WithdrawBean(
    val drawable: Int,//可提现
    val wait_draw: Int,//待到账
    val drawn: Int//已提现
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes drawable, wait_draw and drawn in that order. createFromParcel reads them back in
        // the same positional order, so any change to the fields must update both sides.
        dest.writeInt(drawable)
        dest.writeInt(wait_draw)
        dest.writeInt(drawn)
    }

    companion object CREATOR : Parcelable.Creator<WithdrawBean> {
        override fun createFromParcel(parcel: Parcel): WithdrawBean = WithdrawBean(
            parcel.readInt(), parcel.readInt(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<WithdrawBean?> {
            // Returns an array of size nulls for the framework to fill, as Parcelable.Creator
            // requires.
            return arrayOfNulls(size)
        }
    }
}
