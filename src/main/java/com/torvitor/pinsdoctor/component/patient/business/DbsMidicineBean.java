package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;

/**
 * One medicine of a diary entry or an adjustment: name, dose per take and frequency.
 */
public class DbsMidicineBean implements Serializable {
    public String name;
    public String dose;
    public String freq;

    public void setName(String name) { this.name = name; }
}
