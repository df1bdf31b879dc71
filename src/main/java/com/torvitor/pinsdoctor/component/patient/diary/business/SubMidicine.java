/*
 * Serializable holder for three strings: medicine_time, time_sub and eat_time.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class SubMidicine implements Serializable {
    public String medicine_time;
    public String time_sub;
    public String eat_time;

}
