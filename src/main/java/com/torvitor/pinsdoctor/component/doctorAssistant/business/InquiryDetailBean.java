/*
 * Holds an inquiry order's patient, doctor, status, comment and timing data in public fields with
 * no behavior. Being Serializable, it can be passed between screens in Intent extras or Bundles as
 * one object. Its times use Date, except reminder_time, which is kept as a plain string.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.business;

import java.io.Serializable;
import java.util.Date;

public class InquiryDetailBean implements Serializable {
    public Date createdate;//创建时间
    public int patient_age;//患者年龄
    public String patient_name;//患者姓名
    public String patient_tel;//患者电话
    public String patient_sex;//患者性别
    public String reminder_time;
    public int price;//订单价格
    public int type;//订单类型
    public String office;//科室名字
    public int doctor_id;//医生id
    public String doctor_name;//医生name
    public int status;//任务状态
    public String status_name;//当前状态名称
    public String position;//职称名字字符串
    public String order_id;
    public int is_refund;

    public String hospital_name;
    public String doctor_face_url;//头像
    public int comment_score1;

    public int comment_score2;
    public String comment_note;
    /**
     * Typed as Object, unlike the Date fields, so readers must check its runtime type before use.
     */
    public Object comment_date;

    public String patient_id;
    public String content;
    public String operation;

    public Date end_time;
    public Date start_time;
    public Date expect_time;
    public String operation_note;
    public String patient_face_url;
    public String patient_note;
    public int id;


}
