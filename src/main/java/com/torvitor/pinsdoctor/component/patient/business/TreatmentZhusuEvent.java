/*
 * Event carrying one zhusu string; the constructor sets it and getZhusu reads it back.
 */
package com.torvitor.pinsdoctor.component.patient.business;

/**
 *  主要用于修改发起咨询界面
 *
 */

public class TreatmentZhusuEvent {
    String zhusu;

    public TreatmentZhusuEvent(String zhusu) {
        this.zhusu = zhusu;
    }

    public String getZhusu() {
        return zhusu;
    }
}
