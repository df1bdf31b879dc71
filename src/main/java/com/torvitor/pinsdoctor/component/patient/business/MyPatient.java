/*
 * Serializable patient summary with public fields. Unlike the other records here, its creation
 * date field is named createDate.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

public class MyPatient implements Serializable {
    public String id;
    public String pks_name;
    public String patient_name;
    public String face_url;
    public String idcard;
    public String province;
    public String city;
    public Date createDate;

    //0代表已经组好的数据
    public int database_id;
}
