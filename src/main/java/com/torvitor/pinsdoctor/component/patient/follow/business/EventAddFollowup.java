/*
 * Declares an empty public class with no fields or methods.
 */
package com.torvitor.pinsdoctor.component.patient.follow.business;

public class EventAddFollowup {
}
