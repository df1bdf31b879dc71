/*
 * Holds one inquiry row read-only: status, patient, content and creation time, each through a
 * getter named in camelCase after its field.
 */
package com.torvitor.pinsdoctor.data.response;

import java.util.Date;

public class InquiryListBean {
    private String status_name;
    private Date createdate;
    private String patient_name;
    private String content;

    public String getStatusName() {
        return status_name;
    }

    public Date getCreateDate() {
        return createdate;
    }

    public String getPatientName() {
        return patient_name;
    }

    public String getContent() {
        return content;
    }
}
