/*
 * A patient detail record that Android can pass between components through a Parcel. writeToParcel
 * writes every field in constructor order, putting a 0/1 presence flag before each nullable number
 * and before the tag list, and Creator.createFromParcel reads them back in exactly the same order
 * to rebuild the object. The two methods share no state but must stay in lockstep: adding,
 * removing or reordering a field on one side only shifts every later read. CREATOR in the
 * companion is the static hook Android uses to find the Creator.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable

/**
 * The fields with "" defaults still go through the parcel as non-null strings, so createFromParcel
 * reads them with !!; the var fields can be reassigned after construction.
 */
data class PatientDetailData(
    val user_id: String,
    val user_name: String?,//用户姓名
    val patient_name: String?,
    val nick_name: String,
    val user_sex: String?,
    val user_birthday: Long?,
    val user_tel: String?,
    val province_code: String,
    val user_province: String = "",
    val city_code: String,
    val user_city: String = "",
    val area_code: String,
    val area: String = "",
    val user_communicationaddr: String = "",
    val user_idtype: String?,
    val user_idcardnum: String?,
    val user_disease: String,
    val disease_date: String?,
    val alias: String?,
    val my_create: Boolean,
    val patient_id: String?,//唯一ID
    val attention: Int,//对当前用户的关注度
    val remote_control: Boolean,
    val programmer: Boolean,
    val established_id: Int,//患者当前正在使用的预设
    val is_binding: Int,
    val disease_time: Int?,//患病时长
    val createdate: Long,//创建时间
    val vns_indication: String,
    val response_tag: String,
    val face_url: String,
    val appointment_relation: Int,
    val user_real_id: Int,
    var patient_height: String?,
    var patient_weight: String?,
    var tele_stim_id: Int?,
    var tele_model: Int?,
    var doctor_tags: List<PatientCustomTagData>?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(user_id)
        out.writeString(user_name)
        out.writeString(patient_name)
        out.writeString(nick_name)
        out.writeString(user_sex)
        // A nullable Long has no null form in a Parcel, so a flag comes first: null writes only 0,
        // while a value writes 1 followed by the long, which is the shape createFromParcel
        // expects.
        if (user_birthday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(user_birthday)
        }
        out.writeString(user_tel)
        out.writeString(province_code)
        out.writeString(user_province)
        out.writeString(city_code)
        out.writeString(user_city)
        out.writeString(area_code)
        out.writeString(area)
        out.writeString(user_communicationaddr)
        out.writeString(user_idtype)
        out.writeString(user_idcardnum)
        out.writeString(user_disease)
        out.writeString(disease_date)
        out.writeString(alias)
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        out.writeInt(if (my_create) 1 else 0)
        out.writeString(patient_id)
        out.writeInt(attention)
        out.writeInt(if (remote_control) 1 else 0)
        out.writeInt(if (programmer) 1 else 0)
        out.writeInt(established_id)
        out.writeInt(is_binding)
        if (disease_time == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(disease_time)
        }
        // createdate is written as a long and must be read with readLong, or every field after it
        // is misaligned.
        out.writeLong(createdate)
        out.writeString(vns_indication)
        out.writeString(response_tag)
        out.writeString(face_url)
        out.writeInt(appointment_relation)
        out.writeInt(user_real_id)
        out.writeString(patient_height)
        out.writeString(patient_weight)
        if (tele_stim_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // tele_stim_id is a var, so Kotlin cannot smart-cast it after the null check, and !!
            // is needed to get the Int.
            out.writeInt(tele_stim_id!!)
        }
        if (tele_model == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tele_model!!)
        }
        // The tag list is written as a flag, then a count, then each tag's own parcel data. For
        // two tags the stream is 1, 2, tag, tag. An empty list writes 1, 0, which keeps it
        // distinct from null.
        if (doctor_tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(doctor_tags!!.size)
            for (data in doctor_tags!!) {
                data.writeToParcel(out, flags)
            }
        }

    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PatientDetailData> {
        override fun createFromParcel(parcel: Parcel): PatientDetailData {
            // Fields that are non-null in the constructor are read with !!, so a null string at
            // these positions throws a NullPointerException instead of building an invalid object.
            val user_id = parcel.readString()!!
            val user_name = parcel.readString()
            val patient_name = parcel.readString()
            val nick_name = parcel.readString()!!
            val user_sex = parcel.readString()
            // The presence flag is read first; the long is read only when the flag is nonzero,
            // matching the writer.
            val user_birthday = if (parcel.readInt() == 0) null else parcel.readLong()
            val user_tel = parcel.readString()
            val province_code = parcel.readString()!!
            val user_province = parcel.readString()!!
            val city_code = parcel.readString()!!
            val user_city = parcel.readString()!!
            val area_code = parcel.readString()!!
            val area = parcel.readString()!!
            val user_communicationaddr = parcel.readString()!!
            val user_idtype = parcel.readString()
            val user_idcardnum = parcel.readString()
            val user_disease = parcel.readString()!!
            val disease_date = parcel.readString()
            val alias = parcel.readString()
            val my_create = parcel.readInt() != 0
            val patient_id = parcel.readString()
            val attention = parcel.readInt()
            val remote_control = parcel.readInt() != 0
            val programmer = parcel.readInt() != 0
            val established_id = parcel.readInt()
            val is_binding = parcel.readInt()
            val disease_time = if (parcel.readInt() == 0) null else parcel.readInt()
            val createdate = parcel.readLong()
            val vns_indication = parcel.readString()!!
            val response_tag = parcel.readString()!!
            val face_url = parcel.readString()!!
            val appointment_relation = parcel.readInt()
            val user_real_id = parcel.readInt()
            val patient_height = parcel.readString()
            val patient_weight = parcel.readString()
            val tele_stim_id = if (parcel.readInt() == 0) null else parcel.readInt()
            val tele_model = if (parcel.readInt() == 0) null else parcel.readInt()
            // The count written by writeToParcel is used both as the list capacity and as the loop
            // bound. Each tag is rebuilt by PatientCustomTagData.CREATOR, which must consume
            // exactly the bytes that the tag's writeToParcel produced.
            val doctor_tags = if(parcel.readInt() == 0) null else {
                val arrCap = parcel.readInt()
                val arr = ArrayList<PatientCustomTagData>(arrCap)
                for (i in 0 until arrCap) {
                    arr.add(PatientCustomTagData.CREATOR.createFromParcel(parcel))
                }
                arr
            }
            // Arguments are positional, so they must follow the constructor's declaration order
            // exactly.
            return PatientDetailData(
                user_id,
                user_name,
                patient_name,
                nick_name,
                user_sex,
                user_birthday,
                user_tel,
                province_code,
                user_province,
                city_code,
                user_city,
                area_code,
                area,
                user_communicationaddr,
                user_idtype,
                user_idcardnum,
                user_disease,
                disease_date,
                alias,
                my_create,
                patient_id,
                attention,
                remote_control,
                programmer,
                established_id,
                is_binding,
                disease_time,
                createdate,
                vns_indication,
                response_tag,
                face_url,
                appointment_relation,
                user_real_id,
                patient_height,
                patient_weight,
                tele_stim_id,
                tele_model,
                doctor_tags
            )
        }

        /**
         * Android uses this to allocate typed arrays when unparcelling arrays of this class; slots
         * start as null.
         */
        override fun newArray(size: Int): Array<PatientDetailData?> {
            return arrayOfNulls(size)
        }


    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatientDetailData> = Creator()
    }
}
