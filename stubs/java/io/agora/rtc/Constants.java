// Stand-in for Agora RTC 3.x's io.agora.rtc.Constants (the values the app compares).
package io.agora.rtc;

public class Constants {
    public static final int REMOTE_VIDEO_STATE_STOPPED = 0, REMOTE_VIDEO_STATE_STARTING = 1;
    public static final int AUDIO_ROUTE_EARPIECE = 1, AUDIO_ROUTE_SPEAKERPHONE = 3;
    public static final int USER_OFFLINE_QUIT = 0;
}
