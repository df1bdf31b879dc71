/*
 * Plain data holder for one medication entry, with its dose, frequency, notes and description,
 * plus a creation time; it has no logic.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl.business;

import java.util.Date;

public class RemotectrlMedicine {
    /**
     * 用药
     */
    public int measuremed_id;
    public String measuremed_name;
    public String measuremed_dose;
    public String measuremed_freq;
    public String measuremed_note;
    public String measuremed_description;

    public Date createdate;
}
