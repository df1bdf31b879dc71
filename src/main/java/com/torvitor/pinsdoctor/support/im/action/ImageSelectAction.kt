/*
 * Chat action that opens the system content picker for images and sends the picked one as an image
 * message to the current account and session type.
 */
package com.torvitor.pinsdoctor.support.im.action

import android.app.Activity
import android.content.Intent
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.torvitor.pinsdoctor.R

/**
 * 功能：从相册选图片发送
 */
class ImageSelectAction : BaseAction(R.mipmap.ic_action_image, R.string.action_image) {

    override fun onClick() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        activity.startActivityForResult(intent, makeRequestCode(PICK_IMAGE))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks and any other request code end here without sending.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK) return
        // A null uri or a stream that cannot be opened gives null, so nothing is sent; the copy
        // runs on the calling thread.
        val file = copyPicked(activity, data?.data, "jpg") ?: return
        sendMessage(MessageBuilder.createImageMessage(account, sessionType, file))
    }

    companion object {
        const val PICK_IMAGE = 1
    }
}
