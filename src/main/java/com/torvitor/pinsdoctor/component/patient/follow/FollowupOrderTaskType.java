/*
 * Integer codes naming who set a follow-up task: doctor, system or customer.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

public @interface FollowupOrderTaskType {
    int DOCTOR_SET = 1;
    int SYSTEM_SET = 2;
    int CUSTOMER_SET = 3;
}
