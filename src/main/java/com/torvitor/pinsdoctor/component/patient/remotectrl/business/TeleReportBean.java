/*
 * Plain holder for a result code, a message and a body.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl.business;

public class TeleReportBean {
    public int result_code;
    public String result_msg;
    public String result_body;
}
