/*
 * Holds one consultation row as public fields; unlike ConsultDetail, collect_count and
 * praise_count are strings here, and a createuserNickname field sits beside createuser_nickname.
 */
package com.torvitor.pinsdoctor.component.consult.business;

import java.util.Date;

public class ConsultListBean {
    public int id;

    public String createuser_nickname;
    public String createuserid;
    public Date createdate;
    public String createuser_face_url;
    public String patient_id;
    public int collection_id;

    public String collect_count;

    public int reply_count;
    public String praise_count;
    public String title;
    public String content;
    public String files;
    public String createuserNickname;


}
