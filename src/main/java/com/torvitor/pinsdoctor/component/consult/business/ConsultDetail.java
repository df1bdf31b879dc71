/*
 * Holds one consultation post as public fields; ConsultDetailPresenter displays them and updates
 * collection_id and collect_count when the user toggles collecting.
 */
package com.torvitor.pinsdoctor.component.consult.business;

import java.util.Date;

public class ConsultDetail {
    public int id;
    public String createuser_nickname;
    public String createuserid;

    public Date updatedate;
    public String updateuserid;
    public String createuser_face_url;
    public String patient_id;
    /**
     * Nonzero means the current post is collected under this id; zero means it is not.
     */
    public int collection_id;
    public int reply_count;
    public int praise_count;
    public int collect_count;
    public String title;
    public String content;
    public Date createdate;
    public String files;
}
