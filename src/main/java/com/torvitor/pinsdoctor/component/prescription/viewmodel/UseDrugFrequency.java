/*
 * Pairs an integer frequency code with its display text, held in public mutable fields.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

public class UseDrugFrequency {

    public int code;
    public String displayName;

    public UseDrugFrequency(int code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

}
