/*
 * Supplies the fixed list of dosing frequencies: codes 1 to 8, each paired with its label.
 */
package com.torvitor.pinsdoctor.constant;

import com.torvitor.pinsdoctor.component.prescription.viewmodel.UseDrugFrequency;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MedicineUtils {
    /**
     * The list is wrapped unmodifiable so that the one shared instance getDrugFrequency returns
     * cannot be changed by a caller; add or remove throws UnsupportedOperationException.
     */
    private static final List<UseDrugFrequency> DRUG_FREQUENCY = Collections.unmodifiableList(Arrays.asList(
            new UseDrugFrequency(1, "每日一次"), new UseDrugFrequency(2, "每日两次"),
            new UseDrugFrequency(3, "每日三次"), new UseDrugFrequency(4, "每日四次"),
            new UseDrugFrequency(5, "每晚一次"), new UseDrugFrequency(6, "隔日一次"),
            new UseDrugFrequency(7, "每周一次"), new UseDrugFrequency(8, "必要时")));

    /** The dosing frequencies a prescription offers, in display order. */
    public static List<UseDrugFrequency> getDrugFrequency() {
        return DRUG_FREQUENCY;
    }
}
