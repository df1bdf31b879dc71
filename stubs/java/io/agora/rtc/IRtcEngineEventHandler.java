// Stand-in for Agora RTC 3.x's io.agora.rtc.IRtcEngineEventHandler: callbacks, called on the engine's thread.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onAudioRouteChanged(int routing) {}
}
