/*
 * Serializable record of one follow-up task, with no logic. Its public fields match the keys in
 * the sample JSON above.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

public class FollowupDetail implements Serializable {
    /*
     * "id": 1,
        "task_name_code": 400, 
        "task_name": "检查集束化完成度", 
        "task_project": "数据汇总...", 
        "doctor_id": 2, 
        "patient_id": 104, 
        "office": "...", 
        "hospital_name": "...", 
        "position": "综合诊所", 
        "user_name": "...", 
        "start_date": "2021-07-10", 
        "end_date": "2021-08-12", 
        "frequency_code": 1, 
        "note": "暂无", 
        "status": 1, 
        "createdate": "2021-07-01 01:08:43", 
        "doctor_face_url": "...", 
        "subtask_count": 20
     *
     * */

    public int id;
    public int task_name_code;
    public String task_name;
    public String task_project;
    public int doctor_id;
    /**
     * patient_id is a String, although the sample shows a number.
     */
    public String patient_id;
    public String office;
    public String hospital_name;
    public String position;
    public String user_name;
    /**
     * start_date and end_date stay plain strings such as 2021-07-10, while createdate is a Date,
     * so callers must parse the first two themselves.
     */
    public String start_date;
    public String end_date;
    public int frequency_code;
    public String note;
    public int status;
    public Date createdate;
    public String doctor_face_url;
    public int subtask_count;
}
