/*
 * Serializable medicine entry for charting, where init turns the eventTime text into a second
 * count stored in time.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class DbsChartMedicine implements Serializable {
    public String eventTime;
    public String eventInfo;
    public int category;
    public String categoryName;
    public float time;

    public void init() {
        // Expects "HH:mm" text: "08:30" gives (8*60+30)*60 = 30600; a missing colon or a non-digit
        // part throws instead of returning.
        String[] split = eventTime.split(":");
        time = (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1])) * 60;
    }
}
