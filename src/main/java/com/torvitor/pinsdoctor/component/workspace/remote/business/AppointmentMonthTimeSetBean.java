/*
 * Carries one day's appointment capacity within a month, as a total count and a used count. Gson
 * fills it from JSON through the SerializedName keys, and it is Serializable so it can travel in a
 * Bundle.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class AppointmentMonthTimeSetBean implements Serializable{
    @SerializedName("start_date")
    private Date startDate;//日期，一个月中其中的一天

    /**
     * An Integer rather than an int, so a missing key leaves null, and callers must check for null
     * before unboxing.
     */
    @SerializedName("total_size")
    private Integer totalSize; //总共可用

    @SerializedName("usage_size")
    private Integer usageSize; //已用

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    public Integer getUsageSize() {
        return usageSize;
    }

    public void setUsageSize(Integer usageSize) {
        this.usageSize = usageSize;
    }
}
