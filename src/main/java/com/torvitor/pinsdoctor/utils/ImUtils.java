/*
 * Sends video-call signals to a single peer through the NIM messaging SDK and maps IM account
 * names to doctor ids. sendVideoCallCustomNotification builds a custom notification whose JSON
 * content and push payload both carry the logged-in doctor's details from SysUtils.getUserDetail.
 * sendVideoCallMessage wraps an AgoraVideoCallBean in a type-9 custom attachment message, sends
 * it, and posts it locally as a VideoCallActivity.VideoCallMessageEvent. getDoctorIdFromIM strips
 * a "_dev" suffix before parsing the number.
 */
package com.torvitor.pinsdoctor.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.im.VideoCallActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.im.extension.AttachmentBean;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallAttachment;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImUtils {

    public static void sendVideoCallCustomNotification(String teamAccountId, String channel, String notice) {
        CustomNotification customNotification = new CustomNotification();
        customNotification.setSessionId(teamAccountId);
        customNotification.setSessionType(SessionTypeEnum.P2P);
        JSONObject jsonObject = new JSONObject();
        CustomNotificationConfig config = new CustomNotificationConfig();
        // The doctor detail is read once and fills the JSON content, the push text and the
        // payload, so a logged-in user detail must be available before this is called.
        DoctorDetail doctorDetail = SysUtils.getUserDetail();

        try {
            jsonObject.put("module", "101");
            jsonObject.put("notice", notice);
            jsonObject.put("channel", channel);
            jsonObject.put("doctor_id", doctorDetail.doctor_id);
            jsonObject.put("doctor_name", doctorDetail.name);
            jsonObject.put("doctor_hospital", doctorDetail.hospital_name);
            jsonObject.put("doctor_face_url", doctorDetail.face_url);
            // The config flags are set inside the try, so if a put throws, both flags are skipped
            // and the config keeps its defaults.
            config.enablePush = false;
            config.enableUnreadCount = true;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        customNotification.setApnsText(doctorDetail.name + "医生正在呼叫您，点击查看");
        customNotification.setSendToOnlineUserOnly(false);

        ParamMap pushPayload = new ParamMap();
        pushPayload.addParam("module", 101);
        pushPayload.addParam("video_call_type", 101);
        pushPayload.addParam("author_from", 1);
        pushPayload.addParam("from_id", doctorDetail.doctor_id);
        pushPayload.addParam("channel", channel);
        pushPayload.addParam("doctor_id", doctorDetail.doctor_id);
        pushPayload.addParam("doctor_name", doctorDetail.name);
        pushPayload.addParam("doctor_hospital", doctorDetail.hospital_name);
        pushPayload.addParam("doctor_face_url", doctorDetail.face_url);
        // Only the "call" notice adds the notice and sound keys to the push payload; the JSON
        // content carries notice for every value.
        if ("call".equals(notice)) {
            pushPayload.addParam("notice", "call");
            pushPayload.addParam("sound", "video_chat_push.mp3");
        }
        customNotification.setPushPayload(pushPayload);
        customNotification.setConfig(config);
        customNotification.setContent(jsonObject.toString());
        customNotification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
    }

    public static void sendVideoCallMessage(String teamAccountId, AgoraVideoCallBean videoCallBean, int targetUserId) {
        AttachmentBean<AgoraVideoCallBean> messageBean = new AttachmentBean<>();
        messageBean.type = 9;
        messageBean.data = videoCallBean;
        AgoraVideoCallAttachment attachment = new AgoraVideoCallAttachment(messageBean);
        // Builds a P2P custom message with empty text; the attachment carries type 9 with the call
        // bean as its data.
        IMMessage message = MessageBuilder.createCustomMessage(teamAccountId, SessionTypeEnum.P2P, "", attachment);

        ParamMap pushPayload = new ParamMap();
        pushPayload.addParam("module", 502);
        pushPayload.addParam("author_from", 1);
        pushPayload.addParam("from_id", message.getFromAccount());
        pushPayload.addParam("data_id", targetUserId);
        // The same map becomes both the remote extension and the push payload. from_id is the
        // sender account read from the built message, and data_id is targetUserId.
        message.setRemoteExtension(pushPayload);
        message.setPushPayload(pushPayload);

        // The false argument marks this as a first send rather than a resend. The event is posted
        // right after the send call returns, without waiting for delivery.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        EventBus.getDefault().post(new VideoCallActivity.VideoCallMessageEvent(message));
    }

    //通过account获取医生id.
    public static int getDoctorIdFromIM(String user_account) {
        String doctorId = user_account;
        // For example, "123_dev" becomes "123" and then 123. Input that is not numeric, such as
        // "abc" or an empty string, makes Integer.valueOf throw, and the method returns 0.
        if (doctorId.endsWith("_dev")) {
            doctorId = doctorId.substring(0, doctorId.length() - 4);
        }
        try {
            return Integer.valueOf(doctorId);
        } catch (Exception e) {
            return 0;
        }
    }

}
