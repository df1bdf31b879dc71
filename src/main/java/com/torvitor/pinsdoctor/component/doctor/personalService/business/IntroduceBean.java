/*
 * Serializable data holder with public fields only and no logic of its own.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService.business;

import java.io.Serializable;

public class IntroduceBean implements Serializable {

    public int type;
    public String icon;
    public String title;
    public String content;
    public String image;
}
