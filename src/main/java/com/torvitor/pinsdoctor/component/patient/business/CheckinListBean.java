/*
 * Plain holder for one check-in record in a list, with no logic. It has the same fields as
 * CheckinDetailBean plus createdate and createuserid, and callers set and read every field
 * directly.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.util.Date;

public class CheckinListBean {

    public int id;
    public String patient_id;
    public String pks_name;
    public String name;
    public String sex;
    public String idcard;
    public String telephone;
    public String note;
    public Date birthday;
    public String outpatient_record;
    public int status;
    public String user_face_url;
    public String user_name;
    public String patient_note;
    public int doctor_id;
    public Date createdate;
    public String createuserid;
    public String refuse_reason;
    public int user_real_id;
    public Date outpatient_date;
    public String idtype;

}
