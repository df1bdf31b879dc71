/*
 * Carries a doctor's judgment and advice as two strings, set together through the constructor and
 * read through the getters; the public fields can also be written directly.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.business;

public class EventDoctorDiagnose {

    public String doctor_judgment;
    public String doctor_advice;

    public EventDoctorDiagnose(String doctor_judgment, String doctor_advice) {
        this.doctor_judgment = doctor_judgment;
        this.doctor_advice = doctor_advice;
    }

    public String getDoctor_judgment() {
        return doctor_judgment;
    }

    public String getDoctor_advice() {
        return doctor_advice;
    }
}
