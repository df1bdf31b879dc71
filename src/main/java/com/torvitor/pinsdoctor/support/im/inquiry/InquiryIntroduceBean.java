package com.torvitor.pinsdoctor.support.im.inquiry;

import java.io.Serializable;
import java.util.Date;

/**
 * 自定义消息内容--问诊单
 *
 */
public class InquiryIntroduceBean implements Serializable {
    /** 问诊id */
    public int inquiry_id;
    /** 问诊类型 */
    public int type;
    /** 患者姓名 */
    public String patient_name;
    /** 患者性别 */
    public String patient_sex;
    /** 患者年龄 */
    public int patient_age;
    /** 主诉 */
    public String inquiry_content;
    /** 医生想问 */
    public String question;
    /** 就诊情况 -- 医院名称*/
    public String clinic_hospital;
    /**  就诊情况 -- 科室名称*/
    public String clinic_office;
    /** 目前用药 */
    public String medicines;
    /** 有无孕产史 */
    public Boolean pregnancy;
    /** 有无过敏史 */
    public Boolean allergy;
    /** 过敏源 */
    public String allergy_source;
    /** 患者医疗资料 */
    public String record_url;
    /** 问诊辅助信息 */
    public String assistant_ext;
    /** 疾病名称 */
    public String disease_name;
    /** 疾病患病时间 */
    public String disease_date;
    public Date create_date;
    /** 既往病史 */
    public String other_disease_history;
    /** 用药史 */
    public String medication_history;

    /**
     * 获取 患病时间
     * @return Integer
     */
    public Integer getDiseaseYear() {
        // Yields null instead of throwing when disease_date is null or not a whole number, e.g.
        // "12" gives 12 while "12a" or "" gives null.
        try {
            return Integer.valueOf(disease_date);
        } catch (Exception e) {
            return null;
        }
    }
}
