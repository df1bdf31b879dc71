/*
 * Holds one prescription's detail read-only. The getters rename the snake_case fields to
 * camelCase, e.g. photo_url becomes getPhotoUrl, which the preview loads as the prescription
 * image.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import java.util.List;

/**
 * One prescription as prescription/getDetail returns it: patient, diagnosis, medicines, status and
 * the rendered prescription image.
 */
public class PrescriptionDetail {
    private int id;
    private int status;
    private String status_name;
    private String status_desc;
    private String photo_url;
    private String patient_name;
    private String sex;
    private int age;
    private String diseases_name;
    /**
     * The medicines use AddedMedicine, the same type the preview receives for a draft, so a loaded
     * prescription lists its medicines with the same fields as a draft.
     */
    private List<AddedMedicine> medicines;

    public int getId() { return id; }
    public int getStatus() { return status; }
    public String getStatusName() { return status_name; }
    public String getStatusDesc() { return status_desc; }
    public String getPhotoUrl() { return photo_url; }
    public String getPatientName() { return patient_name; }
    public String getSex() { return sex; }
    public int getAge() { return age; }
    public String getDiseasesName() { return diseases_name; }
    public List<AddedMedicine> getMedicines() { return medicines; }
}
