/*
 * Public-field data holder for one trmtchief record: its ids, date, type fields, status, hospital
 * and doctor ids with names, note and detail text, plus create and update stamps and approve_id,
 * with no behaviour.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.util.Date;

public class TrmtchiefBean {
    public int trmtchief_id;
    public int user_id;
    public Date trmtchief_date;
    public String trmtchief_type;
    public String trmtchief_type2;
    public String trmtchief_zhusu;
    public String trmtchief_yizhu;
    public int trmtchief_status;
    public String trmtchief_isfirst;
    public int trmtchief_hospitalid;
    public String hospital_name;
    public int trmtchief_doctorid;
    public String doctor_name;
    public String trmtchief_note;
    public String trmtchief_detail;
    public Date createdate;
    public int createuserid;
    public Date updatedate;
    public int updateuserid;
    public int approve_id;
}
