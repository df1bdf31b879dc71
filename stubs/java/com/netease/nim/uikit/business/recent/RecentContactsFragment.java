// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.recent): the recent-contact list
// (avatar, name, digest, time, unread), kept up with the SDK's recent-contact changes.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    protected RecentContactsCallback callback;
    protected TextView emptyHint;
    private RecyclerView recyclerView;
    private final List<RecentContact> items = new ArrayList<>();
    private final Observer<List<RecentContact>> recentObserver = this::onRecents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        emptyHint = root.findViewById(R.id.emptyBg);
        recyclerView = root.findViewById(R.id.nim_recent_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        initCallBack();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (result == null || getView() == null) return;
                onRecents(result);
                if (callback != null) callback.onRecentContactsLoaded();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    protected void initCallBack() {
    }

    private void onRecents(List<RecentContact> recents) {
        items.clear();
        items.addAll(recents);
        notifyDataSetChanged();
        if (callback != null) {
            int unread = 0;
            for (RecentContact r : recents) unread += r.getUnreadCount();
            callback.onUnreadCountChange(unread);
        }
    }

    protected void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        emptyHint.setText("还没有会话");
        emptyHint.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String digest(RecentContact recent) {
        String custom = null;
        if (callback != null && recent.getMsgType() == MsgTypeEnum.custom) custom = callback.getDigestOfAttachment(recent, recent.getAttachment());
        if (callback != null && recent.getMsgType() == MsgTypeEnum.tip) custom = callback.getDigestOfTipMsg(recent);
        return custom != null ? custom : NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_item, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecentContact recent = items.get(position);
            View v = holder.itemView;
            ImageView avatar = v.findViewById(R.id.nim_recent_avatar);
            UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(v).load(info.getAvatar()).placeholder(R.drawable.nim_avatar_default).into(avatar);
            } else {
                avatar.setImageResource(R.drawable.nim_avatar_default);
            }
            ((TextView) v.findViewById(R.id.nim_recent_name)).setText(UserInfoHelper.getUserDisplayName(recent.getContactId()));
            ((TextView) v.findViewById(R.id.nim_recent_content)).setText(digest(recent));
            ((TextView) v.findViewById(R.id.nim_recent_time)).setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            TextView unread = v.findViewById(R.id.nim_recent_unread);
            unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            unread.setText(recent.getUnreadCount() > 99 ? "99+" : String.valueOf(recent.getUnreadCount()));
            // Only a tap is handled. This stub has no long-press menu for deleting or pinning a
            // session, which the UIKit recent list offers.
            v.setOnClickListener(x -> {
                if (callback != null) callback.onItemClick(recent);
            });
        }

        @Override
        public int getItemCount() { return items.size(); }
    };
}
