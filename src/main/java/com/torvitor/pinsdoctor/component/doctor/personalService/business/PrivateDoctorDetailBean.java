/*
 * Serializable data holder with IntroduceBean's fields plus id and count, and no behavior.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService.business;

import java.io.Serializable;

public class PrivateDoctorDetailBean implements Serializable {

    public int id;
    public int type;
    public String icon;
    public int count;
    public String title;
    public String content;
    public String image;
}
