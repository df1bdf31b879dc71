/*
 * Serializable symptom span whose init converts the startTime and endTime strings into second
 * counts in start and end.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class DbsChartSymptom implements Serializable {
    public String startTime;
    public String endTime;
    public String degree;
    public String eventInfo;
    public float start;
    public float end;

    public void init() {
        // Each time is "HH:mm", so startTime "07:15" gives (7*60+15)*60 = 26100; both strings must
        // be non-null before init.
        String[] split = startTime.split(":");
        start = (Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1])) * 60;
        String[] split1 = endTime.split(":");
        end = (Integer.valueOf(split1[0]) * 60 + Integer.valueOf(split1[1])) * 60;
    }
}
