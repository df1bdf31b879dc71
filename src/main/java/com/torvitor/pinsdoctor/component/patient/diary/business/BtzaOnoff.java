/*
 * Serializable holder for a duration string, a time_set string and an on flag.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class BtzaOnoff implements Serializable {
    public String duration;
    public String time_set;
    public boolean on;

    public BtzaOnoff() {
    }

}
