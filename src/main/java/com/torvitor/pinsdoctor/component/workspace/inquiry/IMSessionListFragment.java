/*
 * Adapts the library's recent-contacts list for inquiry sessions. initCallBack() installs a
 * callback that posts the unread total on the event bus and opens InquiryMessageActivity for a
 * tapped session, and each data refresh sets the empty-list hint text.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torvitor.pinsdoctor.component.home.business.EventImNotice;

import org.greenrobot.eventbus.EventBus;

public class IMSessionListFragment extends RecentContactsFragment {

    @Override
    protected void initCallBack() {
        callback = new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Subscribers receive the new unread total as an EventImNotice each time the list
                // reports a change.
                EventBus.getDefault().post(new EventImNotice(unreadCount));
            }

            @Override
            public void onItemClick(RecentContact recent) {    //单击会话项事件
                InquiryMessageActivity.start(getActivity(), recent.getContactId());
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
        // Written after the super call, so this is the last hint text set on each refresh.
        emptyHint.setText("暂无订单");
    }

}
