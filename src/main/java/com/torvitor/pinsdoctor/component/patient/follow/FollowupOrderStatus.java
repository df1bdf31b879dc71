/*
 * Integer status codes for follow-up orders, grouped in an annotation type.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

public @interface FollowupOrderStatus {
    int NO_START = 101;
    int START = 102;
    int COMPETE = 103;
    int TIMEOUT = 104;
}
