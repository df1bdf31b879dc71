package com.torvitor.pinsdoctor.support.im.inquiry;

import java.io.Serializable;
import java.util.Date;

/**
 * 自定义消息内容--处方单
 *
 */

public class InquiryPrescriptionBean implements Serializable {
    /** 处方ID */
    public int formulary_id;
    /** 问诊ID */
    public int inquiry_id;
    /** 开单时间 */
    public Date create_date;
    /** 患者姓名 */
    public String patient_name;
    /** 医生姓名 */
    public String doctor_name;
    /** 诊断 */
    public String diseases_name;
}
