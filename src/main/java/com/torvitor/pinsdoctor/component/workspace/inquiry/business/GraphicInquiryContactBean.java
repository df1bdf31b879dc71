/*
 * Plain data holder with public fields for one graphic inquiry contact record: order and patient
 * identity, status, price, message text, creation date and message time.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry.business;

import java.util.Date;

public class GraphicInquiryContactBean {

    public int id;
    public int order_id;
    public int doctor_reply;
    public int type;
    public int status;
    public String status_name;
    public int price;
    public String patient_id;
    public String patient_name;
    public String message;
    public String patient_face_url;
    public String content;
    public Date createdate;
    public long msg_time;
}
