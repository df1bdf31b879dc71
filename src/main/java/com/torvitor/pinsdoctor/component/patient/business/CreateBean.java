/*
 * Holds database_id, is_belong_tag and belong_doctor_id as public fields; unset ints stay 0 and
 * the boolean stays false.
 */
package com.torvitor.pinsdoctor.component.patient.business;

public class CreateBean {

    /**
     * database_id : 1
     * is_belong_tag : true
     * belong_doctor_id : 142
     */

    public int database_id;
    public boolean is_belong_tag;
    public int belong_doctor_id;

}
