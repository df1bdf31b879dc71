/*
 * A null or zero result resets operation_id to 0 and redraws the module with no data; any other
 * result reloads everything.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import com.torvitor.network.Callback

class ScreenMainActivityUpdateCallback(
    private val activity: ScreenMainActivity
) : Callback<Any>() {
    override fun onSuccess(data: Any?) {
        if (data == null || data == 0) {
            activity.operation_id = 0
            activity.updateView(null, activity.module)
        } else {
            activity.updateAll()
        }
    }
}
