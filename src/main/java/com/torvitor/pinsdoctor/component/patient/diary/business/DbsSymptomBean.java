/*
 * Holds one symptom entry with a position array, a degree and a change, filled through setters.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;

public class DbsSymptomBean implements Serializable {
    public String symptom;
    public String[] position;
    public String degree;
    public String change;

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show up here.
     */
    public void setPosition(String[] position) {
        this.position = position;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getSymptom(String symptom) {
        return this.symptom;
    }
}
