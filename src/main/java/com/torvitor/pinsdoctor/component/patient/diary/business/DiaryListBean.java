package com.torvitor.pinsdoctor.component.patient.diary.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a day's Parkinson diary: time, category (1..6) and its info text or JSON.
 */
public class DiaryListBean implements Serializable {
    private int category;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("event_time")
    private String eventTime;
    @SerializedName("event_info")
    private String eventInfo;

    public int getCategory() { return category; }
    public String getCategoryName() { return categoryName; }
    public String getEventTime() { return eventTime; }
    public String getEventInfo() { return eventInfo; }
}
