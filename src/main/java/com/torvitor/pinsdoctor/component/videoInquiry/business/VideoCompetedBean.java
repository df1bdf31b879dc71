/*
 * Serializable record of a video consultation carrying order id, service name, an int price,
 * status, expected time, patient and doctor names, content, sign, face image URL and reminder
 * time.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business;

import java.io.Serializable;
import java.util.Date;

public class VideoCompetedBean implements Serializable {
    public int id;

    public int status;
    public Date expect_time;
    public String order_id;
    public String patient_name;
    public String patient_id;
    public String outpatient_name;
    public String doctor_name;
    public String service_name;
    public String content;
    public int price;
    public String sign;
    public String user_face_url;
    public String reminder_time;
}
