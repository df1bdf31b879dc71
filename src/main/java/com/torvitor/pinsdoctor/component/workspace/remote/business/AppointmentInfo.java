package com.torvitor.pinsdoctor.component.workspace.remote.business;

/** A booked appointment shown as a row of a day's schedule; the same fields as an appointment's detail. */
public class AppointmentInfo extends AppointmentDetailBean {
}
