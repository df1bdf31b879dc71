/*
 * Fieldless event type exposing one shared, non-final static instance.
 */
package com.torvitor.pinsdoctor.component.patient.business;

/**
 *团队里某个病人被修改
 */

public class PatientChanged {

    public static PatientChanged instance = new PatientChanged();

    public PatientChanged() {
    }
}
