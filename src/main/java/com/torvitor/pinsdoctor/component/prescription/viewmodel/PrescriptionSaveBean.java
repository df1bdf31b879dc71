/*
 * Serializable record that bundles disease info, a list of added medicines and an inquiry id.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import java.io.Serializable;
import java.util.List;

public class PrescriptionSaveBean implements Serializable {

    public DiseaseInfo diseaseInfo;

    public List<AddedMedicine> medicines;

    public int inquiry_id;

}
