package com.torvitor.pinsdoctor.component.home.business;

/** A server-driven notice dialog; ok_btn_event containing "update" starts the app update. */
public class DeclareInfoBean {
    public int id;
    public String dialog_title;
    public String dialog_content;
    public String ok_btn_label;
    public String ok_btn_event;
    public String cancel_btn_label;
    public int cancel_btn_show;
}
