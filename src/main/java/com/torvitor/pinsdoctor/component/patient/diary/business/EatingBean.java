/*
 * Serializable eating entry with time, info, category number and categoryName; unlike
 * DbsChartMedicine it has no init step.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class EatingBean implements Serializable {
    public String eventTime;
    public String eventInfo;
    public int category;
    public String categoryName;
}
