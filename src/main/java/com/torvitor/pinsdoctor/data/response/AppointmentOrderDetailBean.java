/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.torvitor.pinsdoctor.data.response;

public class AppointmentOrderDetailBean {
}
