package com.torvitor.pinsdoctor.data.response;

import java.io.Serializable;
import java.util.Date;

/**
 * 检查检验
 */
public class CheckInquiryBean implements Serializable {

	//预约ID
	public int pks_id;
	//成员姓名
	public String patient_name;
	//成员ID
	public String patient_id;
	//服务名称
	public String service_name;
	//服务编号
	public String service_sn;
	//价格
	public int price;
	//问診类型：1 图文，2 远程语音，3远程视频，4检查检验，5检查检验-远程
	public int type;
	//问诊人头像
	public String user_face_url;
	/**
	 * No serialVersionUID is declared, so adding, removing or retyping any field changes the
	 * default serial form. Copies serialized under the old layout then fail to read back.
	 */
	public boolean is_order;
	public int patient_age;
	//性别
	public String patient_sex;
	//订单状态：1待支付，-1已取消，3待取检（待服务），4待送货，5派送中，6待使用，9已服务，10服务中，11服务完成
	public int status;
	public String doctor_name;
	public String clinic_hospital;
	//服务开始时间(上门)
	public Date start_time;
	//服务结束时间（上门）
	public Date end_time;
	//patient phone
	public String patient_tel;
	public String createuserid;
	//inquiry order ID
	public int inquiry_id;
	//inquiry status (0:Onging, 1: end, 2:傷患拒絕, 3:醫生轉介)
	public int inquiry_open;
	//prescription ID
	public int prescription_id;
	public int prescription_status;
	//user phone number
	public String user_telephone;


}
