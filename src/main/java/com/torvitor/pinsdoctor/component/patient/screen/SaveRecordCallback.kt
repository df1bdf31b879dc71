/*
 * On success the activity is finished only when finishOnSuccess is true; otherwise the screen
 * stays open and nothing else happens.
 */
package com.torvitor.pinsdoctor.component.patient.screen

import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse

/** saveRark 的回调，成功后按需关闭 Activity。 */
class SaveRecordCallback(
    private val finishOnSuccess: Boolean,
    private val activity: ScreenMainActivity
) : Callback<Int>() {
    override fun onSuccess(data: Int?) {
        if (finishOnSuccess) {
            activity.finish()
        }
    }

    /**
     * App errors go to the base Callback handling unchanged.
     */
    override fun onAppError(response: HttpResponse<Int>): Boolean {
        return super.onAppError(response)

    }
}
