/*
 * Serializable data holder for one picture record, with public mutable fields and no accessors,
 * validation or behaviour of its own.
 */
package com.torvitor.pinsdoctor.component.patient.picture.business;

import java.io.Serializable;
import java.util.Date;

public class PictureBean implements Serializable {
    public int id;
    public int picture_type;
    public String file_src;
    public Date picture_date;
    public String message;
    public String patient_id;
    public Date createdate;
    public String createuserid;
}
