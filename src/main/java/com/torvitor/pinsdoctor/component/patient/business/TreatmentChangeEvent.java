/*
 * Fieldless event type; an instance conveys nothing beyond its class.
 */
package com.torvitor.pinsdoctor.component.patient.business;

/**
 * 主要用于修改发起咨询界面
 */
public class TreatmentChangeEvent {

    public TreatmentChangeEvent() {
    }

}
