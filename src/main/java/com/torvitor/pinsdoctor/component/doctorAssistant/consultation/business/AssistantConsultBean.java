/*
 * Plain serializable record of one assistant consultation, with public mutable fields and no
 * logic. Creation and start times are Date values, while expected and reminder times stay strings,
 * so any formatting is left to whoever reads them.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation.business;

import java.io.Serializable;
import java.util.Date;

public class AssistantConsultBean implements Serializable {
    public String content;
    public Date createdate;
    public String doctor_name;
    public String expect_time;
    public int id;
    public String outpatient_name;
    public String order_id;
    public String patient_id;
    public String patient_name;
    public String patient_note;
    public String reminder_time;
    public String service_name;
    public int sign;
    public Date start_time;
    public int status;
    public String status_name;
    public int type;
    public String user_face_url;
}
