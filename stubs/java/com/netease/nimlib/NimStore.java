// Stand-in for the NetEase IM SDK's services (AuthService, MsgService, FriendService, UserService and their
// observers), kept in memory. The static seed* / receive* / setStatus helpers play the server and the patients' side
// for a run or a test.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimStore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, FriendService, UserService {
    private static NimStore instance = new NimStore();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private SDKOptions options;
    private boolean notificationOn;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount;
    private MsgAttachmentParser parser;
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final Map<String, Friend> friends = new LinkedHashMap<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final List<CustomNotification> sentNotifications = new ArrayList<>();
    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<BroadcastMessage>> broadcastObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();

    public static NimStore get() { return instance; }

    /** The logged-in account, or null. */
    public static String account() { return instance.account; }

    /** Forgets everything (a fresh SDK), for tests. */
    public static void reset() { instance = new NimStore(); }

    public void configure(Context context, SDKOptions options) {
        this.context = context;
        this.options = options;
    }

    public StatusCode status() { return status; }

    public void toggleNotification(boolean on) { notificationOn = on; }

    // ---- auth ----
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account logs in at once and its token is never checked, whereas the SDK
        // asks the server and answers later. The status is already LOGINED when the future is
        // returned.
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return new NimFuture<>(302, null);
        }
        account = info.getAccount();
        setOnline(StatusCode.LOGINED);
        return NimFuture.ok(info);
    }

    @Override
    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) onlineObservers.add(observer); else onlineObservers.remove(observer);
    }

    /** Puts the account into a status (e.g. KICKOUT when another device logs in) and tells the observers. */
    public static void setStatus(StatusCode code) { instance.setOnline(code); }

    private void setOnline(StatusCode code) {
        status = code;
        if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) account = null;
        post(onlineObservers, code);
    }

    // ---- messages ----
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        msg.setDirect(MsgDirectionEnum.Out);
        if (msg.getMsgType() == MsgTypeEnum.custom && msg.getAttachment() != null && parser != null) {
            msg.setAttachment(parser.parse(msg.getAttachment().toJson(true)));
        }
        // The result rests only on the login state and nothing leaves the device, whereas the SDK
        // sends the message to the server. The resend flag is ignored, so a resent message is
        // stored a second time instead of updating its first entry.
        boolean online = status == StatusCode.LOGINED;
        msg.setStatus(online ? MsgStatusEnum.success : MsgStatusEnum.fail);
        msg.setTime(System.currentTimeMillis());
        store(msg);
        return new NimFuture<>(online ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EEXCEPTION_UNLOGIN, null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        store(msg);
        if (notify) post(receiveObservers, Collections.singletonList(msg));
        return NimFuture.ok(null);
    }

    private void store(IMMessage msg) {
        synchronized (this) {
            String id = msg.getSessionId();
            List<IMMessage> list = sessions.get(id);
            if (list == null) sessions.put(id, list = new ArrayList<>());
            list.add(msg);
            RecentContact recent = recents.remove(id);
            if (recent == null) recent = new RecentContact(id, msg.getSessionType());
            recents.put(id, recent);
            recent.update(msg);
            boolean countable = msg.getConfig() == null || msg.getConfig().enableUnreadCount;
            if (msg.getDirect() == MsgDirectionEnum.In && countable && !id.equals(chattingAccount)) {
                recent.setUnreadCount(recent.getUnreadCount() + 1);
            }
        }
        notifyRecents();
    }

    private void notifyRecents() {
        post(recentObservers, recentList());
    }

    private synchronized List<RecentContact> recentList() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() { return NimFuture.ok(recentList()); }

    @Override
    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        // The session type is ignored because contacts are keyed by id alone, whereas the SDK
        // tells a P2P session from a team session with the same id.
        return recents.get(contactId);
    }

    /** The session's messages, oldest first. */
    public synchronized List<IMMessage> queryMessages(String sessionId) {
        List<IMMessage> list = sessions.get(sessionId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                            QueryDirectionEnum direction, boolean persist) {
        // This reads only the messages kept in memory and ignores persist, whereas the SDK pulls
        // history from the server. Both time bounds are inclusive and the anchor's time is one of
        // them: QUERY_OLD from an anchor at 500 with toTime 100 and limit 2, over times 100, 300
        // and 500, gives 300 and 500.
        long from = direction == QueryDirectionEnum.QUERY_OLD ? toTime : anchor.getTime();
        long to = direction == QueryDirectionEnum.QUERY_OLD ? anchor.getTime() : toTime;
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : queryMessages(anchor.getSessionId())) if (m.getTime() >= from && m.getTime() <= to) found.add(m);
        if (found.size() > limit) {
            found = direction == QueryDirectionEnum.QUERY_OLD ? found.subList(found.size() - limit, found.size()) : found.subList(0, limit);
        }
        return NimFuture.ok(new ArrayList<>(found));
    }

    @Override
    public void deleteChattingHistory(IMMessage msg) {
        synchronized (this) {
            List<IMMessage> list = sessions.get(msg.getSessionId());
            if (list == null) return;
            for (Iterator<IMMessage> it = list.iterator(); it.hasNext(); ) if (it.next().isTheSame(msg)) it.remove();
            RecentContact recent = recents.get(msg.getSessionId());
            if (recent != null && msg.getUuid().equals(recent.getRecentMessageId())) {
                recent.update(list.isEmpty() ? null : list.get(list.size() - 1));
            }
        }
        notifyRecents();
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact r : recents.values()) n += r.getUnreadCount();
        return n;
    }

    /** The session now on screen: its incoming messages raise no unread count nor notification. */
    public void setChattingAccount(String sessionId) {
        chattingAccount = sessionId;
        if (sessionId != null) clearUnreadCount(sessionId);
    }

    public void clearUnreadCount(String sessionId) {
        synchronized (this) {
            RecentContact recent = recents.get(sessionId);
            if (recent == null || recent.getUnreadCount() == 0) return;
            recent.setUnreadCount(0);
        }
        notifyRecents();
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) { this.parser = parser; }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        // The notification is only recorded for sentNotifications and never reaches another
        // account's observers, whereas the SDK delivers it through the server.
        notification.setFromAccount(account);
        notification.setTime(System.currentTimeMillis());
        synchronized (this) {
            sentNotifications.add(notification);
        }
        return NimFuture.ok(null);
    }

    /** Custom notifications the app has sent, oldest first. */
    public static synchronized List<CustomNotification> sentNotifications() {
        return new ArrayList<>(instance.sentNotifications);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) receiveObservers.add(observer); else receiveObservers.remove(observer);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        if (register) broadcastObservers.add(observer); else broadcastObservers.remove(observer);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) notificationObservers.add(observer); else notificationObservers.remove(observer);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) recentObservers.add(observer); else recentObservers.remove(observer);
    }

    // ---- the patients' side ----
    public static IMMessage receiveText(String from, String text) {
        IMMessage m = new IMMessage(from, SessionTypeEnum.P2P, from, MsgTypeEnum.text);
        m.setContent(text);
        return receive(m);
    }

    /** A custom message as it comes from the server: its attachment json goes through the registered parser. */
    public static IMMessage receiveCustom(String from, String attachJson) {
        IMMessage m = new IMMessage(from, SessionTypeEnum.P2P, from, MsgTypeEnum.custom);
        MsgAttachmentParser p = instance.parser;
        m.setAttachment(p != null ? p.parse(attachJson) : (MsgAttachment) send -> attachJson);
        return receive(m);
    }

    public static IMMessage receive(IMMessage m) {
        m.setDirect(MsgDirectionEnum.In);
        m.setStatus(MsgStatusEnum.success);
        instance.store(m);
        instance.post(instance.receiveObservers, Collections.singletonList(m));
        instance.notifyStatusBar(m);
        return m;
    }

    public static void receiveNotification(String from, String content) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(from);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setFromAccount(from);
        n.setContent(content);
        n.setTime(System.currentTimeMillis());
        instance.post(instance.notificationObservers, n);
    }

    public static void receiveBroadcast(long id, String content) {
        instance.post(instance.broadcastObservers, new BroadcastMessage(id, null, content));
    }

    /** A friend with its alias and its extension as the server keeps it (a JSON object, e.g. {"status":215}). */
    public static Friend seedFriend(String account, String alias, String extensionJson) {
        Friend f = new Friend(account);
        f.setAlias(alias);
        f.setExtension(parseJson(extensionJson));
        synchronized (instance) {
            instance.friends.put(account, f);
        }
        return f;
    }

    public static UserInfo seedUser(String account, String name, String avatar) {
        UserInfo u = instance.user(account);
        u.setName(name);
        u.setAvatar(avatar);
        return u;
    }

    private static Map<String, Object> parseJson(String json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.get(k));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(json, e);
        }
        return map;
    }

    // ---- friends and users ----
    @Override
    public synchronized Friend getFriendByAccount(String account) { return friends.get(account); }

    @Override
    public synchronized boolean isMyFriend(String account) { return friends.containsKey(account); }

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        // The account becomes a friend at once whatever the request's verify type, whereas the SDK
        // waits for the other side to accept a verify request. An existing friend keeps its alias
        // and extension.
        if (!friends.containsKey(data.getAccount())) friends.put(data.getAccount(), new Friend(data.getAccount()));
        return NimFuture.ok(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        Friend f = friends.get(account);
        if (f == null) return new NimFuture<>(ResponseCode.RES_ENONEXIST, null);
        if (fields.containsKey(FriendFieldEnum.ALIAS)) f.setAlias((String) fields.get(FriendFieldEnum.ALIAS));
        if (fields.containsKey(FriendFieldEnum.EXTENSION)) f.setExtension((Map<String, Object>) fields.get(FriendFieldEnum.EXTENSION));
        return NimFuture.ok(null);
    }

    public synchronized UserInfo user(String account) {
        UserInfo u = users.get(account);
        if (u == null) users.put(account, u = new UserInfo(account));
        return u;
    }

    public synchronized UserInfo getUserInfo(String account) { return users.get(account); }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        // Only name, avatar and extension are applied. Other fields the SDK can update, such as
        // gender or signature, are skipped without an error.
        if (account == null) return new NimFuture<>(ResponseCode.RES_EEXCEPTION_UNLOGIN, null);
        UserInfo me = user(account);
        if (fields.containsKey(UserInfoFieldEnum.Name)) me.setName((String) fields.get(UserInfoFieldEnum.Name));
        if (fields.containsKey(UserInfoFieldEnum.AVATAR)) me.setAvatar((String) fields.get(UserInfoFieldEnum.AVATAR));
        if (fields.containsKey(UserInfoFieldEnum.EXTEND)) me.setExtension((String) fields.get(UserInfoFieldEnum.EXTEND));
        return NimFuture.ok(null);
    }

    // ---- delivery ----
    private <T> void post(List<Observer<T>> observers, T event) {
        List<Observer<T>> now = new ArrayList<>(observers);
        main.post(() -> {
            for (Observer<T> o : now) if (observers.contains(o)) o.onEvent(event);
        });
    }

    private void notifyStatusBar(IMMessage m) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (!notificationOn || config == null || config.notificationEntrance == null || context == null || m.getSessionId().equals(chattingAccount)) return;
        UserInfo from = getUserInfo(m.getFromAccount());
        String nick = from != null && from.getName() != null ? from.getName() : m.getFromAccount();
        String text = options.messageNotifierCustomization == null ? null
                : options.messageNotifierCustomization.makeNotifyContent(nick, m);
        if (text == null) text = m.getMsgType() == MsgTypeEnum.text ? m.getContent() : "[通知消息]";
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "nim_message");
        } else {
            b = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, config.notificationEntrance).putExtra(NimIntent.EXTRA_NOTIFY_SESSION, m.getSessionId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        b.setSmallIcon(config.notificationSmallIconId).setContentTitle(nick).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, m.getSessionId().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(m.getSessionId().hashCode(), b.build());
    }
}
