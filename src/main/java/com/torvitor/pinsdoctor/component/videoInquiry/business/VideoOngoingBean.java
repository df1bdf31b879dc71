/*
 * Serializable record of an ongoing video consultation: status, expected time, doctor, outpatient
 * and patient details, patient note, sign and face image URL.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business;

import java.io.Serializable;
import java.util.Date;

/**
 * 视频沟通 正在进行 数据元
 */

public class VideoOngoingBean implements Serializable {
    public int id;
    public int status;
    public Date expect_time;
    public String doctor_name;
    public String outpatient_name;
    public String patient_id;
    public String patient_name;
    public String patient_note;

    public String sign;

    public String user_face_url;
}
