/*
 * Public-field record of one effect entry: id, event date, info, time, weight, height, a seizure
 * value, a note and show_text_str.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.util.Date;

public class DiaryVnsEffectBean {
    public int id;
    public Date event_date;
    public String event_info;
    public String event_time;
    public int weight;
    public int height;
    public int seizure;
    public String event_note;
    public String show_text_str;

}
