/*
 * Serializable row with a create date, an int finish state and a String id; each @SerializedName
 * key matches its field name.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DiaryList implements Serializable {

    //填表时间
    @SerializedName("createdate")
    public Date createdate;
    //状态
    @SerializedName("finish")
    public int finish;
    //随访任务表id
    @SerializedName("id")
    public String id;


}
