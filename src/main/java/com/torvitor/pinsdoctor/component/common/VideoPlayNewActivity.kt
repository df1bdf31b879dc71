/*
 * Plays a single video from a path passed in the launching Intent, using an ExoPlayer-backed
 * VideoView with a standard controller. The player follows the activity lifecycle, pausing,
 * resuming and releasing with it. The right toolbar icon posts an EventDelete with the path and
 * position on the default EventBus and then closes the screen. The toolbar hides in fullscreen,
 * and Back goes to the player first.
 */
package com.torvitor.pinsdoctor.component.common

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.view.InnerImageView

import org.greenrobot.eventbus.EventBus

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class VideoPlayNewActivity : AppCompatActivity() {
    var position = 0  //视频所在的位置
    var editable = false  //是否可以删除
    var path: String? = null

    companion object {
        /**
         * A launcher must use these extra keys; when an extra is absent, position defaults to -1
         * and editable to false.
         */
        const val P_PATH = "path"
        const val P_POSITION = "position"
        const val P_EDITABLE = "editable"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent.getStringExtra(P_PATH)
        // When the extra is absent, the -1 default is what EventDelete later carries.
        position = intent.getIntExtra(P_POSITION, -1)
        editable = intent.getBooleanExtra(P_EDITABLE, false)
        setContentView(R.layout.activity_common_videoplay_new)
        initToolbar()
        initVideoView()
    }

    private fun initToolbar() {
        // Only visibility depends on editable; the click listener below is attached either way.
        if (editable)
            findViewById<InnerImageView>(R.id.icon_right).visibility = View.VISIBLE
        findViewById<InnerImageView>(R.id.icon_right).setOnClickListener {
            // Posts before finishing, so subscribers get the path and position as this screen
            // closes.
            EventBus.getDefault().post(EventDelete(path, position))
            finish()
        }
        findViewById<InnerImageView>(R.id.left_btn).setOnClickListener {
            finish()
        }
    }

    private fun initVideoView() {
        // The URL, player factory and controller are all set before start() is called.
        findViewById<VideoView>(R.id.videoView).setUrl(path)
        findViewById<VideoView>(R.id.videoView).setPlayerFactory(ExoMediaPlayerFactory.create())
        val controller = StandardVideoController(this)
        controller.addDefaultControlComponent("", false)
        findViewById<VideoView>(R.id.videoView).setVideoController(controller)
        findViewById<VideoView>(R.id.videoView).start()
        findViewById<VideoView>(R.id.videoView).addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
                // Any other player state leaves the toolbar as it is.
                when (playerState) {
                    // 全屏
                    11 -> findViewById<Toolbar>(R.id.activity_base_toolbar).visibility = View.GONE
                    // 普通
                    10 -> findViewById<Toolbar>(R.id.activity_base_toolbar).visibility = View.VISIBLE
                }
            }

            override fun onPlayStateChanged(playState: Int) {}
        })
    }

    override fun onPause() {
        super.onPause()
        // Pauses with the activity so playback stops while the screen is hidden.
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.videoView).resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the activity is destroyed; it is not reused.
        findViewById<VideoView>(R.id.videoView).release()
    }

    override fun onBackPressed() {
        // The player handles Back first, and the activity closes only when the player does not
        // consume it.
        if (!findViewById<VideoView>(R.id.videoView).onBackPressed()) {
            super.onBackPressed()
        }
    }
}
