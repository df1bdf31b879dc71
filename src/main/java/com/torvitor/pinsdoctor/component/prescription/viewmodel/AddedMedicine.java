/*
 * Holds one drug entry of a prescription being edited, as a Gson-mapped, Java-serializable bean
 * with plain getters and setters. @SerializedName binds camelCase fields to snake_case JSON keys.
 * Fields without it, such as id, dosage, dosage_unit, comments and package_unit, use their own
 * names as keys. Dosage amounts and the usage type are kept as strings, while the frequency is an
 * int code paired with its display name.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddedMedicine implements Serializable {

    private int id;
    /**
     * Public and also reachable through accessors, so it can be set either way; its JSON key is
     * the field name total_dosage_unit.
     */
    public String total_dosage_unit;
    public String getTotal_dosage_unit() {
        return total_dosage_unit;
    }

    public void setTotal_dosage_unit(String total_dosage_unit) {
        this.total_dosage_unit = total_dosage_unit;
    }


    @SerializedName("freq_code")
    private  int freqCode;
    @SerializedName("freq_name")
    private String freqName; //":"用法名称，例如8小时一次",
    private String comments; //":"备注",
    private String dosage;
    private String dosage_unit;
    @SerializedName( value = "total_dosage")
    private String totalDosage;
    @SerializedName("usage_type")
    private String usageType; //":"0"
    @Expose(deserialize = false)
    @SerializedName("drug_name")
    private String drugName;//药品名称，例如“连花清瘟胶囊(薄膜衣)”
    @Expose(deserialize = false)
    @SerializedName("appr_drug_name")
    private String apprDrugName; //":"批准文号名称，例如 连花清瘟胶囊",
    @Expose(deserialize = false)
    @SerializedName("standard_desc")
    private String standardDesc; //":"药品规格，例如 0.35g*24*1板",
    private String package_unit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 一次用量
     * @return
     */
    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }
    /**
     * 总量
     * @return
     */
    public String getTotalDosage() {
        return totalDosage;
    }

    public void setTotalDosage(String totalDosage) {
        this.totalDosage = totalDosage;
    }

    public int getFreqCode() {
        return freqCode;
    }

    public void setFreqCode(int freqCode) {
        this.freqCode = freqCode;
    }

    public String getFreqName() {
        return freqName;
    }

    public void setFreqName(String freqName) {
        this.freqName = freqName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getApprDrugName() {
        return apprDrugName;
    }

    public void setApprDrugName(String apprDrugName) {
        this.apprDrugName = apprDrugName;
    }

    public String getStandardDesc() {
        return standardDesc;
    }

    public void setStandardDesc(String standardDesc) {
        this.standardDesc = standardDesc;
    }

    /**
     * Reads the snake_case field dosage_unit, whose JSON key is also dosage_unit even though the
     * accessor name is camelCase.
     */
    public String getDosageUnit() {
        return dosage_unit;
    }

    public void setDosageUnit(String dosage_unit) {
        this.dosage_unit = dosage_unit;
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public String getPackage_unit() {
        return package_unit;
    }

    public void setPackage_unit(String package_unit) {
        this.package_unit = package_unit;
    }
}
