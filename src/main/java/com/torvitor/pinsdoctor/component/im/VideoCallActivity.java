/*
 * Runs the caller's side of a one-to-one video call. build() creates the RtcEngine, joins the
 * channel named in the launch intent and previews the local camera. A LiveData of VideoCallState
 * then drives the screen; its value is set by a 30-second timeout, by broadcast notices, by the
 * first remote video frame and by the hang-up dialogs. Each final state sends an IM call message
 * to the patient and finishes the activity. When the remote user joins, a server recording is
 * started and a file record is registered; stopping the recording later posts the elapsed time
 * from the timer thread. channel doubles as a "call still open" flag: it is nulled once a call
 * ends, so later end paths return early.
 */
package com.torvitor.pinsdoctor.component.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.avchatkit.VideoCallHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.common.config.VideoData;
import com.torvitor.common.config.VideoRecord;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.data.response.CheckInquiryBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallBean;
import com.torvitor.pinsdoctor.utils.ImUtils;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.PermissionUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoCallActivity extends BaseActivity {

    public static class VideoCallMessageEvent {
        public VideoCallMessageEvent(IMMessage message) {
            this.message = message;
        }

        public IMMessage message;
    }

    /**
     * Guards onDecoded so the remote view setup, CALL_SUCCESS and the timer thread happen only
     * once per activity.
     */
    private boolean hasDecoded;
    /**
     * Tells which surface is in bigLayout. It starts true to match the layout onDecoded builds,
     * and switchVideo flips it.
     */
    private boolean remoteIsBig = true;
    /**
     * Serves both as the broadcast action and as the key of the extra that carries the notice
     * string.
     */
    public static String VIDEO_CALL_RECEIVER = "VIDEO_CALL_RECEIVER";
    /**
     * Static, so it is shared by every instance. endVideo sets it to make its end messages go out
     * once, and onDestroy resets it so the next call can end again.
     */
    private static AtomicBoolean haveEndVideo = new AtomicBoolean(false);

    @BindView(R.id.big_video_layout)
    FrameLayout bigLayout;

    @BindView(R.id.small_video_layout)
    FrameLayout smallLayout;

    @BindView(R.id.videoTotalTimeTv)
    TextView videoTotalTimeTv;

    String channel;
    RtcEngine engine;
    String patientId;

    SurfaceView localSurfaceView;
    SurfaceView remoteSurfaceView;
    int localUserId;
    /**
     * The remote uid widened to an unsigned value; it is set in onUserJoined.
     */
    long remoteId;
    VideoData mVideoData = null;
    VideoRecord mVideoRecord = null;
    @BindView(R.id.video_layout)
    ConstraintLayout videoLayout;
    CheckInquiryBean checkInquiryBean;

    boolean haveStart = false;
    /**
     * The last elapsed milliseconds reported by the timer. addDurating sends it as the recorded
     * duration.
     */
    Long endTime = 0L;
    int serveSource;
    private MutableLiveData<VideoCallState> videoCallStateLiveData = new MutableLiveData<>();
    /**
     * A message with what == 1 is posted 30 s after CALLING and turns into CALL_OVERTIME.
     * onDecoded and onDestroy remove it, so it only fires when no remote video arrives in time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                videoCallStateLiveData.setValue(VideoCallState.CALL_OVERTIME);
            }

        }
    };
    private Handler mVideoTotalTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The timer thread posts what == 2 with the elapsed ms in obj. The first tick (0) only
            // makes the label visible; later ticks format the time, e.g. 65000 shows as 00:01:05.
            if (msg.what == 2) {
                long timer = (long) msg.obj;
                endTime = timer;
                if (timer == 0) {
                    videoTotalTimeTv.setVisibility(View.VISIBLE);
                } else {
                    videoTotalTimeTv.setText(sdf.format(new Date(timer)));
                }
            }
        }
    };
    /**
     * Turns each VIDEO_CALL_RECEIVER broadcast into a state through VideoCallState.parseNotice.
     * The receiver is registered without a Handler, so onReceive runs on the main thread, where
     * LiveData.setValue must be called.
     */
    private BroadcastReceiver videoCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (VIDEO_CALL_RECEIVER.equals(intent.getAction())) {
                String notice = intent.getStringExtra(VIDEO_CALL_RECEIVER);
                videoCallStateLiveData.setValue(VideoCallState.parseNotice(notice));
            }
        }
    };

    /**
     * Formats elapsed milliseconds, not a wall-clock time; build() sets it to GMT so no zone
     * offset is added to the count.
     */
    SimpleDateFormat sdf;
    private Thread timeThread;

    /**
     * initEngine runs first because it creates localSurfaceView and joins the channel. The
     * observer is attached before CALLING is set, so the CALLING branch arms the 30-second
     * timeout.
     */
    @Override
    protected void build() {
        patientId = getIntent().getStringExtra("patientId");
        checkInquiryBean = (CheckInquiryBean) getIntent().getSerializableExtra("checkInquiryBean");
        sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        hideToolbar();

        initEngine();

        initSmallLayout();

        initPatientInfo();
        initVideoCallStateObserver();
        registerReceiver();

        videoCallStateLiveData.setValue(VideoCallState.CALLING);
        // Marks a call as active in the shared holder; onDestroy clears the mark.
        VideoCallHolder.INSTANCE.setCalling(true);
        PermissionUtils permissionUtils = new PermissionUtils();
        permissionUtils.checkPermission(this, permissionUtils.AUDIO_CAMERA_STORAGE);
    }

    /**
     * Fills the patient header from checkInquiryBean. TextUtils.isEmpty treats a null hospital
     * like an empty one, so both show the fixed fallback text.
     */
    private void initPatientInfo() {
        ImageUtils.display((ImageView) findViewById(R.id.patientImg), checkInquiryBean.user_face_url, R.drawable.icon_default_patient);
        ((TextView) findViewById(R.id.patientNameTv)).setText(checkInquiryBean.patient_name);
        if (TextUtils.isEmpty(checkInquiryBean.clinic_hospital)) {
            ((TextView) findViewById(R.id.patientHospitalTv)).setText("无就诊医院");
        } else {
            ((TextView) findViewById(R.id.patientHospitalTv)).setText(checkInquiryBean.clinic_hospital);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VideoCallActivity.VIDEO_CALL_RECEIVER);
        // From API 26 the overload with flags is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(videoCallReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(videoCallReceiver, intentFilter);
        }
    }

    /**
     * If the engine cannot be created (exception or null), the activity finishes and the rest of
     * the setup is skipped here.
     */
    private void initEngine() {

        try {
            String agora_app_id = RemoteSettingUtils.getAgoraAppId();
            engine = RtcEngine.create(context, agora_app_id, mEngineEventHandler);
        } catch (Exception e) {
            LogUtils.e("声网初始化错误", e);
        }
        if (engine == null) {
            finish();
            return;
        }

        if (engine.isSpeakerphoneEnabled()) {
            LogUtils.log("使用扬声器111");
        } else {
            LogUtils.log("使用听筒111");
        }
        channel = getIntent().getStringExtra("channel");
        localSurfaceView = RtcEngine.CreateRendererView(this);
        engine.enableVideo();
        // Both gains are set to 400, the top of the engine's 0–400 range, where 100 keeps the
        // original level.
        engine.adjustPlaybackSignalVolume(400);
        engine.adjustRecordingSignalVolume(400);
        // Sets 640x360 at 15 fps. A bitrate of 0 leaves the choice to the engine's standard
        // bitrate, and the orientation stays fixed to portrait.
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        );

        engine.setVideoEncoderConfiguration(videoEncoderConfiguration);

        engine.setDefaultAudioRoutetoSpeakerphone(true);
        engine.setEnableSpeakerphone(true);
        // Sends the engine log to agora-rtc.log in a log folder under the app's external DCIM
        // files directory.
        engine.setParameters(String.format(Locale.US, "{\"rtc.log_file\":\"%s\"}",
                ((new ContextWrapper(context)).getExternalFilesDir(Environment.DIRECTORY_DCIM)) + File.separator + getPackageName() + "/log/agora-rtc.log"));
        // uid 0 on the canvas marks it as the local user's view.
        engine.setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        engine.startPreview();
        engine.setParameters("{\"che.audio.opensl\":false}");
        // Passing uid 0 lets the engine assign the uid, which comes back in onJoinChannelSuccess
        // and is stored in localUserId.
        engine.joinChannel(null, channel, null, 0);
        // The local preview fills the big area until remote video is decoded.
        bigLayout.addView(localSurfaceView);
    }

    /**
     * Sizes the overlay to 30% of the screen in each dimension, e.g. 1080x2340 px gives 324x702.
     */
    private void initSmallLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams smallLayoutPar = smallLayout.getLayoutParams();
        smallLayoutPar.width = (int) (dm.widthPixels * 0.3);
        smallLayoutPar.height = (int) (dm.heightPixels * 0.3);
        smallLayout.setLayoutParams(smallLayoutPar);
    }

    private void initVideoCallStateObserver() {
        videoCallStateLiveData.observe(this, videoCallState -> {
            switch (videoCallState) {
                case CALL_BUSY:
                    AgoraVideoCallBean busyBean = new AgoraVideoCallBean(VideoCallState.CALL_BUSY.status, "");
                    ImUtils.sendVideoCallMessage(patientId, busyBean,checkInquiryBean.inquiry_id);
                    UiUtils.showToast(context, "呼叫正忙");
                    finish();
                    break;
                case CALLING:
                    // 30 * 1000 = 30000 ms until the CALL_OVERTIME message.
                    mHandler.sendEmptyMessageDelayed(1, 30 * 1000);
                    break;
                case CALL_OVERTIME:
                    AgoraVideoCallBean overTimeBean = new AgoraVideoCallBean(VideoCallState.CALL_OVERTIME.status, "");
                    ImUtils.sendVideoCallMessage(patientId, overTimeBean,checkInquiryBean.inquiry_id);
                    UiUtils.showToast(context, "呼叫无人接听");
                    finish();
                    break;
                case CALL_END:
                    // A null channel means the call already ended, so this return only skips the
                    // current delivery.
                    if (channel == null) {
                        return;
                    }
                    // Recording is stopped before endVideo because endVideo exits at once when
                    // channel is null, and channel is nulled just after.
                    stopVideoRecording(channel);
                    endVideo();
                    channel = null;
                    finish();
                    break;
                case CALL_REJECT:
                    if (channel == null) {
                        return;
                    }
                    AgoraVideoCallBean rejectBean = new AgoraVideoCallBean(VideoCallState.CALL_REJECT.status, "");
                    ImUtils.sendVideoCallMessage(patientId, rejectBean,checkInquiryBean.inquiry_id);
                    channel = null;
                    finish();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_video;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the static flag lets endVideo send its messages again during the next call.
        haveEndVideo.set(false);
        channel = null;
        // The channel is left whenever the engine exists, the timer thread is stopped and both
        // handlers are cleared, so no timeout or tick message is handled after destroy.
        if (engine != null) {
            engine.stopPreview();
            engine.leaveChannel();
        }
        if (timeThread != null) {
            timeThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        mVideoTotalTimeHandler.removeCallbacksAndMessages(null);
        // Pairs with the registration in build(); the call-active mark is cleared last.
        unregisterReceiver(videoCallReceiver);
        VideoCallHolder.INSTANCE.setCalling(false);
    }

    /**
     * These callbacks come on the engine's thread, so the view work in them is posted with
     * runOnUiThread.
     */
    IRtcEngineEventHandler mEngineEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            localUserId = uid;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // Masking reads the int uid as unsigned, e.g. -1 becomes 4294967295, so large uids
            // stay positive for the > 0 check in startVideoRecording.
            remoteId = (uid & 0xFFFFFFFFL);
            startVideoRecording(remoteId);

            if (engine.isSpeakerphoneEnabled()) {
                LogUtils.log("使用扬声器222");
            } else {
                // Forces the speakerphone back on when the engine reports it off as the peer
                // joins.
                engine.setEnableSpeakerphone(true);
                LogUtils.log("使用听筒222");
            }

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The peer leaving ends the call: the remote view is removed and the end messages are
            // sent.
            super.onUserOffline(uid, reason);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLocalVideoOnly();
                }
            });
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Only the STARTING state triggers onDecoded, and hasDecoded keeps later starts from
            // setting up again.
            if (state == Constants.REMOTE_VIDEO_STATE_STARTING) {
                context.runOnUiThread(() -> onDecoded(uid));
            }
        }


        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            LogUtils.log("onAudioRouteChanged" + routing);

            if (engine.isSpeakerphoneEnabled()) {
                LogUtils.log("使用扬声器333");
            } else {
                LogUtils.log("使用听筒33");
            }


            // A speakerphone route needs nothing more. Any other route disables OpenSL again, the
            // same parameter initEngine sets.
            if (routing == Constants.AUDIO_ROUTE_SPEAKERPHONE) {
                return;
            }
            String DISABLE_OPENSL = "{\"che.audio.opensl\":false}";
            engine.setParameters(DISABLE_OPENSL);
        }
    };

    @OnClick(R.id.switch_camera)
    protected void switchCamera() {
        // The camera can be switched only while CALLING or CALL_SUCCESS.
        if (videoCallStateLiveData.getValue() != VideoCallState.CALLING &&
                videoCallStateLiveData.getValue() != VideoCallState.CALL_SUCCESS) {
            UiUtils.showToast(context, "不在通话中时不能切换摄像头");
            return;
        }
        engine.switchCamera();
    }

    @OnClick(R.id.video_switch)
    protected void switchVideo() {
        // Does nothing until onDecoded has created the remote view.
        if (remoteSurfaceView == null) {
            return;
        }
        if (remoteIsBig) {
            remoteIsBig = false;
            bigLayout.removeAllViews();
            smallLayout.removeAllViews();
            bigLayout.addView(localSurfaceView);
            smallLayout.addView(remoteSurfaceView);
            // Whichever surface sits in the small layout is put on top so it draws over the
            // full-screen one.
            remoteSurfaceView.setZOrderOnTop(true);
            localSurfaceView.setZOrderOnTop(false);
        } else {
            remoteIsBig = true;
            bigLayout.removeAllViews();
            smallLayout.removeAllViews();
            bigLayout.addView(remoteSurfaceView);
            smallLayout.addView(localSurfaceView);
            remoteSurfaceView.setZOrderOnTop(false);
            localSurfaceView.setZOrderOnTop(true);
        }
    }

    /**
     * While CALLING, confirming cancels the call and finishes. In CALL_SUCCESS it runs the normal
     * end flow. In any other state nothing happens.
     */
    @OnClick(R.id.hang_up)
    protected void hangUp() {
        if (videoCallStateLiveData.getValue() == VideoCallState.CALLING) {
            AlertDialog.showDialog(this, "是否结束视频通话", () -> {
                // The cancel notification goes out before the channel check, so it is sent even
                // when the call was already closed.
                ImUtils.sendVideoCallCustomNotification(patientId, "", "call_cancel");
                // 取消通话
                if (channel == null) {
                    return true;
                }
                stopVideoRecording(channel);
                AgoraVideoCallBean cancelBean = new AgoraVideoCallBean(VideoCallState.CALL_CANCEL.status, "");
                ImUtils.sendVideoCallMessage(patientId, cancelBean,checkInquiryBean.inquiry_id);
                channel = null;
                finish();
                return true;
            }, true);
        } else if (videoCallStateLiveData.getValue() == VideoCallState.CALL_SUCCESS) {
            AlertDialog.showDialog(this, "是否结束视频通话", () -> {
                if (channel == null) {
                    return true;
                }
                stopVideoRecording(channel);
                // endVideo finishes the activity itself, so this branch has no finish call.
                endVideo();
                channel = null;
                return true;
            }, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog, so outside CALLING and CALL_SUCCESS pressing
        // back does nothing.
        hangUp();
    }

    /**
     * Puts only the local preview back, stops any recording and ends the call.
     */
    protected void showLocalVideoOnly() {
        bigLayout.removeAllViews();
        smallLayout.removeAllViews();
        bigLayout.addView(localSurfaceView);
        if (channel != null) {
            stopVideoRecording(channel);
        }
        endVideo();
        channel = null;
    }

    /**
     * compareAndSet(true, true) returns true only when the flag is already set. The first caller
     * therefore sets it, sends the call_over notification and the CALL_END message, and finishes;
     * later callers do nothing. synchronized keeps two paths from passing the check together.
     */
    protected synchronized void endVideo() {
        if (channel == null) {
            return;
        }
        boolean b = haveEndVideo.compareAndSet(true, true);
        if (!b) {
            haveEndVideo.set(true);
            ImUtils.sendVideoCallCustomNotification(patientId, "", "call_over");
            // The duration sent is the label's current text, e.g. 00:01:05.
            AgoraVideoCallBean endBean = new AgoraVideoCallBean(VideoCallState.CALL_END.status, videoTotalTimeTv.getText().toString());
            ImUtils.sendVideoCallMessage(patientId, endBean,checkInquiryBean.inquiry_id);
            finish();
        }

    }

    /**
     * 结束录制
     */
    private void stopVideoRecording(String channelName) {
        // mVideoData is set only when starting the recording succeeded, so there is nothing to
        // stop without it.
        if (mVideoData == null) {
            return;
        }
        ParamMap param = new ParamMap()
                .addParam("cname", channelName)
                .addParam("resource_id", mVideoData.getResource_id())
                .addParam("sid", mVideoData.getSid());
        Ant.fly(
                context,
                pinsDevApiService.stopVideoRecording(param),
                new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Once the stop succeeds, the duration is posted for the stored record and
                        // haveStart is cleared.
                        if (mVideoRecord != null) {
                            addDurating(mVideoRecord);
                            haveStart = false;
                        }
                    }
                }
        );
    }

    /**
     * 已录制视频时长
     */
    private void addDurating(VideoRecord videoRecord) {
        // The duration is sent in seconds: endTime 65000 ms gives 65.
        ParamMap paramMap = new ParamMap()
                .addParam("id", videoRecord.getId())
                .addParam("duration", endTime / 1000L);
        Ant.fly(context, pinsDevApiService.addDuring(paramMap), new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    protected void onDecoded(int uid) {
        if (hasDecoded) {
            return;
        }
        // CALL_SUCCESS is set and the pending 30-second timeout removed, so a connected call is
        // never marked as overtime.
        videoCallStateLiveData.setValue(VideoCallState.CALL_SUCCESS);
        hasDecoded = true;
        mHandler.removeCallbacksAndMessages(null);
        // The renderer is tied to the remote uid; it then takes the big area, and the local
        // preview moves to the small overlay.
        remoteSurfaceView = RtcEngine.CreateRendererView(context.getApplicationContext());
        engine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        bigLayout.removeAllViews();
        bigLayout.addView(remoteSurfaceView);
        smallLayout.removeAllViews();
        smallLayout.addView(localSurfaceView);
        remoteSurfaceView.setZOrderOnTop(false);
        localSurfaceView.setZOrderOnTop(true);
        startTimeThread();
    }

    /**
     * Posts the elapsed time (0, 1000, 2000 ms, ...) and sleeps one second between posts.
     * interrupt() from onDestroy throws out of sleep, and the catch stops the loop.
     */
    private void startTimeThread() {
        timeThread = new Thread() {
            public void run() {
                super.run();
                long timer = 0;
                while (true) {
                    try {
                        Message message = mVideoTotalTimeHandler.obtainMessage(2, timer);
                        mVideoTotalTimeHandler.sendMessage(message);
                        timer = timer + 1000L;
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        };
        timeThread.start();
    }

    private void startVideoRecording(final long remoteId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread so the haveStart check and the fields it reads are handled
                // there. uid 0, or a recording already started, skips the request.
                if (remoteId > 0 && haveStart == false) {
                    LogUtils.log("remote_id" + remoteId);
                    ParamMap param = newParam()
                            .addParam("cname", channel)
                            .addParam("uid", String.valueOf(remoteId))
                            .addParam("patient_id", patientId)
                            .addParam("doctor_id", userId);
                    Ant.flyForWholeResponse(
                            pinsDevApiService.startVideoRecording(param),
                            new Callback<HttpResponse<VideoData>>() {
                                @Override
                                public void onSuccess(HttpResponse<VideoData> response) {
                                    if (response.success) {
                                        haveStart = true;
                                        mVideoData = response.data;
                                        // The record date comes from the server's time in the
                                        // response, not the device clock.
                                        addFileRecord(response.server_time.getTime());
                                    }
                                }
                            }
                    );
                }
            }
        });
    }

    private void addFileRecord(Long currentTime) {
        // DateFormat.format accepts a Long as epoch milliseconds, giving a date such as yyyyMMdd.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // The file path is built from the fixed prefix, the patient id, the server date, the
        // doctor id, and then sid_channel_0.mp4.
        String url = "https://recording-files.example/agora/recording/" + patientId + "/" + simpleDateFormat.format(currentTime) + "/" + userId + "/" + mVideoData.getSid() + "_" + channel + "_0.mp4";
        LogUtils.log("本地url:" + url);
        // An order with type 501 maps to source 101 and 502 maps to 102; any other order type
        // gives 0; a non-order gives 105.
        if (checkInquiryBean.is_order) {
            if (checkInquiryBean.type == 501) {
                serveSource = 101;
            } else if (checkInquiryBean.type == 502) {
                serveSource = 102;
            } else {
                serveSource = 0;
            }
        } else {
            serveSource = 105;
        }
        ParamMap paramMap = new ParamMap()
                .addParam("patient_id", patientId)
                .addParam("service_source", serveSource)
                .addParam("service_type", checkInquiryBean.type)
                .addParam("file_url", url)
                .addParam("doctor_id", userId);
        // service_sn is sent only when it is non-null and non-empty.
        if (checkInquiryBean.service_sn != null && !checkInquiryBean.service_sn.isEmpty()) {
            paramMap.addParam("service_sn", checkInquiryBean.service_sn);
        }
        Ant.fly(context, pinsDevApiService.addRecordFile(paramMap), new Callback<VideoRecord>() {
            @Override
            public void onSuccess(VideoRecord videoRecord) {
                // The stored record is what addDurating later updates with the duration.
                mVideoRecord = videoRecord;
            }
        });
    }
}
