package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

/**
 * One scale subtask of a follow-up plan, with the patient's answers once finished.
 */
public class QuestionList implements Serializable {
    public int id;
    public Date createdate;
    public int finish;
    public String score;
    public String score_detail;

    public Date getCreatedate() { return createdate; }
    public String getScore() { return score; }
    public String getScore_detail() { return score_detail; }
}
