package com.torvitor.pinsdoctor.component.patient.diary.business;

import java.io.Serializable;
import java.util.Date;

/**
 * One post-operative improvement check-in: level 0..5, the patient's words and its time.
 * Sorts oldest first.
 */
public class SignBean implements Serializable, Comparable<SignBean> {
    private int sign_type;
    private String sign_mind;
    private Date createdate;

    public int getSign_type() { return sign_type; }
    public String getSign_mind() { return sign_mind; }
    public Date getCreatedate() { return createdate; }

    @Override
    public int compareTo(SignBean o) {
        return Long.compare(createdate == null ? 0 : createdate.getTime(), o.createdate == null ? 0 : o.createdate.getTime());
    }
}
