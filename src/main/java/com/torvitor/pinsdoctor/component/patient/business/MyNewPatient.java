/*
 * Serializable patient record with public fields and no logic; EventMyPatient copies four of them.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

public class MyNewPatient implements Serializable {

    public String patient_id;
    public int outpatient_id;
    public String user_name;
    public String response_tag;
    public String patient_name;
    public String patient_sex;
    public Date patient_birthday;
    public String patient_note;
    public String pks_name;
    public String patient_face_url;
    public Long createdate;
    /**
     * delete is a Boolean and may be null, so unboxing it without a null check would throw.
     */
    public Boolean delete;
    public int database_id;

}
