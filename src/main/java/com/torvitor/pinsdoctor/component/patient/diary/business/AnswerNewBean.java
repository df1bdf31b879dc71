/*
 * Data holder whose six public fields are set and read directly, without methods.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

public class AnswerNewBean {
    public int sid;
    public String n;
    public String q;
    public String a;
    public int s;
    public String nt;

}
