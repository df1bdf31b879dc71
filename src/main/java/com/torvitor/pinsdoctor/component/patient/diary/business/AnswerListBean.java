/*
 * Holds one answered questionnaire behind private fields and accessors. score has a getter but no
 * setter, unlike id, module, score_detail and create_date, so code holding the object can read the
 * total but not change it.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;
import java.util.Date;

/**
 * One answered questionnaire: scale module, total score, answers as JSON and the time.
 */
public class AnswerListBean implements Serializable {
    private int id;
    private int module;
    private int score;
    private String score_detail;
    private Date create_date;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getModule() { return module; }
    public void setModule(int module) { this.module = module; }
    public int getScore() { return score; }
    public String getScore_detail() { return score_detail; }
    public void setScore_detail(String score_detail) { this.score_detail = score_detail; }
    public Date getCreate_date() { return create_date; }
    public void setCreate_date(Date create_date) { this.create_date = create_date; }
}
