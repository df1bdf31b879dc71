/*
 * Public-field record of one note entry with event date, info and time, weight, height and
 * free-text note.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.util.Date;

public class DiaryVnsNoteBean {
    public int id;
    public Date event_date;
    public String event_info;
    public String event_time;

    public int weight;
    public int height;
    public String note;

}
