/*
 * Serializable patient profile with identity, contact, health, diary-date and appointment fields,
 * all public. Only getName adds logic, by choosing which of two name fields to show.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;
import java.util.Date;

public class PatientDetail implements Serializable {
    public String im_id;

    public String openid;
    public String user_id;
    public String user_name;
    public String user_face_url;
    public String user_qrcode_url;

    public String user_telephone;
    public String patient_idtype;
    public String patient_idcardnum;

    public String patient_name;
    public String patient_sex;
    public Date patient_birthday;
    public int user_real_id;
    public String age;

    public int patient_height;
    public int patient_weight;

    public String patient_health_note;
    public String patient_disease;

    public int patient_type;
    public Date diary_date;
    public Date questionnaire_date;
    public Date telemeter_date;
    public String patient_tel;
    public String contact_person;
    public String contact_relation;
    public String contact_tel;
    public String contact_country;
    public String contact_province;
    public String contact_city;
    public String contact_address;
    public String note;

    public String token;
    public int is_outpatient;
    public int appointment_id;
    public int appointment_relation;
    public int applyed_card;
    public int applyed_card_status;

    /**
     * Falls back to user_name only when patient_name is null. An empty patient_name is still
     * returned, so "" wins over a filled user_name.
     */
    public String getName() {
        return patient_name == null ? user_name : patient_name;
    }
}
