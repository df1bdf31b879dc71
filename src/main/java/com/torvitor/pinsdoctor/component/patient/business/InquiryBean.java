/*
 * Serializable wrapper for one String field, data; the sample value is numeric.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;

public class InquiryBean implements Serializable {


    /**
     * data : 3964
     */

    public String data;
}
