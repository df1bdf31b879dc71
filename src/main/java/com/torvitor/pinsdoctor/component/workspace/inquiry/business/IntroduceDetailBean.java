/*
 * Public-field data holder for a patient's consultation details: identity, sex, age and birthday,
 * disease and question, allergy and pregnancy answers, clinic and doctor details, history,
 * diagnosis and medicines.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry.business;

import java.util.Date;

public class IntroduceDetailBean {

    public int id;
    public String patient_id;
    public String patient_name;
    public String patient_sex;
    public int patient_age;
    public Date patient_birthday;
    public String patient_disease;
    public String question;
    /**
     * Boxed Boolean rather than boolean, so this and pregnancy may be null.
     */
    public Boolean allergy;
    public String allergy_source;
    public Boolean pregnancy;
    public String content;
    public String record_url;
    public String doctor_name;
    public String assistant_ext;
    public String clinic_hospital;
    public String clinic_office;
    public String disease_date;
    public String medication_history;
    public String other_disease_history;
    public String disposal_advice;
    public String primary_diagnosis;
    public String medicines;

    public Date createdate;

    /**
     * Parses disease_date as a plain integer and returns null when it is null or not an integer;
     * for example "2019" gives 2019 but "2019-05" gives null.
     */
    public Integer getDiseaseYear() {
        try {
            return Integer.parseInt(disease_date);
        }catch (Exception e) {
            return null;
        }
    }

}
