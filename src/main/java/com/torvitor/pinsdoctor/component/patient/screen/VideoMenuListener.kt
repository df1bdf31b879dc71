/*
 * Works like PictureMenuListener but stores image_type 102. It shows nothing when menuWindow is
 * null or the menu is closed.
 */
package com.torvitor.pinsdoctor.component.patient.screen

/** 菜单打开时设置视频类型并显示菜单 */
internal class VideoMenuListener(
    private val activity: ScreenMainActivity
) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        if (open) {
            activity.image_type = 102
            activity.menuWindow?.show(activity.mContentView);
        }
    }
}
