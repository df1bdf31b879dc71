package com.torvitor.pinsdoctor.component.patient.business;

import java.io.Serializable;
import java.util.Date;

/**
 *  医生在发起咨询的病历信息
 */

public class TreatmentBean implements Serializable {


    /**
     * trmtchief_id : 9593
     * trmtchief_doctorid : 24398
     * trmtchief_hospitalid : 316
     * trmtchief_date : 2023-03-09T19:48:04
     * trmtchief_zhusu : xxxw
     * trmtchief_detail : dfgdfgggg
     * trmtchief_type : 5
     * trmtchief_type2 : 5
     * trmtchief_yizhu : String
     * trmtchief_isfirst : String
     * trmtchief_status : 0
     * resource_path : String
     * archived : bool
     * from_doctor_id : 0
     * createuserid : 699
     * createdate : 2023-03-09T19:48:04
     * updateuserid : 0
     * updatedate : 2023-03-09T19:48:04
     * user_id : 60630
     * user_name :
     * user_idcardnum :
     * user_birthday :
     * user_sex : 2
     * approve_id : 0
     * hospital_name :
     * doctor_name :
     * from_doctor_name : String
     * trmtchief_note : String
     */

    public int trmtchief_id;
    public int trmtchief_doctorid;
    public int trmtchief_hospitalid;
    public Date trmtchief_date;
    public String trmtchief_zhusu;
    public String trmtchief_detail;
    /**
     * trmtchief_type and trmtchief_type2 are Strings though the sample shows 5.
     */
    public String trmtchief_type;
    public String trmtchief_type2;
    public String trmtchief_yizhu;
    public String trmtchief_isfirst;
    public int trmtchief_status;
    public String resource_path;
    public int from_doctor_id;
    public int createuserid;
    public Date createdate;
    public int updateuserid;
    public Date updatedate;
    public int user_id;
    public String user_name;
    public String user_idcardnum;
    /**
     * user_birthday is a String here, unlike the Date in PatientPksdbInfo.
     */
    public String user_birthday;
    /**
     * user_idtype, user_province and user_city do not appear in the sample list above.
     */
    public String user_idtype;
    public String user_sex;
    public String user_province;
    public String user_city;
    public int approve_id;
    public String hospital_name;
    public String doctor_name;
    public String from_doctor_name;
    public String trmtchief_note;

    /**
     * isSelect starts true, so a new or parsed bean is selected unless the JSON sets it false.
     */
    public boolean isSelect = true;
    /**
     * A missing archived key keeps this false initializer.
     */
    public boolean archived = false;
}
