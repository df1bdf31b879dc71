/*
 * Chat action that picks a video through the system content picker, copies it into the app cache
 * off the UI thread and sends it as a video message; copyPicked, also used by the image action,
 * does the copying.
 */
package com.torvitor.pinsdoctor.support.im.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.torvitor.pinsdoctor.R
import java.io.File

/**
 * 功能：从相册选视频发送
 */
class VideoSelelctAction : BaseAction(R.mipmap.ic_action_video, R.string.action_video) {

    override fun onClick() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
        activity.startActivityForResult(intent, makeRequestCode(PICK_VIDEO))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PICK_VIDEO || resultCode != Activity.RESULT_OK) return
        // The activity and uri are read once on the UI thread, so the worker uses fixed
        // references.
        val act = activity
        val uri = data?.data
        // The copy runs on a plain background thread; only the send is posted back to the UI
        // thread.
        Thread {
            val file = copyPicked(act, uri, "mp4") ?: return@Thread
            act.runOnUiThread { sendMessage(MessageBuilder.createVideoMessage(account, sessionType, file)) }
        }.start()
    }

    companion object {
        const val PICK_VIDEO = 2
    }
}

/**
 * Copies a picked content uri into the app cache, so the message keeps a readable file.
 */
internal fun copyPicked(context: Context, uri: Uri?, ext: String): File? {
    if (uri == null) return null
    // The copy is named from the current time in milliseconds plus the extension, in the form
    // im_<millis>.mp4.
    val file = File(context.cacheDir, "im_${System.currentTimeMillis()}.$ext")
    // A null stream returns before the output stream opens, so no empty file is created.
    val input = context.contentResolver.openInputStream(uri) ?: return null
    // use closes both streams even when copying throws; the exception still reaches the caller.
    input.use { ins -> file.outputStream().use { ins.copyTo(it) } }
    return file
}
