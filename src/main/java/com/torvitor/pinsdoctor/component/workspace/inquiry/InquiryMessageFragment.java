/*
 * Extends the library's chat fragment for inquiry sessions. It watermarks the chat with the doctor
 * id and tags each outgoing message with push parameters. It tells a hosting
 * InquiryMessageActivity about replies and shows or hides the input panel according to the latest
 * CheckInquiryBean event. onEvent stores that bean, and sendMessage reads it for data_id.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.pinsdoctor.data.response.CheckInquiryBean;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;

import org.greenrobot.eventbus.Subscribe;

public class InquiryMessageFragment extends MessageFragment {
    CheckInquiryBean checkInquiryBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroy(); between the two, onEvent() receives
        // CheckInquiryBean posts.
        SysUtils.registerEvent(this);
        setWaterMarkText(String.valueOf(SysUtils.getUserDetail().doctor_id));
        return v;
    }

    @Override
    public boolean sendMessage(IMMessage msg) {

        try {
            // A ClassCastException, or a NullPointerException when the fragment is detached, is
            // caught here, so sending continues.
            InquiryMessageActivity inquiryMessageActivity = (InquiryMessageActivity) getActivity();
            inquiryMessageActivity.setReply();
        } catch (Exception e) {
            // 宿主不是问诊会话页时忽略
        }

        ParamMap paramMap = new ParamMap();
        paramMap.addParam("module", 501);
        paramMap.addParam("author_from", 1);
        paramMap.addParam("from_id", msg.getFromAccount());
        // data_id is added only after a CheckInquiryBean has arrived. Before that, the message
        // carries only module, author_from and from_id.
        if (checkInquiryBean != null) {
            paramMap.addParam("data_id", checkInquiryBean.inquiry_id);
        }

        //添加前台推送参数
        msg.setRemoteExtension(paramMap);
        //添加后台推送参数
        msg.setPushPayload(paramMap);

        //更新最新回复
        String replyContent = "";
        // Message types other than text, audio, image and video leave replyContent empty, so no
        // reply notice is sent for them.
        if (msg.getMsgType() == MsgTypeEnum.text) {
            replyContent = msg.getContent();
        } else if (msg.getMsgType() == MsgTypeEnum.audio) {
            replyContent = "[语音消息]";
        } else if (msg.getMsgType() == MsgTypeEnum.image) {
            replyContent = "[图片]";
        } else if (msg.getMsgType() == MsgTypeEnum.video) {
            replyContent = "[视频]";
        }
        if (!replyContent.isEmpty()) {
            try {
                InquiryMessageActivity inquiryMessageActivity = (InquiryMessageActivity) getActivity();
                inquiryMessageActivity.appletReplyNotice(replyContent);
            } catch (Exception e) {
                // 宿主不是问诊会话页时忽略
            }
        }
        return super.sendMessage(msg);
    }


    @Subscribe
    public void onEvent(CheckInquiryBean checkInquiryBean) {
        this.checkInquiryBean = checkInquiryBean;
        // Only statuses 214 and 215 show the input; any other status hides the whole panel.
        if (215 == checkInquiryBean.status || 214 == checkInquiryBean.status) {
            inputPanel.showInput();
        } else {
            inputPanel.hideAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SysUtils.unRegisterEvent(this);
    }
}
