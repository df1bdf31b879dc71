/*
 * Public-field record of one medicine entry with name, amount, event and change dates, and a time
 * string.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.util.Date;

public class DiaryVnsMedicineBean {
    public int id;
    public String name;
    public int amount;
    public Date event_date;
    public Date change_date;
    public String time;

}
