/*
 * Holds one saved phrase: its id, the owning doctor_id and its text.
 */
package com.torvitor.pinsdoctor.component.usefulExpression.bean;

// 常用语描述
public class CommonWordBean {
    public int id;
    public int doctor_id;
    public String text;
}
