package com.torvitor.pinsdoctor.data.response;

import java.io.Serializable;

/**
 * 远程预约
 */
public class RemoteTimeListBean implements Serializable {
    //id
    public int id;
    //成员姓名
    public String user_name;
    /**
     * No serialVersionUID is declared, so renaming or retyping any field here changes the default
     * serial form of this class.
     */
    public String note;
    //问诊人头像
    public String patient_face_url;
    //预约日期
    public String appointment_date;
    //预约时间
    public String appointment_time;
    public String patient_name;
    public String patient_note;
    //1预约 2开始服务 3服务结束 4结束服务 5服务失败 6失败结束
    public int appointment_state;
    //远程预约-id
    public int relation_app_order_id;
    public String pd_name;
    public String service_time;
}
