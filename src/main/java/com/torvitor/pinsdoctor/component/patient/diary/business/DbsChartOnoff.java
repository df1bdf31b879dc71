/*
 * Serializable on/off entry whose init parses time_set into start and end second counts; both stay
 * 0 until init runs.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class DbsChartOnoff implements Serializable {
    public String time_set;
    public String duration;
    public boolean on;
    public float start;
    public float end;
    public boolean check;

    public void init() {
        // time_set must be "HH:mm-HH:mm", so "08:00-09:30" yields start 28800 and end 34200.
        String[] split = time_set.split("-");
        String[] split1 = split[0].split(":");
        start = (Integer.valueOf(split1[0]) * 60 + Integer.valueOf(split1[1])) * 60;
        String[] split2 = split[1].split(":");
        end = (Integer.valueOf(split2[0]) * 60 + Integer.valueOf(split2[1])) * 60;
    }
}
