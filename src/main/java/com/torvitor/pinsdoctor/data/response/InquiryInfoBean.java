/*
 * Holds inquiry details; the disease and other-history strings start as empty text, so their
 * getters return empty rather than null when nothing else sets them.
 */
package com.torvitor.pinsdoctor.data.response;

public class InquiryInfoBean {

    private String patient_id;
    private String content;
    private String patient_disease="";

    private String other_disease_history="";

    public String getPatientDisease() {
        return patient_disease;
    }
    public String getOtherDiseaseHistory() {
        return other_disease_history;
    }

}
