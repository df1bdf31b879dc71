/*
 * Holds one follow-up plan as the server's JSON gives it, with Gson's SerializedName mapping keys
 * such as start_date onto camelCase fields, while task_name keeps its JSON name. Getters cover id,
 * project, name, dates, note and status; the patient id, the two codes and createDate are read
 * straight from the public fields.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One follow-up plan of a patient (list row, copy/edit source and the local draft).
 */
public class FollowUpBean implements Serializable {
    public int id;
    @SerializedName("patient_id")
    public String patientId;
    @SerializedName("task_project")
    public String taskProject;
    @SerializedName("task_name_code")
    public int taskNameCode;
    @SerializedName("task_name")
    public String task_name;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    /**
     * frequencyCode is a plain int, so a plan whose JSON lacks frequency_code reads 0.
     */
    @SerializedName("frequency_code")
    public int frequencyCode;
    public String note;
    public int status;
    @SerializedName("createdate")
    public String createDate;

    public int getId() { return id; }
    public String getTaskProject() { return taskProject; }
    public String getTask_name() { return task_name; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public String getNote() { return note; }
    public int getStatus() { return status; }
}
