/*
 * Caches one PrescriptionSaveBean per doctor and key as a JSON string in SpTools storage, and
 * rebuilds it with JsonTools on read.
 */
package com.torvitor.pinsdoctor.component.prescription.viewmodel;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.utils.JsonTools;

public class PrescriptionBundle {

    public static PrescriptionSaveBean getCachePrescription(String key){
        // Doctor id 42 with key "abc" gives "KEY_PRESCRIPTION_CACHE42_abc"; save and get must
        // receive the same key.
        return JsonTools.fromJson(
                SpTools.getString("KEY_PRESCRIPTION_CACHE" + SysUtils.getDoctorId().intValue() + "_" + key),
                PrescriptionSaveBean.class);
    }

    public static void SaveCachePrescription(PrescriptionSaveBean prescriptionSaveBean, String key){

        SpTools.saveProp("KEY_PRESCRIPTION_CACHE" + SysUtils.getDoctorId().intValue() + "_" + key,
                JsonTools.toString(prescriptionSaveBean));

    }
}
