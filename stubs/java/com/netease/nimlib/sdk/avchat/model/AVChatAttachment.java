// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat.model): the record of an audio/video call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final AVChatRecordState state;
    private final int duration;

    public AVChatAttachment(AVChatType type, AVChatRecordState state, int duration) {
        this.type = type;
        this.state = state;
        this.duration = duration;
    }

    public AVChatType getType() { return type; }
    public AVChatRecordState getState() { return state; }
    public int getDuration() { return duration; }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", type.name()).put("state", state.name()).put("duration", duration).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
