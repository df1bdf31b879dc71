/*
 * On open, stores image_type 101 and then shows menuWindow over mContentView, if there is one;
 * closing does nothing.
 */
package com.torvitor.pinsdoctor.component.patient.screen

internal class PictureMenuListener(
    private val activity: ScreenMainActivity
) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        if (open) {
            activity.image_type = 101
            activity.menuWindow?.show(activity.mContentView);
        }
    }
}
