/*
 * Sets up the NetEase IM SDK, its UI kit and the audio/video call kit, and routes IM events into
 * the app's screens. initIM chooses between full init (with or without login) and deferred config
 * from the stored privacy-consent flag. Only the full path goes on to initObserver, which in the
 * main process sets up pinyin, the UI kit, notifications and the singleton's message observers.
 * initUIKit must run NimUIKit.init before initUI, which registers the attachment parser, message
 * view holders, session listener and chat input actions. Incoming custom notifications get a busy
 * reply or are rebroadcast to the video call screen, and patient avatar taps fetch a database id
 * over HTTP before opening patient details.
 */
package com.torvitor.pinsdoctor.support.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.VideoCallHolder;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.MainApplication;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.component.home.LauncherActivity;
import com.torvitor.pinsdoctor.component.im.MessageActivity;
import com.torvitor.pinsdoctor.component.im.VideoCallActivity;
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.im.action.AgoraVideoCallAction;
import com.torvitor.pinsdoctor.support.im.action.CallPhoneAction;
import com.torvitor.pinsdoctor.support.im.action.ImageSelectAction;
import com.torvitor.pinsdoctor.support.im.action.PrescriptionAction;
import com.torvitor.pinsdoctor.support.im.action.SendCouponAction;
import com.torvitor.pinsdoctor.support.im.action.UsefulExpressionAction;
import com.torvitor.pinsdoctor.support.im.action.VideoSelelctAction;
import com.torvitor.pinsdoctor.support.im.action.complaintAction;
import com.torvitor.pinsdoctor.support.im.advice.AdviceAttachment;
import com.torvitor.pinsdoctor.support.im.advice.AdviceViewHolder;
import com.torvitor.pinsdoctor.support.im.coupon.CouponAttachment;
import com.torvitor.pinsdoctor.support.im.coupon.CouponViewHolder;
import com.torvitor.pinsdoctor.support.im.extension.CustomAttachParser;
import com.torvitor.pinsdoctor.support.im.extension.DefaultAttachment;
import com.torvitor.pinsdoctor.support.im.extension.DefaultViewHolder;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallAttachment;
import com.torvitor.pinsdoctor.support.im.extension.agora.AgoraVideoCallViewHolder;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryIntroduceAttachment;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryIntroduceViewHolder;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryPrescriptionAttachment;
import com.torvitor.pinsdoctor.support.im.inquiry.InquiryPrescriptionViewHolder;
import com.torvitor.pinsdoctor.support.im.tip.Tip2Attachment;
import com.torvitor.pinsdoctor.support.im.tip.Tip2ViewHolder;
import com.torvitor.pinsdoctor.support.im.tip.TipAttachment;
import com.torvitor.pinsdoctor.support.im.tip.TipViewHolder;
import com.torvitor.pinsdoctor.support.im.video.VideoCallViewHolder;
import com.torvitor.pinsdoctor.utils.ImUtils;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.Map;

public class NIMInitManager {

    /**
     * 初始化网易IM
     */
    public static void initIM(Application application) {
        // Consent defaults to false, so on a fresh install with no stored flag the deferred branch
        // is taken.
        if (SpTools.getBoolean("SERVICE_AGREE", false)) {
            LogUtils.log("已经同意隐私政策：直接初始化网易IM sdk");
            if (SysUtils.isLogin()) {
                // The stored integer user id is turned into a string, passed through
                // setDebugSuffix, and then used as both the account and the token of LoginInfo.
                String appAccount = SysUtils.setDebugSuffix(String.valueOf(SpTools.getInt("KEY_USER_ID")));
                LoginInfo loginInfo = new LoginInfo(appAccount, appAccount);
                // Passing LoginInfo makes the SDK log in as part of init; the else branch passes
                // null, so init happens without an automatic login.
                NIMClient.init(application, loginInfo, buildSdkOption(application));//初始化并登录
            } else {
                NIMClient.init(application, null, buildSdkOption(application));//初始化不是马上去登录
            }
            // Observers and the UI kit are only set up on the consent path; the deferred branch
            // below never reaches initObserver.
            initObserver(application);
        } else {
            LogUtils.log("未同意隐私政策：延迟初始化网易IM sdk");
            // config is used instead of init, and nothing else runs, so no UI kit, notification or
            // observer setup happens until this class is initialised again after consent.
            NIMClient.config(application, null, buildSdkOption(application));
        }
    }
    public static void initObserver(Application application) {
        // Runs only in the app's main process, so other processes created by the SDK skip pinyin,
        // UI kit, notification and observer setup.
        if (NIMUtil.isMainProcess(application)) {
            PinYin.init(application);
            PinYin.validate();
            initUIKit(application);
            NIMClient.toggleNotification(true);
            // Registers the observers held by the singleton; passing false to the instance method
            // with the same instance would remove exactly these observers.
            getInstance().initObserver(true);

        }
    }

    /**
     * 初始化呼叫 uikit
     */
    private static void initUIKit(Application application) {
        // 已登录时设置当前账号
        if(SysUtils.isLogin()){
            // Sets the same derived account string on both kits; it is read here with no default,
            // unlike getPatientUserId, which falls back to 0.
            NimUIKit.setAccount(SysUtils.setDebugSuffix(String.valueOf(SpTools.getInt("KEY_USER_ID"))));
            AVChatKit.setAccount(SysUtils.setDebugSuffix(String.valueOf(SpTools.getInt("KEY_USER_ID"))));
        }
        UIKitOptions options = new UIKitOptions();
        String appCacheDir = SysUtils.getPath("/PINS/PinsDoctor/im_home_ui/");
        options.appCacheDir = appCacheDir;
        // initUI must come after this call, because its registrations depend on the UI kit already
        // being initialised.
        NimUIKit.init(application, options);

        initUI();//初始化之后注册uikit相关配置

        // 配置音视频
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Delegates to the UI kit's user info provider, so call screens show the same user
                // data as chat screens.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });

        // 设置音视频网络通话被叫时，这里填写在线时被叫界面展示的活动（Activity）
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
            }
        };
        // Sets the activity shown when an incoming call arrives while the app is online.
        avChatOptions.entranceActivity = LauncherActivity.class;
        //通知栏icon
        avChatOptions.notificationIconRes = R.mipmap.ic_launcher;
        // The context is set before AVChatKit.init so the kit has it when it is initialised with
        // these options.
        AVChatKit.setContext(application);//音视频初始化
        AVChatKit.init(avChatOptions);

    }

    /**
     * Builds a new options object on each call; initIM calls it once on whichever branch it takes.
     */
    private static SDKOptions buildSdkOption(Application application) {
        SDKOptions options = new SDKOptions();
        options.appKey = "YOUR_NIM_APP_KEY";
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MessageActivity.class; // 点击通知需要跳转到的界面
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.ledARGB = Color.GREEN;
        // The LED blinks green, 1000 ms on and 1500 ms off.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 消息提示音
        config.notificationSound = "android.resource://" + application.getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = config;
        String initSDKPaths = SysUtils.getPath("/PINS/PinsDoctor/im_home/");
        options.sdkStorageRootPath = initSDKPaths;  //sdk私有目录
        options.userInfoProvider = new NimUserInfoProvider(application);
        // Attaches the static customization below, so notification text for custom messages comes
        // from makeNotifyContent.
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 是否启动免唤醒模式
        options.disableAwake = true;
        return options;
    }

    // 如果返回值为 null，则全部使用默认参数
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String account, IMMessage message) {
            String messageStr = "[通知消息]";
            if (message.getMsgType() == MsgTypeEnum.custom) {  // 自定义消息按附件类型展示通知内容
                try {
                    JSONObject attachObj = JSON.parseObject(message.getAttachment().toJson(false));
                    // If type is missing or not an Integer, the cast or unboxing throws, the catch
                    // swallows it, and the initial "[通知消息]" label is kept.
                    int type = (Integer) attachObj.get("type");
                    switch (type) {
                        case 2:
                        case 5:
                            messageStr = "[处方单]";
                            break;
                        case 3:
                            messageStr = "[问诊单]";
                            break;
                        case 1:
                            messageStr = "[问诊评价]";
                            break;
                        default:
                            messageStr = "[通知消息]";
                            break;
                    }
                } catch (Exception e) {

                }
                return messageStr;
            }
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String account, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String account, IMMessage message) {
            return null;
        }
    };

    /**
     * The broadcast observer is an instance field, so registering it needs the singleton from
     * getInstance.
     */
    Observer<BroadcastMessage> broadcastMessageObserver = new Observer<BroadcastMessage>() {
        @Override
        public void onEvent(BroadcastMessage message) {
            /*
             * 收到服务器推送来的广播。
             */
            LogUtils.log("observeBroadcastMessage" + message);
        }
    };

    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            /*
              收到自定义通知。
              message : 收到的自定义通知类，具体字段请参考 CustomNotification 类。
             */
            VideoCallContent content = JsonTools.fromJson(message.getContent(), VideoCallContent.class);
            //通话中收到呼叫时回复忙线通知
            if ("call".equals(content.getNotice()) && (VideoCallHolder.INSTANCE.isCalling() || AVChatProfile.getInstance().isAVChatting())) {
                ImUtils.sendVideoCallCustomNotification(message.getSessionId(), "", "call_busy");
            } else {
                // The notice string is sent as an app-wide broadcast, using VIDEO_CALL_RECEIVER as
                // both the action and the extra key, so the video call screen can receive it.
                Intent intent = new Intent();
                intent.setAction(VideoCallActivity.VIDEO_CALL_RECEIVER);
                intent.putExtra(VideoCallActivity.VIDEO_CALL_RECEIVER, content.getNotice()); //将通知转发给视频通话页面
                MainApplication.INSTANCE.sendBroadcast(intent);
            }
        }
    };

    /**
     * One method handles both registering and unregistering, and it reuses the same two observer
     * instances so that unregistering matches earlier registrations.
     */
    public void initObserver(boolean register) {
        // 注册/注销 广播消息观察者
        NIMClient.getService(MsgServiceObserve.class)
                .observeBroadcastMessage(broadcastMessageObserver, register);

        // 注册/注销 自定义通知消息观察者
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, register);
    }

    public static void initUI() {
        //注册消息扩展应该实现类,此方法必须在UIkit初始化之后调用
        LogUtils.log("网易IM 注册各种扩展消息类型的显示ViewHolder");
        // The custom attachment parser is registered before the view holders so custom messages
        // can be turned into the attachment classes mapped below.
        NIMClient.getService(MsgService.class)
                .registerCustomAttachmentParser(new CustomAttachParser());
        //视频通话
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, VideoCallViewHolder.class);
        //开处方
        NimUIKit.registerMsgItemViewHolder(InquiryPrescriptionAttachment.class, InquiryPrescriptionViewHolder.class);
        //问诊介绍
        NimUIKit.registerMsgItemViewHolder(InquiryIntroduceAttachment.class, InquiryIntroduceViewHolder.class);
        //提示
        NimUIKit.registerMsgItemViewHolder(TipAttachment.class, TipViewHolder.class);
        //提示2
        NimUIKit.registerMsgItemViewHolder(Tip2Attachment.class, Tip2ViewHolder.class);//自定义隐藏的类型
        //优惠券
        NimUIKit.registerMsgItemViewHolder(CouponAttachment.class, CouponViewHolder.class);
        //其他未定义控件
        NimUIKit.registerMsgItemViewHolder(DefaultAttachment.class, DefaultViewHolder.class);
        //声网视频通话
        NimUIKit.registerMsgItemViewHolder(AgoraVideoCallAttachment.class, AgoraVideoCallViewHolder.class);
        //处方信息，医嘱信息
        NimUIKit.registerMsgItemViewHolder(AdviceAttachment.class, AdviceViewHolder.class);
        //过滤消息
        NimUIKit.setMsgRevokeFilter(message -> false);
        NimUIKit.setMsgUsefulExpressionFilter(message -> false);
        NimUIKit.setMsgForwardFilter(message -> true);
        //  消息事件监听
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                Map<String, Object> remoteExtMap = message.getRemoteExtension();
                if (remoteExtMap == null) {
                    return;
                }
                // 点击患者头像时打开患者详情
                if (Integer.valueOf(3).equals(remoteExtMap.get("author_from"))) {
                    // The session id of the tapped message is sent as the patient id for the
                    // lookup.
                    getPatientUserId(context, message.getSessionId());
                }
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }
        });
        //会话自定义操作按钮
        SessionCustomization conversionCustomization = new SessionCustomization();
        // Buttons in the chat input panel follow the order they are added to this list.
        ArrayList<BaseAction> actionList = new ArrayList<BaseAction>();
        //图片
        actionList.add(new ImageSelectAction());
        //视频
        actionList.add(new VideoSelelctAction());
        //声网视频通话
        actionList.add(new AgoraVideoCallAction());
        //通话
        actionList.add(new CallPhoneAction());
        //快捷回复
        actionList.add(new UsefulExpressionAction());
        //处方
        actionList.add(new PrescriptionAction());
        //优惠券
        actionList.add(new SendCouponAction());
        //投诉
        actionList.add(new complaintAction());
        conversionCustomization.actions = actionList;

        // Applies these actions to every common one-to-one session.
        NimUIKit.setCommonP2PSessionCustomization(conversionCustomization);
    }

    /**
     * Asks the backend for the patient's database id from the patient id and the stored doctor id,
     * which defaults to 0. The detail page opens only when the response is marked successful and
     * carries a non-null database id.
     */
    private static void getPatientUserId(Context context, String patientId) {
        Ant.flyForWholeResponse(RetrofitTools.createApi(APIService.class)
                        .getDataBaseId(new ParamMap()
                                .addParam("patient_id", patientId)
                                .addParam("doctor_id", SpTools.getInt("KEY_USER_ID", 0))
                        ), new Callback<HttpResponse<DataBaseId>>() {
                    @Override
                    public void onSuccess(HttpResponse<DataBaseId> response) {
                        if (response.success && response.data != null && response.data.getDatabase_id() != null) {
                            MyPatientDetailActivity.Companion.startActivity(context, response.data.getDatabase_id());
                        }
                    }
                });
    }

    /**
     * A static holder class, so the single instance is created when getInstance first touches the
     * holder, and the JVM's class initialisation guarantees it is created once.
     */
    private static class InstanceHolder {
        static NIMInitManager instance = new NIMInitManager();
    }

    /**
     * Returns the one shared instance that owns the observer fields registered in initObserver.
     */
    public static NIMInitManager getInstance() {
        return NIMInitManager.InstanceHolder.instance;
    }
}
