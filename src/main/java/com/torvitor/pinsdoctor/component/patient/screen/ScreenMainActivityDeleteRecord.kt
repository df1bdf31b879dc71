/*
 * Asks PinsOssManager to delete the item's resource_path in the PRPatientData folder; the outcome
 * is only logged by DeleteRecordResultListener.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import com.torvitor.base_oss.oss.OSSBucketFolder
import com.torvitor.base_oss.oss.PinsOssManager
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean

internal fun ScreenMainActivity.deleteRecordItem(item: PicOrVideoBean) {
    PinsOssManager.instance.deleteRecord(
        item.resource_path,
        OSSBucketFolder.PRPatientData,
        DeleteRecordResultListener
    )
}
