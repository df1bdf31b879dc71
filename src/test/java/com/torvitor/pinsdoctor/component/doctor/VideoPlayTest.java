/*
 * Starts the video preview screen directly with a path, a position and the editable flag. It
 * checks that playback leaves the idle state, that full screen hides the toolbar, and that leaving
 * full screen shows it again. The delete icon must post an EventDelete carrying the same path and
 * position, then finish the activity. Deleted is a throwaway EventBus subscriber that keeps the
 * last event so the test can compare it.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.common.EventDelete;
import com.torvitor.pinsdoctor.component.common.VideoPlayNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayTest {
    /**
     * The subscribed method is public, as EventBus requires. event stays null until a delete event
     * arrives.
     */
    public static class Deleted {
        EventDelete event;

        @Subscribe
        public void on(EventDelete e) {
            event = e;
        }
    }

    /** An editable preview plays the file, hides its bar in full screen, and its delete icon reports the file and closes. */
    @Test
    public void playFullScreenAndDelete() throws Exception {
        // Writes a 1024-byte zero-filled file in the cache directory so an existing file sits at
        // the path passed to the screen.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayNewActivity.class)
                .putExtra(VideoPlayNewActivity.P_PATH, video.getPath())
                .putExtra(VideoPlayNewActivity.P_POSITION, 2)
                .putExtra(VideoPlayNewActivity.P_EDITABLE, true));
        VideoView player = a.findViewById(R.id.videoView);
        assertNotEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon_right).getVisibility());
        Screens.shot(a, "video-play");
        player.startFullScreen();
        Screens.idle();
        assertEquals(View.GONE, a.findViewById(R.id.activity_base_toolbar).getVisibility());
        player.stopFullScreen();
        Screens.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_base_toolbar).getVisibility());

        // The subscriber is registered only around the click, and the assertion runs after
        // unregistering. It therefore relies on the event being delivered during performClick.
        Deleted deleted = new Deleted();
        EventBus.getDefault().register(deleted);
        a.findViewById(R.id.icon_right).performClick();
        EventBus.getDefault().unregister(deleted);
        // assertEquals compares through EventDelete's equals; 2 matches the P_POSITION extra
        // passed when starting the screen.
        assertEquals(new EventDelete(video.getPath(), 2), deleted.event);
        assertTrue(a.isFinishing());
    }
}
