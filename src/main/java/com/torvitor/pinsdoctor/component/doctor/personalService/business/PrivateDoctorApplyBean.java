/*
 * Serializable holder of package fields plus a mutable check flag; with no methods, callers read
 * and set fields directly.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService.business;

import java.io.Serializable;

public class PrivateDoctorApplyBean implements Serializable {

    public int id;
    public String package_name;
    public String package_introduce;
    public String doctor_name;
    public int package_video_count;
    public int package_inquiry_count;
    /**
     * Starts false until a caller sets it.
     */
    public boolean check;

}
