/*
 * Serializable holder for a single boolean flag, duplication_name, which defaults to false.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;

public class CheckNameBean implements Serializable {


    /**
     * duplication_name : true
     */

    public boolean duplication_name;
}
