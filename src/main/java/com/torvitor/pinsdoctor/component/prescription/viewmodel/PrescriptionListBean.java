/*
 * Holds one prescription row of a doctor's list. Every field except age is private with a getter;
 * age is a public field with no getter.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import java.util.List;

/**
 * A row of prescription/getDoctorList; createdate (ms) is the paging cursor.
 */
public class PrescriptionListBean {
    private int id;
    private String status_name;
    private String patient_name;
    private String sex;
    public int age;
    private String diseases_name;
    private long createdate;
    /**
     * Each row lists its medicines as MedicinesBean, not the AddedMedicine a full detail uses.
     */
    private List<MedicinesBean> medicines;

    public int getId() { return id; }
    public String getStatus_name() { return status_name; }
    public String getPatient_name() { return patient_name; }
    public String getSex() { return sex; }
    public String getDiseases_name() { return diseases_name; }
    public long getCreatedate() { return createdate; }
    public List<MedicinesBean> getMedicines() { return medicines; }
}
