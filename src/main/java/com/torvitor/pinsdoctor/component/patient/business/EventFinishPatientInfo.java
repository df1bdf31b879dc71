/*
 * Fieldless marker class; an instance carries no data beyond its type.
 */
package com.torvitor.pinsdoctor.component.patient.business;

/**
 * 主要用于医生端接收完善病历信息事件
 */
public class EventFinishPatientInfo {

    public EventFinishPatientInfo() {
    }

}
