/*
 * Java-serializable record of one drug line within a saved prescription, linking prescription_id
 * and medicine_id with the drug's names, dosage, frequency, usage, prices, product details, image
 * and audit fields. Every field is private with a matching getter and setter. No JSON annotations
 * appear, so any Gson mapping uses the snake_case field names as keys. DrugDataBinder reads
 * plat_mark, total_dosage and total_dosage_unit from it to render numbered rows.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import java.io.Serializable;

public class MedicinesBean implements Serializable {

    private int id;
    private int prescription_id;
    private int medicine_id;
    private String drug_name;
    private String drug_code;
    /**
     * drug_form, updatedate and updateuserid are typed Object, so Gson would fill them with
     * whatever JSON shape arrives, such as a String, a Double for numbers, a map, or null. Java
     * serialization of the bean also needs their values to be Serializable, or writeObject throws
     * NotSerializableException.
     */
    private Object drug_form;
    private String dosage;
    private String dosage_unit;
    /**
     * total_dosage is an int while dosage stays a String, so a fractional total cannot be held;
     * reading a non-integer JSON number into it makes Gson fail with JsonSyntaxException.
     */
    private int total_dosage;
    private String total_dosage_unit;
    /**
     * The frequency is kept as a String code plus a name, unlike the int freqCode of
     * AddedMedicine, so values moved between the two classes need converting.
     */
    private String medicine_freq;
    private String medicine_freq_name;
    private String standard_desc;
    /**
     * Both prices are ints and total_charge is a String. Nothing here derives drug_total_price
     * from single_price and total_dosage, so callers must keep them consistent.
     */
    private int single_price;
    private int drug_total_price;
    private String comments;
    private String usage_type;
    private String anti_comments;
    private String total_charge;
    private String plat_factory;
    private String plat_mark;
    private String spec_name;
    private String img_url;
    /**
     * createdate is a primitive long and defaults to 0 when absent, while updatedate is an Object
     * that stays null.
     */
    private long createdate;
    private String createuserid;
    private Object updatedate;
    private Object updateuserid;
    private String appr_drug_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrescription_id() {
        return prescription_id;
    }

    public void setPrescription_id(int prescription_id) {
        this.prescription_id = prescription_id;
    }

    public int getMedicine_id() {
        return medicine_id;
    }

    public void setMedicine_id(int medicine_id) {
        this.medicine_id = medicine_id;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_code() {
        return drug_code;
    }

    public void setDrug_code(String drug_code) {
        this.drug_code = drug_code;
    }

    public Object getDrug_form() {
        return drug_form;
    }

    public void setDrug_form(Object drug_form) {
        this.drug_form = drug_form;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getDosage_unit() {
        return dosage_unit;
    }

    public void setDosage_unit(String dosage_unit) {
        this.dosage_unit = dosage_unit;
    }

    /**
     * Returns the whole-number total that DrugDataBinder prints after an x, for example 3 as "x3".
     */
    public int getTotal_dosage() {
        return total_dosage;
    }

    public void setTotal_dosage(int total_dosage) {
        this.total_dosage = total_dosage;
    }

    public String getTotal_dosage_unit() {
        return total_dosage_unit;
    }

    public void setTotal_dosage_unit(String total_dosage_unit) {
        this.total_dosage_unit = total_dosage_unit;
    }

    public String getMedicine_freq() {
        return medicine_freq;
    }

    public void setMedicine_freq(String medicine_freq) {
        this.medicine_freq = medicine_freq;
    }

    public String getMedicine_freq_name() {
        return medicine_freq_name;
    }

    public void setMedicine_freq_name(String medicine_freq_name) {
        this.medicine_freq_name = medicine_freq_name;
    }

    public String getStandard_desc() {
        return standard_desc;
    }

    public void setStandard_desc(String standard_desc) {
        this.standard_desc = standard_desc;
    }

    public int getSingle_price() {
        return single_price;
    }

    public void setSingle_price(int single_price) {
        this.single_price = single_price;
    }

    public int getDrug_total_price() {
        return drug_total_price;
    }

    public void setDrug_total_price(int drug_total_price) {
        this.drug_total_price = drug_total_price;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUsage_type() {
        return usage_type;
    }

    public void setUsage_type(String usage_type) {
        this.usage_type = usage_type;
    }

    public String getAnti_comments() {
        return anti_comments;
    }

    public void setAnti_comments(String anti_comments) {
        this.anti_comments = anti_comments;
    }

    public String getTotal_charge() {
        return total_charge;
    }

    public void setTotal_charge(String total_charge) {
        this.total_charge = total_charge;
    }

    public String getPlat_factory() {
        return plat_factory;
    }

    public void setPlat_factory(String plat_factory) {
        this.plat_factory = plat_factory;
    }

    /**
     * Supplies the text DrugDataBinder puts in its drug_name view.
     */
    public String getPlat_mark() {
        return plat_mark;
    }

    public void setPlat_mark(String plat_mark) {
        this.plat_mark = plat_mark;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(String createuserid) {
        this.createuserid = createuserid;
    }

    public Object getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(Object updatedate) {
        this.updatedate = updatedate;
    }

    public Object getUpdateuserid() {
        return updateuserid;
    }

    public void setUpdateuserid(Object updateuserid) {
        this.updateuserid = updateuserid;
    }

    public String getAppr_drug_name() {
        return appr_drug_name;
    }

    public void setAppr_drug_name(String appr_drug_name) {
        this.appr_drug_name = appr_drug_name;
    }
}
