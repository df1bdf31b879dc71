/*
 * Holds a video consultation form's patient history, diagnosis and record data in public fields.
 * convertToIntroduceDetailBean copies the fields it shares with IntroduceDetailBean so the same
 * data can feed screens built on that type. getDiseaseYear reads disease_date as a whole year and
 * returns null when it is not a plain integer.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.business;

import com.torvitor.pinsdoctor.component.workspace.inquiry.business.IntroduceDetailBean;

import java.io.Serializable;
import java.util.Date;

public class VideoFormDetail implements Serializable {

    public int video_id;
    public String patient_name;
    public String patient_sex;
    public int patient_age;
    public Date patient_birthday;
    public String disease_date;
    public String other_disease_history;// 其他疾病史
    public String medication_history;// 目前用药情况
    public String clinic_office;// 就诊科室
    public String clinic_hospital;// 就诊医院
    public String doctor_name;
    public String record_url;
    public String content;
    public String medicines;
    public Date createdate;

    public String primary_diagnosis;// 初步诊断
    public String disposal_advice;//处置意见
    public String patient_disease;//患者病情描述
    public String assistant_ext;

    /**
     * Copies references, so both beans share the same Date objects. video_id, doctor_name,
     * primary_diagnosis, disposal_advice, patient_disease and assistant_ext are not carried over.
     */
    public IntroduceDetailBean convertToIntroduceDetailBean() {
        IntroduceDetailBean bean = new IntroduceDetailBean();
        bean.patient_name = patient_name;
        bean.patient_sex = patient_sex;
        bean.patient_birthday = patient_birthday;
        bean.disease_date = disease_date;
        bean.other_disease_history = other_disease_history;
        bean.medication_history = medication_history;
        bean.clinic_hospital = clinic_hospital;
        bean.clinic_office = clinic_office;
        bean.record_url = record_url;
        bean.content = content;
        bean.medicines = medicines;
        bean.createdate = createdate;
        bean.patient_age = patient_age;
        return bean;
    }

    /**
     * "2019" yields 2019; a null value or text such as "2019-05" makes Integer.valueOf throw
     * NumberFormatException, which is caught and turned into null.
     */
    public Integer getDiseaseYear() {
        try {
            return Integer.valueOf(disease_date);
        } catch (Exception e) {
            return null;
        }
    }

}
