// Stand-in for Agora RTC 3.x's io.agora.rtc.RtcEngine (native-only, can't load on the JVM): channels are local
// to this process. Joining calls back onJoinChannelSuccess; engines in the same channel see each other join and
// leave, and a run announces an outside peer with peerJoined/peerLeft. Callbacks run on the engine's thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-engine");
        t.setDaemon(true);
        return t;
    });
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean speakerphone;

    private RtcEngine(IRtcEngineEventHandler handler) { this.handler = handler; }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        return new RtcEngine(handler);
    }

    /**
     * Gives a plain SurfaceView that stays blank because no video is rendered here, unlike the
     * SDK's renderer view, which shows the video frames.
     */
    public static SurfaceView CreateRendererView(Context context) { return new SurfaceView(context); }

    // No media runs here: video, volume, encoder, parameter, preview and camera settings are accepted as is.
    public int enableVideo() { return 0; }
    public int adjustPlaybackSignalVolume(int volume) { return 0; }
    public int adjustRecordingSignalVolume(int volume) { return 0; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    public int setParameters(String json) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    public int startPreview() { return 0; }
    public int stopPreview() { return 0; }
    public int switchCamera() { return 0; }

    /**
     * Only sets the flag that isSpeakerphoneEnabled and setEnableSpeakerphone read; no audio route
     * actually changes and no callback is posted.
     */
    public int setDefaultAudioRoutetoSpeakerphone(boolean on) { speakerphone = on; return 0; }
    public boolean isSpeakerphoneEnabled() { return speakerphone; }

    public int setEnableSpeakerphone(final boolean on) {
        if (speakerphone != on) {
            speakerphone = on;
            post(() -> handler.onAudioRouteChanged(on ? Constants.AUDIO_ROUTE_SPEAKERPHONE : Constants.AUDIO_ROUTE_EARPIECE));
        }
        return 0;
    }

    /** uid 0 lets the engine pick one. Fails (-2) with no channel name, (-17) when already in a channel. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) return -17;
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : NEXT_UID.incrementAndGet();
            joinedAt = System.currentTimeMillis();
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) CHANNELS.put(channelName, members = new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        final String joined = channelName;
        final int myUid = uid;
        // The join callback always reports an elapsed time of 0, where the SDK reports the
        // milliseconds from the joinChannel call to the callback.
        post(() -> handler.onJoinChannelSuccess(joined, myUid, 0));
        for (RtcEngine other : others) {
            other.remoteJoined(myUid);
            remoteJoined(other.uid);
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            others = new ArrayList<>(members);
            channel = null;
        }
        for (RtcEngine other : others) other.remoteLeft(uid, Constants.USER_OFFLINE_QUIT);
        return 0;
    }

    /** A peer outside this process joined channelName: its members get onUserJoined and the peer's video starting. */
    public static void peerJoined(String channelName, int peerUid) { for (RtcEngine e : members(channelName)) e.remoteJoined(peerUid); }

    /** A peer outside this process left channelName for reason (Constants.USER_OFFLINE_*). */
    public static void peerLeft(String channelName, int peerUid, int reason) { for (RtcEngine e : members(channelName)) e.remoteLeft(peerUid, reason); }

    private static List<RtcEngine> members(String channelName) {
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelName);
            return members == null ? new ArrayList<RtcEngine>() : new ArrayList<>(members);
        }
    }

    private int elapsed() { return (int) (System.currentTimeMillis() - joinedAt); }

    private void remoteJoined(final int peerUid) {
        post(() -> {
            handler.onUserJoined(peerUid, elapsed());
            handler.onRemoteVideoStateChanged(peerUid, Constants.REMOTE_VIDEO_STATE_STARTING, 0, elapsed());
        });
    }

    private void remoteLeft(final int peerUid, final int reason) {
        post(() -> {
            // The reason passed here is always 0, where the SDK reports why the remote video state
            // changed.
            handler.onRemoteVideoStateChanged(peerUid, Constants.REMOTE_VIDEO_STATE_STOPPED, 0, elapsed());
            handler.onUserOffline(peerUid, reason);
        });
    }

    private void post(Runnable r) { if (handler != null) thread.execute(r); }
}
