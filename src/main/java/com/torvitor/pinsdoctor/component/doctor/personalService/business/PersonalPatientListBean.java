/*
 * Serializable record of public fields for one patient entry, its package and time span; nothing
 * validates them, so unset fields stay null or zero.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService.business;

import java.io.Serializable;
import java.util.Date;

public class PersonalPatientListBean implements Serializable {

    public int id;
    public Date createdate;
    /**
     * These times are raw long values, unlike createdate, which is a Date.
     */
    public long start_time;
    public long end_time;
    public String patient_id;
    public String patient_name;
    public int patient_age;
    public String patient_sex;
    public String patient_face_url;
    public String patient_health_note;
    public String package_name;
    public String package_introduce;
    public int video_count;
    public int inquiry_count;
}
