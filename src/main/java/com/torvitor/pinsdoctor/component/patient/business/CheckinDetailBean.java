package com.torvitor.pinsdoctor.component.patient.business;

import java.util.Date;

public class CheckinDetailBean {

    /**
     * id : 十位ID
     * patient_id : 用户特定编号,聊天标识/个人信息严格来源
     * pks_name : 用户真实名字
     * sex : 用户性别
     * idcard : 身份证
     * telephone : 电话
     * note : 备注
     * birthday : 出生日期
     * outpatient_record : 门诊病历号
     * status : 审核状态99 审核通过 150拒绝
     * user_face_url : 用户头像网络地址
     * user_name : 患者名称(修改后名字)
     * patient_note : 患者备注(新加)
     * doctor_id : 医生id
     * refuse_reason : 拒绝原因
     * user_real_id : 真正的id, 为了 （加专病/订单聊天/医生推荐）采用
     * outpatient_date : 门诊日期
     * idtype : 证件类型(身份证=1,护照=2)
     */
    public int id;
    public String patient_id;
    public String pks_name;
    public String name;
    public String sex;
    public String idcard;
    public String telephone;
    public String note;
    public Date birthday;
    public String outpatient_record;
    /**
     * status is a primitive int, so an absent value reads as 0, which is neither 99 nor 150.
     */
    public int status;
    public String user_face_url;
    public String user_name;
    public String patient_note;
    public int doctor_id;
    public String refuse_reason;
    public int user_real_id;
    public Date outpatient_date;
    /**
     * idtype is a String although its codes are numbers, so compare with "1" or "2", not ints.
     */
    public String idtype;

}
