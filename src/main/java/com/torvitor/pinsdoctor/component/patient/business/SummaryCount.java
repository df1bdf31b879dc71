/*
 * Serializable pair of int counts, ongo_count and finish_count, each left at 0 when not set.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SummaryCount implements Serializable {

    @SerializedName("ongo_count")
    public int ongo_count;
    @SerializedName("finish_count")
    public int finish_count;

}
