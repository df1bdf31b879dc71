/*
 * Data holder for one remote-control report, with doctor, patient and hospital details, the chief
 * complaint, treatment texts and two dates.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl.business;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable so the list activity can pass a whole record to the detail screen as an Intent
 * extra.
 */
public class RemotectrlRecord implements Serializable {
    public String trmtchief_id;
    public String doctor_id;
    public String doctor_name;

    /**
     * 日期
     */
    public Date trmtchief_date;
    /**
     * 主诉
     */
    public String trmtchief_zhusu;
    public String trmtchief_detail;
    public String patient_name;
    public String patient_sex;
    public String patient_birthday;
    public String hospital_name;

    /**
     * 远程程控
     */
    public String tele_result;
    /**
     * 调整后用药
     */
    public String adjusting_medicine;
    /**
     * 远程随访
     */
    public String trmtchief_yizhu;

    public Date createdate;
}
