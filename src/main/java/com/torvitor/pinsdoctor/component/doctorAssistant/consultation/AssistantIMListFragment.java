package com.torvitor.pinsdoctor.component.doctorAssistant.consultation;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torvitor.pinsdoctor.component.doctorAssistant.bean.ChangeTabEvent;
import com.torvitor.pinsdoctor.component.home.business.EventImNotice;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;

import org.greenrobot.eventbus.EventBus;

/** The assistant's recent conversations: unread totals go to the chat tab's title, a tap opens the chat as assistant. */
public class AssistantIMListFragment extends RecentContactsFragment {

    @Override
    protected void initCallBack() {
        callback = new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                EventBus.getDefault().post(new EventImNotice(unreadCount));
                EventBus.getDefault().post(new ChangeTabEvent(unreadCount, 0));
            }

            @Override
            public void onItemClick(RecentContact recent) {
                InquiryMessageActivity.start(getActivity(), recent.getContactId(), true);
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        };
    }

    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        emptyHint.setText("暂无会话");
    }
}
