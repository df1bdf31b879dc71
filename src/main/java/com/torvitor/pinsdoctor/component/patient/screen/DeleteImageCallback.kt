package com.torvitor.pinsdoctor.component.patient.screen

import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.component.patient.business.PicOrVideoBean

class DeleteImageCallback(
    private val activity: ScreenMainActivity,
    private val item: PicOrVideoBean
) : Callback<Int>() {
    /**
     * Removes the stored file once the server has deleted the record, then reloads everything.
     */
    override fun onSuccess(data: Int?) {
        if (data != null && data > 0) activity.deleteRecordItem(item)
        activity.updateAll()
    }
}
