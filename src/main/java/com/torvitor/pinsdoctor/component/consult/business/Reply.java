/*
 * Holds one reply to a consultation as public fields, tied to it by consult_id and to a parent by
 * parent_id and the parent_user fields; updatedate and deleteDate are longs while createdate is a
 * Date.
 */
package com.torvitor.pinsdoctor.component.consult.business;

import java.util.Date;

public class Reply {
    public int id;
    public int consult_id;
    public int parent_id;
    public String content;
    public int reply_count;
    public int reject_flag;
    public long updatedate;
    public long deleteDate;
    public String updateuserid;
    public Date createdate;
    public String createuserid;
    public int delete_flag;
    public String parent_user_id;
    public String create_user_face_url;
    public int praise_count;
    public int praise_id;
    public String parent_user_name;
    public String createusername;
    public String parent_user_face_url;
    public int create_user_level;
}
