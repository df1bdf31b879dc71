package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.im.VideoCallActivity;
import com.netease.nimlib.NimStore;
import com.torvitor.stubs.backend.Backend;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/** Video-calling the patient from the chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallTest {
    @Test
    public void videoCallPatient() throws Exception {
        Activity call = startCall();
        JsonObject push = Backend.store().all("videocall").get(0);
        assertEquals("U012", push.get("patient_id").getAsString());
        String channel = push.get("channel").getAsString();
        assertEquals(channel, call.getIntent().getStringExtra("channel"));
        Screens.shot(call, "video-call");
        RtcEngine.peerJoined(channel, 2001);
        assertTrue(Screens.waitFor(() -> !Backend.store().all("videofile").isEmpty(), 5000));
        JsonObject recording = Backend.store().all("videorecording").get(0);
        assertEquals("2001", recording.get("uid").getAsString());
        // The file is named after the sid that the start created.
        assertTrue(Backend.store().all("videofile").get(0).get("file_url").getAsString().endsWith("/" + recording.get("sid").getAsString() + "_" + channel + "_0.mp4"));
        Screens.shot(call, "video-call-connected");
        call.findViewById(R.id.avchat_video_logout).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvitor.common.view.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> Backend.lastRequest("videoRecording/addDuration") != null, 5000));
        assertEquals(Backend.store().all("videofile").get(0).get("id").getAsString(),
                Backend.lastRequest("videoRecording/addDuration").get("id").getAsString());
    }

    /** The patient leaves the connected call (their video ends, then their call_over notice comes): the recording is stopped and its duration saved once, and the call screen closes. */
    @Test
    public void patientLeavingSavesTheDurationOnce() throws Exception {
        // the ended-call flag is static and only onDestroy clears it; an earlier case's call screen finished but was never destroyed
        ((AtomicBoolean) ReflectionHelpers.getStaticField(VideoCallActivity.class, "haveEndVideo")).set(false);
        Activity call = startCall();
        String channel = call.getIntent().getStringExtra("channel");
        RtcEngine.peerJoined(channel, 2001);
        assertTrue(Screens.waitFor(() -> !Backend.store().all("videofile").isEmpty(), 5000));
        RtcEngine.peerLeft(channel, 2001, Constants.USER_OFFLINE_QUIT);
        assertTrue(Screens.waitFor(() -> Backend.lastRequest("videoRecording/addDuration") != null, 5000));
        JsonObject stop = Backend.lastRequest("videoRecording/stop");
        JsonObject duration = Backend.lastRequest("videoRecording/addDuration");
        assertEquals(Backend.store().all("videofile").get(0).get("id").getAsString(), duration.get("id").getAsString());
        assertTrue(call.isFinishing());
        NimStore.receiveNotification("U012", "{\"module\":\"101\",\"notice\":\"call_over\",\"channel\":\"" + channel + "\"}");
        // a second stop or save would replace the requests the stand-in last received
        assertFalse(Screens.waitFor(() -> Backend.lastRequest("videoRecording/stop") != stop
                || Backend.lastRequest("videoRecording/addDuration") != duration, 2000));
    }

    /** Logs in, opens 李患者's chat and starts a video call from it: the call screen, once its push to the patient is stored. */
    private static Activity startCall() throws Exception {
        Chats.logIn("inq-chat.json");
        InquiryListsTest.patient("U012", "李患者", "{\"status\":215,\"r_status\":1,\"type\":2,\"text\":\"视频复诊\"}", "视频好了吗");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity chat = Chats.openLiveChat(1, "李患者");
        Chats.action(chat, "视频通话");
        Activity call = Screens.next(chat, 3000);
        assertTrue(String.valueOf(call), call instanceof VideoCallActivity);
        assertTrue(Screens.waitFor(() -> !Backend.store().all("videocall").isEmpty(), 5000));
        return call;
    }
}
