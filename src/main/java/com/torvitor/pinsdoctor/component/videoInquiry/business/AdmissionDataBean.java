/*
 * Serializable admission notice record with status, expected time, doctor, outpatient and patient
 * names, content and reminder time, plus headerId and headerText fields kept beside the notice
 * data.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business;

import java.io.Serializable;
import java.util.Date;

/**
 * 入院通知 响应数据
 */
public class AdmissionDataBean implements Serializable {
    public int id;
    public int status;
    public Date expect_time;
    public String doctor_name;
    public String sign;

    public long headerId;

    public String outpatient_name;

    public String user_face_url;

    public String headerText;
    public String patient_id;
    public String patient_name;

    public String content;

    public String reminder_time;
}
