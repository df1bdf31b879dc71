/*
 * Serializable holder for start and end time strings, a degree string and eventInfo text.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class BtzaSmptom implements Serializable {
    public String startTime;
    public String endTime;
    public String degree;
    public String eventInfo;
}
