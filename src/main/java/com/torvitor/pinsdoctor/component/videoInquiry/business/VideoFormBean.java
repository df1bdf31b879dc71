/*
 * Serializable video consultation form record holding patient, history, clinic, diagnosis and
 * medicine text; getDiseaseYear is its only logic and turns the disease_date text into a number.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business;

import java.io.Serializable;
import java.util.Date;

public class VideoFormBean implements Serializable {
    public int video_id;
    public Date createdate;
    public String doctor_name;
    public String patient_name;
    public int patient_age;
    public Date patient_birthday;
    public String patient_sex;
    public String patient_disease;
    public String disease_date;
    public String medication_history;
    public String other_disease_history;
    public String assistant_ext;
    public String clinic_hospital;
    public String clinic_office;
    public String record_url;
    public String primary_diagnosis;
    public String disposal_advice;
    public String content;

    public String medicines;

    /**
     * Integer.valueOf throws on null, non-numeric or out-of-range text, and the catch turns that
     * into null for callers: "12" gives 12, while "abc" or a null disease_date gives null.
     */
    public Integer getDiseaseYear() {
        try {
            return Integer.valueOf(disease_date);
        } catch (Exception esc) {
            return null;
        }
    }
}
