package com.torvitor.pinsdoctor.component.home.business;

import java.util.Date;

public class NoticeBean {
    public int id;
    public String title;
    public String message;
    public Date createdate;
    /** 0 unread, 1 read. */
    public int read_status;
}
