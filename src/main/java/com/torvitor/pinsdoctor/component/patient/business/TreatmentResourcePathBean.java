/*
 * Serializable holder for a single String url, which is null until set.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;

public class TreatmentResourcePathBean implements Serializable {


    /**
     * url : string
     */

    public String url;
}
