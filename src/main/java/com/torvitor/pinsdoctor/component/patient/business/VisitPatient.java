/*
 * Serializable patient record with only public fields and no logic. Many fields appear twice, once
 * plain and once with an X suffix, sometimes with different types.
 */
package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

/**
 * 受托访问的病人详细列表
 */
public class VisitPatient implements Serializable {

    public String patient_id;
    /**
     * createdate and updatedate are primitive longs, so a missing value reads as 0 rather than
     * null.
     */
    public long   createdate;
    public long   updatedate;
    public int    createuserid;
    public int    updateuserid;
    public int    database_id;
    public Date   birthday;
    public Date   birthdayX;

    public String  user_communicationaddr;


    public String  sex;
    public String  name;

    public String  patient_tel;
    public String  disease_date;
    public String  disease_dateX;
    public Integer disease_time;

    public String province;
    public String city;
    public String area;

    public int idX;
    public String   sexX;
    public String   nameX;
    /**
     * operation_record is an int here, unlike the String field of the same name in
     * PatientPksdbInfo.
     */
    public int      operation_record;
    public String  province_code;
    public String  city_code;
    public String  area_code;

    public String idcard;
    /**
     * belong_id and belong_time are nullable wrappers, while belong_idX and belong_timeX are
     * primitives that default to 0. Callers must null-check only the first pair.
     */
    public Integer belong_id;
    public int belong_idX;
    public Long belong_time;
    public long belong_timeX;
    public String assistant_id;
    public String assistant_name;
    public int from_doctor_id;

    public int    id;
    //病例状态
    public int    database_idX;
    public String idcardX;
    //手机号无效标识
    public String user_telX;



    //病例详细状态
    public int user_id;
    public String user_idtype;
    public Date user_birthday;
    public String user_name;
    public String user_sex;

    public String user_tel;
    public String user_weight;
    public String user_height;
    public String user_city;
    public String user_province;
    public String user_disease;
    public String user_diseaseX;
    public String user_idcardnum;

    public String user_education;
    public String user_idtypeX;
    public String user_communicationaddrX;

}
