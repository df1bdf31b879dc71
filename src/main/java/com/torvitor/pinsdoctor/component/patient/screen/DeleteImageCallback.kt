package com.torvitor.pinsdoctor.component.patient.screen

import com.torvitor.network.Callback

class DeleteImageCallback(
    private val activity: ScreenMainActivity
) : Callback<Int>() {
    /**
     * Reloads everything on success, ignoring the returned value, even null.
     */
    override fun onSuccess(data: Int?) {
        activity.updateAll()
    }
}
