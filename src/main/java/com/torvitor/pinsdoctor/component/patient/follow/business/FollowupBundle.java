/*
 * Stores and reads one FollowUpBean as JSON in key-value storage, keyed by the current doctor's id
 * and a type_id. Both methods build the same key shape, so a bean saved for doctor 12 and type "3"
 * under "KEY_FOLLOWUP_CACHE_12_3" is read back only by that pair.
 */
package com.torvitor.pinsdoctor.component.patient.follow.business;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.utils.JsonTools;

public class FollowupBundle {

    public static FollowUpBean getCacheFollowup(String type_id) {
        return JsonTools.fromJson(SpTools.getString("KEY_FOLLOWUP_CACHE_" + SysUtils.getDoctorId().intValue() + "_" + type_id), FollowUpBean.class);
    }

    public static void saveCacheFollowup(FollowUpBean bean, String type_id) {
        SpTools.saveProp("KEY_FOLLOWUP_CACHE_" + SysUtils.getDoctorId().intValue() + "_" + type_id, JsonTools.toString(bean));
    }
}
