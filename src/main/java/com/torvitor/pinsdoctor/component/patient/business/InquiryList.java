/*
 * Serializable item with an id, a create date and an int finish state.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 获取消息列表
 * 消息类型
 */
public class InquiryList implements Serializable {
    //随访计划表id
    public long id;
    //填表时间
    @SerializedName("createdate")
    public Date createdate;
    //状态
    @SerializedName("finish")
    public int finish;


    /**
     * Only createdate and finish have accessors and id has none. All three fields are public, so
     * direct writes bypass these setters.
     */
    public void setCreatedate(Date createdate) {
        this.createdate = createdate;
    }

    public Date getCreatedate() {
        return createdate;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getFinish() {
        return finish;
    }
}
