/*
 * Carries one patient's detail record (identity, diagnosis, surgery, medication and height/weight)
 * through an Android Parcel. The private constructor reads values in exactly the order
 * writeToParcel writes them, so any added, removed or reordered field must be changed in both
 * places at once. The nullable operation_status travels as a flag plus value, and the medication
 * list travels as a count followed by each MedicineDetail's own parcel data. CREATOR is what
 * Android calls to rebuild an instance from a parcel.
 */
package com.torvitor.pinsdoctor.component.patient.business

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class PatientUserDetailBean(
    val patient_id: String,
    val patient_name: String?,
    val patient_sex: String?,
    val patient_birthday: Date?,
    val patient_disease:String?,
    val disease_date:String?,
    val other_disease_history: String?,
    val medication_history: String?,
    val clinic_hospital:String?,
    val clinic_office:String?,
    val record_url:String?,
    val operation_status: Int?,
    val operation_name:String?,
    val operation_year:String?,
    val disease_ext:String?,
    val take_medication: String?,
    val medication_info: List<MedicineDetail>,
    val symptom_info:String?,
    val dbs_operation_year:String?,
    val neurotomy_operation_year: String?,
    var patient_height: String?,
    var patient_weight: String?
) : Parcelable {
    /**
     * Reads mirror writeToParcel step by step; patient_id is asserted non-null, so a parcel
     * holding a null id throws here. The birthday comes back through readSerializable, and
     * operation_status reads a flag first, so 0 gives null while 1 followed by 5 gives 5.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<MedicineDetail>().apply {
            // The count written before the items drives how many MedicineDetail reads happen (a
            // count of 2 gives two createFromParcel calls). Each item must consume exactly what
            // its own writeToParcel produced, or every later field is read from the wrong place.
            repeat(parcel.readInt()) { add(MedicineDetail.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(patient_id)
        parcel.writeString(patient_name)
        parcel.writeString(patient_sex)
        parcel.writeSerializable(patient_birthday)
        parcel.writeString(patient_disease)
        parcel.writeString(disease_date)
        parcel.writeString(other_disease_history)
        parcel.writeString(medication_history)
        parcel.writeString(clinic_hospital)
        parcel.writeString(clinic_office)
        parcel.writeString(record_url)
        // presence flag followed by the value
        if (operation_status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(operation_status)
        }
        parcel.writeString(operation_name)
        parcel.writeString(operation_year)
        parcel.writeString(disease_ext)
        parcel.writeString(take_medication)
        // The size has to come before the items because the reader has no other way to know where
        // the list ends.
        parcel.writeInt(medication_info.size)
        medication_info.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(symptom_info)
        parcel.writeString(dbs_operation_year)
        parcel.writeString(neurotomy_operation_year)
        parcel.writeString(patient_height)
        parcel.writeString(patient_weight)
    }

    /**
     * Zero means no file descriptors are among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PatientUserDetailBean> {
        override fun createFromParcel(parcel: Parcel): PatientUserDetailBean {
            return PatientUserDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<PatientUserDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
