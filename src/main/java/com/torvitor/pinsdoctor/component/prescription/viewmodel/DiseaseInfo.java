/*
 * Pairs a disease code with its display name; Gson fills them from disease_code and disease_name,
 * and the two-argument constructor sets them directly.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import com.google.gson.annotations.SerializedName;

public class DiseaseInfo {

    @SerializedName(value = "disease_code")
    public String code;
    @SerializedName(value = "disease_name")
    public String displayName;

    public DiseaseInfo(String code, String displayName){
        this.code = code;
        this.displayName = displayName;
    }

    public DiseaseInfo(){

    }
}
