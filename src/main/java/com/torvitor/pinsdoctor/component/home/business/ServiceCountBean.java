package com.torvitor.pinsdoctor.component.home.business;

public class ServiceCountBean {
    public int inquiry_count;
    public int inquiry_ongoing;
    public int video_count;
    public int appointment_pending_count;
    public int appointment_today_count;
    public int appointment_wait_count;
}
