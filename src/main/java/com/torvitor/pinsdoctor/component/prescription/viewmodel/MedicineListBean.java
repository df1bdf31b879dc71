/*
 * Holds one prescribable medicine as the medicine list returns it, read-only through getters.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import java.io.Serializable;
import java.util.List;

/**
 * A medicine that can be prescribed, as medicine/list returns it.
 */
public class MedicineListBean implements Serializable {
    /**
     * goods_id is the value the medicine search compares with the ids already on a prescription,
     * to leave those out.
     */
    private int goods_id;
    private String generic_name;
    private String drug_specification;
    private String dosage_unit;
    private String package_unit;
    private List<String> dope_way;

    public int getGoods_id() { return goods_id; }
    public String getGeneric_name() { return generic_name; }
    public String getDrug_specification() { return drug_specification; }
    public String getDosage_unit() { return dosage_unit; }
    public String getPackage_unit() { return package_unit; }
    public List<String> getDope_way() { return dope_way; }
}
