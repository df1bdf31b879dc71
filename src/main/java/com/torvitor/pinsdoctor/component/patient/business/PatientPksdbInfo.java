package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

/**
 * Mixes primitive and boxed numbers; only the boxed ones can report absence as null.
 */
public class PatientPksdbInfo implements Serializable {

    /**
     * user_id : 9372
     * user_birthday :
     * user_idtype : 1
     * user_idcardnum :
     * user_name :
     * user_nameab : null
     * user_sex : 2
     * user_height : 162 cm
     * user_weight : 48 kg
     * user_city : null
     * user_postcode : null
     * user_tel :
     * user_communicationaddr :
     * user_censusAddr :
     * user_marriage : null
     * user_occupation : 一般科技工作人员
     * user_education : null
     * user_nationality : null
     * user_country : null
     * user_province : null
     * user_origin : null
     * user_disease : 脑梗死
     * disease_date : 2
     * operation_record :
     * operation_indication :
     * belong_id : 669
     * belong_time : 1624164417
     * assistant_id : null
     * assistant_name : null
     * from_doctor_id : 0
     * createuserid : 699
     * createdate : 2018-10-16T21:49:36
     * updateuserid : 0
     * updatedate : 2022-01-11T15:51:28
     * user_note :
     * area :
     * city_code :
     * province_code :
     * area_code :
     */

    public int user_id;
    public Date user_birthday;
    /**
     * user_idtype and user_sex are Strings though the sample holds numbers; compare as text.
     */
    public String user_idtype;
    public String user_idcardnum;
    public String user_name;
    public String user_nameab;
    public String user_sex;
    /**
     * Height and weight keep their unit suffix, e.g. "162 cm", so strip it before doing
     * arithmetic.
     */
    public String user_height;
    public String user_weight;
    public String user_city;
    public String user_postcode;
    public String user_tel;
    public String user_communicationaddr;
    public String user_censusAddr;
    public String user_marriage;
    public String user_occupation;
    public String user_education;
    public String user_nationality;
    public String user_country;
    public String user_province;
    public String user_origin;
    public String user_disease;
    /**
     * Boxed Integer and Long keep absent values as null rather than 0; check before unboxing.
     */
    public Integer disease_date;
    public String operation_record;
    public String operation_indication;
    public Integer belong_id;
    public Long belong_time;
    public String assistant_id;
    public String assistant_name;
    /**
     * from_doctor_id, createuserid and updateuserid are primitives, so missing values read as 0.
     */
    public int from_doctor_id;
    public int createuserid;
    public Date createdate;
    public int updateuserid;
    public Date updatedate;
    public String user_note;
    public String area;
    public String city_code;
    public String province_code;
    public String area_code;

}
