package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

/**
 * 结算详情
 * @property year_cycly String  账单周期，单位年
 * @property bank_card String?  银行账户
 * @property bill_amount Int  账单总价
 * @property bill_status Int  账单状态
 * @property billing_cycle String  账单周期，单位月
 * @property createdate Long  账单生成日期
 * @property doctor_id Int  医生id
 * @property doctor_name String  医生名称
 * @property id Int  账单id
 * @property income_tax Int  个人所得税
 * @property platform_commission Int  平台抽成金额
 * @property salary Int  账单金额
 * @property updatedate Long
 * @property model Int
 */
data class SettlementBillDetailBean(
    var year_cycly: String,
    var bank_card: String?,
    var bill_amount: Int,
    var bill_status: Int,
    var billing_cycle: String,
    var createdate: Long,
    var doctor_id: Int,
    var doctor_name: String,
    var id: Int,
    var income_tax: Int,
    var platform_commission: Int,
    var salary: Int,
    var updatedate: Long,
    val model: Int
): Parcelable {

    /**
     * Field order here is the wire format. createFromParcel reads in exactly this sequence, so any
     * added, removed or reordered field must change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(year_cycly)
        writeString(bank_card)
        writeInt(bill_amount)
        writeInt(bill_status)
        writeString(billing_cycle)
        writeLong(createdate)
        writeInt(doctor_id)
        writeString(doctor_name)
        writeInt(id)
        writeInt(income_tax)
        writeInt(platform_commission)
        writeInt(salary)
        writeLong(updatedate)
        writeInt(model)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SettlementBillDetailBean> {
        override fun createFromParcel(source: Parcel): SettlementBillDetailBean {
            with(source){
                // Only bank_card may come back null. The other strings are non-null properties, so
                // the !! reads hold for any parcel written by writeToParcel.
                return SettlementBillDetailBean(
                    readString()!!,
                    readString(),
                    readInt(),
                    readInt(),
                    readString()!!,
                    readLong(),
                    readInt(),
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readLong(),
                    readInt(),
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<SettlementBillDetailBean>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementBillDetailBean> = Creator()
    }
}
