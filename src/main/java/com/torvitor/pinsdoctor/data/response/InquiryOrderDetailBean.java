/*
 * Holds one inquiry order read-only. Each private field is exposed through one getter with a
 * camelCase name, such as order_id through getOrderId.
 */
package com.torvitor.pinsdoctor.data.response;

import java.util.Date;

/** An inquiry order; price in fen. */
public class InquiryOrderDetailBean {
    private String patient_name;
    private String content;
    private String order_id;
    /**
     * price is an int in fen, so 1990 stands for 19.90 yuan.
     */
    private int price;
    private Date createdate;
    private String status_name;

    public String getPatientName() {
        return patient_name;
    }

    public String getContent() {
        return content;
    }

    public String getOrderId() {
        return order_id;
    }

    public int getPrice() {
        return price;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public String getStatusName() {
        return status_name;
    }
}
