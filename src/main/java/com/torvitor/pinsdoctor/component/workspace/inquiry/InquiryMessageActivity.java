/*
 * Runs a one-to-one chat screen with a patient for a consultation. On each resume it asks the
 * server for the consultation between the signed-in doctor and the patient whose account is the
 * session id, then sets the end button, bottom button, end-time banner and the fragment's input
 * and reply controls to match the reply. Ending goes through finishInquiry, sometimes via a result
 * screen, then finishIm, then checkInquiry. The checkInquiry step queries again and repeats
 * finishIm while the server still reports 214 or 215. The checkInquiryBean field is shared by the
 * finish, reply, call and dial actions, so they rely on a check having completed first.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.avchatkit.module.SimpleAVChatStateObserver;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.AddToExpression;
import com.netease.nim.uikit.business.session.module.CallPatient;
import com.netease.nim.uikit.business.session.module.NeedExpression;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.network.ProcessIndicator;
import com.torvitor.pinsdoctor.component.coupon.SendCouponActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.im.VideoCallActivity;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionListActivity;
import com.torvitor.pinsdoctor.component.videoInquiry.order.VideoInquiryResultActivity;
import com.torvitor.pinsdoctor.data.response.CheckInquiryBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.im.action.PrescriptionAction;
import com.torvitor.pinsdoctor.utils.ImUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.dialog.InputDialog;
import com.torvitor.support.bean.RefreshEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends the UI kit's P2P chat activity; sessionId, isAssistant and messageFragment are not
 * declared here and come from it. The interfaces let the chat UI call back for dialing, common
 * phrases and progress display.
 */
public class InquiryMessageActivity extends P2PMessageActivity implements ProcessIndicator, CallPatient, AddToExpression, NeedExpression {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.icon_right)
    ImageView iconRight;
    @BindView(R.id.activity_base_toolbar)
    Toolbar activityBaseToolbar;
    @BindView(com.torvitor.pinsdoctor.R.id.title_view)
    TextView titleView;
    @BindView(com.torvitor.pinsdoctor.R.id.title_right)
    TextView titleRight;
    @BindView(com.torvitor.pinsdoctor.R.id.button)
    Button button;
    @BindView(com.torvitor.pinsdoctor.R.id.button_layout)
    LinearLayout buttonLayout;
    @BindView(com.torvitor.pinsdoctor.R.id.tv_end_date_text_1)
    TextView tvEndDateText1;

    /**
     * Built with this activity as its argument; the activity implements ProcessIndicator, whose
     * processShow and processClose are defined below.
     */
    Ant ant = Ant.build(this);
    /**
     * Single API proxy through which every server request in this screen is made.
     */
    APIService apiService = RetrofitTools.createApi(APIService.class);

    @BindView(com.torvitor.pinsdoctor.R.id.rv_date)
    RelativeLayout rvDate;
    @BindView(com.torvitor.pinsdoctor.R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(com.torvitor.pinsdoctor.R.id.tv_end_date_text_2)
    TextView tvEndDateText2;

    /**
     * Signed-in user's profile, read once in onCreate. Its doctor_id and level_id go into every
     * consultation check, and level_id 10 selects the assistant endpoint in setReply.
     */
    DoctorDetail detail;
    /**
     * Request codes told apart in onActivityResult: 1 for picking a common phrase, 2 for the
     * consultation result screen.
     */
    private static final int REQUEST_EXPRESSION_CODE = 1;
    private static final int REQUEST_VIDEO_RESULT_CODE = 2;

    /**
     * Latest consultation from the server. It is null until getInquiry or checkStatus succeeds,
     * and finishIm changes its status locally.
     */
    public CheckInquiryBean checkInquiryBean;
    /**
     * Set only when a 502 consultation starts more than ten seconds after server time. checkStatus
     * resets it on each 214/215 reply, and clickButton reads it to show the reminder instead of
     * submitting.
     */
    private boolean needNotifyStart = false;
    /**
     * Set on the first checkrStatus call and never cleared, so the local video tip is considered
     * at most once per activity instance, although checkStatus runs on every resume.
     */
    private boolean hasSendNotice = false;
    @BindView(com.torvitor.pinsdoctor.R.id.content_layout)
    FrameLayout contentLayout;
    /**
     * The same instance handed to the base class by fragment(), kept with its concrete type to
     * reach hideInput, noNeedReplyCl and inputPanel.
     */
    InquiryMessageFragment fragment;
    private ProgressDialog progressDialog;
    /**
     * Copied from sessionId in initToolBar; it is the patient id sent with every request here.
     */
    String patientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two @Subscribe handlers below receive posts; onDestroy undoes it.
        SysUtils.registerEvent(this);
        detail = SysUtils.getUserDetail();
        // Field initializers run at construction, so the observer already exists here. An
        // established call marks the consultation as replied through setReply.
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, true);
        // For level 1 users, adds a PrescriptionAction to the shared P2P customization. Because
        // that customization is global, a second opening finds the action already present and
        // returns. The return leaves onCreate, and nothing follows this block.
        if (detail.level_id == 1) {
            ArrayList<BaseAction> actions = NimUIKitImpl.getCommonP2PSessionCustomization().actions;
            for (BaseAction action : actions) {
                if (action instanceof PrescriptionAction) {
                    return;
                }
            }
            actions.add(new PrescriptionAction());
            // The new customization wraps the same list object, so the add above has already
            // changed the list held by the current common customization.
            SessionCustomization customization = new SessionCustomization();
            customization.actions = actions;
            NimUIKit.setCommonP2PSessionCustomization(customization);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysUtils.unRegisterEvent(this);
        if (avchatStateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(avchatStateObserver, false);
        }
    }

    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onCallEstablished() {
            setReply();
        }
    };

    @Override
    protected void initToolBar() {
        // Views are bound in this hook, so the @BindView fields and patientId are usable only
        // after it has run. The end button starts grey and unclickable until checkStatus finds a
        // 214 or 215 consultation.
        ButterKnife.bind(this);
        patientId = sessionId;
        titleRight.setText("结束问诊");
        titleRight.setBackgroundResource(com.torvitor.pinsdoctor.R.drawable.corner_20_aac4fa);
        titleRight.setClickable(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Showing the title also shows the end button; onResume hides that button again for
        // assistants.
        titleView.setText(title);
        UiUtils.show(titleView);
        UiUtils.show(titleRight);
    }

    @Override
    protected int getContentViewId() {
        return com.torvitor.pinsdoctor.R.layout.activity_inpuiry_session;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assistants only load the bean, with no view changes. Others run checkStatus, which
        // redraws the screen. Because this runs on every resume, returning from the call, coupon
        // or result screens refreshes the state.
        if (isAssistant) {
            UiUtils.hide(titleRight);
            getInquiry();
        } else {
            checkStatus();
        }

    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        // Another screen can ask this one to redraw by posting a RefreshEvent with refresh set.
        if (refreshEvent.refresh) {
            checkStatus();
        }
    }

    /**
     * Stores the bean only. Unlike checkStatus it makes no view change and no sticky post.
     */
    private void getInquiry() {
        ParamMap map = new ParamMap()
                .addParam("doctor_id", detail.doctor_id)
                .addParam("patient_id", patientId)
                .addParam("user_level", detail.level_id);
        ant.run(apiService.checkInquiry(map), new Callback<CheckInquiryBean>() {
            @Override
            public void onSuccess(CheckInquiryBean bean) {
                checkInquiryBean = bean;
            }
        });
    }

    private void checkStatus() {
        ParamMap map = new ParamMap()
                .addParam("doctor_id", detail.doctor_id)
                .addParam("patient_id", patientId)
                .addParam("user_level", detail.level_id);
        ant.runForWholeResponse(apiService.checkInquiry(map), new Callback<HttpResponse<CheckInquiryBean>>() {
            @Override
            public void onSuccess(HttpResponse<CheckInquiryBean> response) {
                CheckInquiryBean bean = response.data;
                // The patient id is stamped on before the sticky post, so subscribers that
                // register later still receive the latest consultation together with its patient.
                bean.patient_id = patientId;
                EventBus.getDefault().postSticky(bean);
                checkInquiryBean = bean;
                // Hidden first; only the not-yet-started branch or needCreateOrder shows it again.
                UiUtils.hide(buttonLayout);
                // A zero inquiry_id, or any status other than 214 or 215, ends in the finished
                // view via needCreateOrder.
                if (bean.inquiry_id != 0) {
                    if (215 == bean.status || 214 == bean.status) {
                        titleRight.setBackgroundResource(com.torvitor.pinsdoctor.R.drawable.corner_20_3072f6);
                        titleRight.setClickable(true);
                        needNotifyStart = false;
                        // 502: video inquiry
                        if (checkInquiryBean.type == 502) {
                            // Compares against the server time from the response, not the device
                            // clock.
                            checkInquiryStartTime(bean.start_time, response.server_time);
                        }
                        // needNotifyStart is recomputed on each refresh, so the end button is
                        // disabled and the input hidden only while the start time is still ahead.
                        if (needNotifyStart) {
                            titleRight.setBackgroundResource(com.torvitor.pinsdoctor.R.drawable.corner_20_aac4fa);
                            titleRight.setClickable(false);
                            button.setText("视频问诊时间未到");
                            fragment.hideInput();
                            UiUtils.show(buttonLayout);
                        } else {
                            // 501: image-text inquiry
                            String orderType = checkInquiryBean.type == 501 ? "图文问诊" : "视频问诊";
                            tvEndDateText1.setText(orderType + "将于");
                            tvEndDate.setText(DateFormatUtils.format(bean.end_time));
                            tvEndDateText2.setText("结束");
                            UiUtils.show(rvDate);
                            // hasSendNotice limits the tip to the first refresh that reaches this
                            // branch.
                            if (checkInquiryBean.type == 502 && !hasSendNotice) {
                                checkrStatus();
                            }
                        }
                        NIMClient.getService(MsgService.class).queryRecentContact(sessionId, SessionTypeEnum.P2P);

                        // The fragment's no-need-reply control appears only for status 215 and is
                        // hidden for 214.
                        if (215 == bean.status) {
                            fragment.noNeedReplyCl.setVisibility(View.VISIBLE);
                        } else {
                            fragment.noNeedReplyCl.setVisibility(View.GONE);
                        }
                    } else {
                        // Any end-date banner from an earlier refresh is removed before the ended
                        // view is drawn.
                        UiUtils.hide(rvDate);
                        needCreateOrder(checkInquiryBean);
                    }
                } else {
                    UiUtils.hide(rvDate);
                    needCreateOrder(checkInquiryBean);
                }
            }
        });
    }

    /**
     * Adds a tip to the local message list without sending it. The tip is added when the patient's
     * friend extension has no r_status or it equals 0. The flag is set before the friend lookup,
     * so a missing friend record also prevents any later attempt.
     */
    private void checkrStatus() {
        hasSendNotice = true;
        Friend friendByAccount = NIMClient.getService(FriendService.class).getFriendByAccount(sessionId);
        if (friendByAccount == null) {
            return;
        }
        Object r_status = friendByAccount.getExtension().get("r_status");
        if (r_status == null || (int) r_status == 0) {
            Map<String, Object> content = new HashMap<>(1);
            content.put("content", "当前为视频接诊，请及时处理");
            IMMessage textMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
            textMessage.setRemoteExtension(content);
            // Unread counting is turned off and the status set to success so the tip shows as a
            // finished local item.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            textMessage.setConfig(config);
            textMessage.setStatus(MsgStatusEnum.success);
            messageFragment.messageListPanel.addMessage(textMessage);
        }
    }

    @Subscribe
    public void onEvent(VideoCallActivity.VideoCallMessageEvent videoCallMessageEvent) {
        // Appends the message carried by VideoCallActivity's event to this chat's list.
        messageFragment.messageListPanel.addMessage(videoCallMessageEvent.message);
    }

    /**
     * Example: start 10:00:30 and server 10:00:00 give 30000 ms, above 10000, so the flag is set
     * and the reminder shown. A gap of exactly 10000 ms, or a null date, leaves the flag
     * unchanged.
     */
    private void checkInquiryStartTime(Date start_time, Date server_time) {
        if (start_time != null && server_time != null) {
            if (start_time.getTime() - server_time.getTime() > 10 * 1000) {
                needNotifyStart = true;
                showNotifyDialog();
            }
        }
    }

    private void showNotifyDialog() {
        // The start time is formatted without seconds. Hiding rvDate keeps the end-date banner off
        // while the consultation has not started.
        AlertDialog dialog = AlertDialog.showDialog(this, String.format("视频问诊预约在%s开始，请您提前安排好自己的时间", DateFormatUtils.formatDateWithoutSecond(checkInquiryBean.start_time)));
        dialog.setTextSize(15);
        dialog.setTextColor(Color.BLACK);
        UiUtils.hide(rvDate);
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launching intent's extras as the fragment's arguments and adds the P2P
        // session type to them.
        Bundle bundle = this.getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        fragment = new InquiryMessageFragment();
        fragment.setArguments(bundle);
        fragment.setContainerId(com.torvitor.pinsdoctor.R.id.content_layout);
        return fragment;
    }

    @OnClick(R.id.left_btn)
    protected void clickLeftBtn() {
        finish();
    }

    @OnClick(com.torvitor.pinsdoctor.R.id.title_right)
    protected void clickTitleRight() {
        // isFastClick drops rapid repeat taps so only one confirmation request goes out.
        if (UiUtils.isFastClick()) {
            return;
        }
        ParamMap map = new ParamMap()
                .addParam("doctor_id", detail.doctor_id)
                .addParam("patient_id", patientId)
                .addParam("user_level", detail.level_id);
        // Checks again with the server, so the dialog depends on the current status and not on the
        // stored bean.
        Ant.fly(this, apiService.checkInquiry(map), new Callback<CheckInquiryBean>() {
            @Override
            public void onSuccess(CheckInquiryBean bean) {
                // Status 214 with a creator id different from this doctor's id gets the refund
                // warning; every other case gets the standard confirmation. Both confirmations run
                // finishInquiry.
                if (bean.status == 214 && !bean.createuserid.equals(String.valueOf(detail.doctor_id))) {
                    AlertDialog.showDialog(InquiryMessageActivity.this, "本次问诊您暂未提供服务，结束问诊后，如果患者有支付的费用，将做退费处理，确定结束问诊？", () -> {
                        finishInquiry();
                        return true;
                    }, true).setOkLabel("结束问诊").setTitle("提示");
                } else {
                    AlertDialog.showDialog(InquiryMessageActivity.this, getString(com.torvitor.pinsdoctor.R.string.dialog_message_finish_inquiry), () -> {
                        finishInquiry();
                        return true;
                    }, true).setOkLabel(getString(com.torvitor.pinsdoctor.R.string.btn_finish_inquiry));
                }
            }
        });

    }

    @OnClick(com.torvitor.pinsdoctor.R.id.button)
    protected void clickButton() {
        // Before the start time the bottom button only repeats the reminder.
        if (needNotifyStart) {
            showNotifyDialog();
            return;
        }
        ParamMap map = new ParamMap()
                .addParam("doctor_id", detail.doctor_id)
                .addParam("patient_id", patientId);
        // Submits a video request. An app error shows the server's message, and success redraws
        // through checkStatus.
        ant.run(apiService.submitVideo(map), new Callback<Integer>() {

            @Override
            public boolean onAppError(HttpResponse<Integer> response) {
                UiUtils.showToast(InquiryMessageActivity.this, response.message);
                return true;
            }

            @Override
            public void onSuccess(Integer data) {
                checkStatus();
            }
        });
    }

    public void agoraVideoCall() {
        Intent intent = new Intent(this, VideoCallActivity.class);
        // The channel name is CALL_ followed by the current millisecond count. The same value goes
        // to VideoCallActivity, the push request and the custom notification, so all three name
        // one channel.
        String channel = "CALL_" + System.currentTimeMillis();
        intent.putExtra("channel", channel);
        intent.putExtra("patientId", patientId);
        intent.putExtra("checkInquiryBean", checkInquiryBean);
        // The call screen opens before the push request returns, and the push result is ignored.
        startActivity(intent);
        ParamMap map = new ParamMap();
        map.addParam("doctor_id", SysUtils.getUserDetail().doctor_id);
        map.addParam("patient_id", patientId);
        map.addParam("channel", channel);
        Ant.fly(this, apiService.pushVideoCall(map), new Callback<Object>() {

            @Override
            public void onSuccess(Object data) {
            }
        });

        ImUtils.sendVideoCallCustomNotification(patientId, channel, "call");

        // The consultation is marked replied here when the call is placed, and again from the
        // observer when the call is established.
        setReply();
    }

    /**
     * Reads checkInquiryBean.inquiry_id, so a check must have completed first.
     */
    public void setReply() {
        // Level 10 users call the assistant endpoint with the inquiry id alone; others also send
        // the doctor id.
        if (detail.level_id == 10) {
            ant.run(apiService.assistantSetReply(checkInquiryBean.inquiry_id), new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        } else {
            ParamMap map = new ParamMap().addParam("inquiry_id", checkInquiryBean.inquiry_id)
                    .addParam("doctor_id", SysUtils.getDoctorId());
            ant.run(apiService.setReply(map), new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                }
            });
        }
    }

    public void appletReplyNotice(String message) {
        // This local copy hides the field and reads the profile again for the doctor's name.
        DoctorDetail detail = SysUtils.getUserDetail();
        ParamMap appletReplyNoticeParams = new ParamMap()
                .addParam("doctor_name", detail.name)
                .addParam("message", message)
                .addParam("patient_id", patientId);
        ant.run(apiService.appletReplyNotice(appletReplyNoticeParams), new Callback<Object>() {
            @Override
            public boolean onAppError(HttpResponse<Object> response) {
                return true;
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    private void finishInquiry() {
        // For 501 or 502 consultations not created by this doctor, the result screen opens first,
        // and finishIm runs only when it returns RESULT_OK. Otherwise a 214/215 consultation
        // finishes directly, and any other state only redraws the ended view.
        if ((checkInquiryBean.type == 502 || checkInquiryBean.type == 501) && !checkInquiryBean.createuserid.equals(String.valueOf(detail.doctor_id))) {
            Intent intent = new Intent(this, VideoInquiryResultActivity.class);
            intent.putExtra("order_id", checkInquiryBean.inquiry_id);
            startActivityForResult(intent, REQUEST_VIDEO_RESULT_CODE);
        } else {
            if (checkInquiryBean.inquiry_id != 0) {
                if (215 == checkInquiryBean.status || 214 == checkInquiryBean.status) {
                    finishIm();
                } else {
                    needCreateOrder(checkInquiryBean);
                }
            } else {
                needCreateOrder(checkInquiryBean);
            }
        }

    }

    /**
     * Called from finishIm after a successful finish. It always switches the screen to the ended
     * state first. If the server still reports status 214 or 215, it calls finishIm again.
     */
    public void checkInquiry() {
        ParamMap map = new ParamMap()
                .addParam("doctor_id", detail.doctor_id)
                .addParam("patient_id", patientId)
                .addParam("user_level", detail.level_id);
        ant.runForWholeResponse(apiService.checkInquiry(map), new Callback<HttpResponse<CheckInquiryBean>>() {
            @Override
            public void onSuccess(HttpResponse<CheckInquiryBean> response) {
                // A repeated finishIm still reads the stored checkInquiryBean, not response.data,
                // so it finishes the same inquiry_id.
                needCreateOrder(response.data);

                if (response.data.inquiry_id != 0) {
                    if (215 == response.data.status || 214 == response.data.status) {
                        finishIm();
                    }
                }
            }
        });
    }

    private void finishIm() {
        // Takes the inquiry id from the stored bean and sends the doctor id as user_id, with
        // is_regulation set to true.
        ParamMap params = new ParamMap()
                .addParam("inquiry_id", checkInquiryBean.inquiry_id)
                .addParam("user_id", SysUtils.getDoctorId())
                .addParam("is_regulation", true);

        ant.run(apiService.finishInquiry(params), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The local status is changed before needCreateOrder posts the bean, so
                // subscribers no longer see 214 or 215. The server's value is fetched again
                // afterwards.
                checkInquiryBean.status = 217;
                needCreateOrder(checkInquiryBean);
                checkInquiry();
            }
        });
    }

    /**
     * Draws the ended state: posts the bean without the sticky flag, greys and disables the end
     * button, and shows the bottom button with its contact-again text. Tapping that button runs
     * clickButton, which submits a new video request unless needNotifyStart is set.
     */
    private void needCreateOrder(CheckInquiryBean response) {
        EventBus.getDefault().post(response);
        titleRight.setBackgroundResource(com.torvitor.pinsdoctor.R.drawable.corner_20_aac4fa);
        titleRight.setClickable(false);
        button.setClickable(true);
        button.setText("问诊已结束，再次联系患者");
        UiUtils.show(buttonLayout);
    }

    /**
     * 启动问诊单与患者对话
     */
    public static void start(Context context, String patientId) {
        Intent intent = new Intent();
        intent.putExtra("account", patientId);
        intent.setClass(context, InquiryMessageActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen and clears the
        // screens above it, so no second chat screen is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动问诊单与患者对话
     *
     * @param isAssistant 是否是助理端
     */
    public static void start(Context context, String patientId, boolean isAssistant) {
        Intent intent = new Intent();
        intent.putExtra("account", patientId);
        // Only this overload sets the assistant extra; the two-argument start leaves it absent.
        intent.putExtra("com.torvitor.pinsdoctor.isassistant", isAssistant);
        intent.setClass(context, InquiryMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void callPatient() {
        // Uses the patient's own number when it is present and otherwise falls back to
        // user_telephone.
        String tel = !TextUtils.isEmpty(checkInquiryBean.patient_tel) ? checkInquiryBean.patient_tel : checkInquiryBean.user_telephone;
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. If
        // no activity can handle the intent, the catch shows a toast instead.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        try {
            startActivity(callIntent);
        } catch (Exception e) {
            UiUtils.showToast(this, "无法拨打电话");
        }
    }

    @Override
    public void processShow() {
        // Each show first dismisses the earlier dialog, so processClose reaches the only one
        // shown. The empty cancel listener still closes the dialog, because dialog buttons
        // dismiss it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressDrawable(ContextCompat.getDrawable(this, com.torvitor.pinsdoctor.R.drawable.progress_blue));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        progressDialog.setMessage("通信中，请稍候...");
        progressDialog.show();
    }

    @Override
    public void processClose() {
        // Dismisses the dialog created by the most recent processShow.
        progressDialog.dismiss();
    }

    @Override
    public void addToExpression(String str) {
        // Input that is blank after trimming is rejected, but the length check and the saved
        // phrase use the untrimmed string. For example, 300 characters pass, and 298 characters
        // plus three spaces fail.
        if (TextUtils.isEmpty(str.trim())) {
            UiUtils.showToast(this, "请设置有效内容");
            return;
        }
        if (str.length() > 300) {
            UiUtils.showToast(this, "常用语字数大于300字，无法添加成功");

            return;
        }
        ParamMap params = new ParamMap()
                .addParam("doctor_id", SysUtils.getDoctorId())
                .addParam("common_word", str);
        ant.run(apiService.addCommonWord(params), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                UiUtils.showToast(InquiryMessageActivity.this, "添加常用语成功");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXPRESSION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String message = data.getStringExtra("com.torvitor.pinsdoctor.EXTRA_EXPRESSION");
                // The chosen phrase is appended to the current text and the cursor moved to the
                // end. For example, "Hello" plus "Rest" gives "HelloRest", with the selection at
                // 9.
                EditText messageEditText = fragment.inputPanel.messageEditText;
                messageEditText.setText(messageEditText.getText().toString() + message);
                messageEditText.requestFocus();
                messageEditText.setSelection(messageEditText.getText().toString().length());
            }
        } else if (requestCode == REQUEST_VIDEO_RESULT_CODE) {
            // A confirmed result screen completes the finish that finishInquiry deferred.
            if (resultCode == Activity.RESULT_OK) {
                finishIm();
            }
        }
    }

    @Override
    public void needExpression() {
        Intent intent = new Intent(this, UsefulExpressionListActivity.class);
        // The extra opens the phrase list in selection mode, and the choice returns through
        // onActivityResult with request code 1.
        intent.putExtra("com.torvitor.pinsdoctor.EXTRA_SELECT_EXPRESSION", true);
        startActivityForResult(intent, REQUEST_EXPRESSION_CODE);
    }

    public void sendCoupon() {
        Intent intent = new Intent(this, SendCouponActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        // Passes the patient's display name from the UI kit along with the id.
        intent.putExtra("PATIENT_NAME", UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        startActivity(intent);

    }

    public void complain() {
        InputDialog.showDialog(this, "请填写内容", new InputDialog.OnOkListener() {
            @Override
            public boolean callback(String param) {
                // Blank input returns false after a toast. Otherwise the handler starts the
                // request and returns true without waiting for the server.
                if (StringUtils.isBlank(param)) {
                    UiUtils.showToast(InquiryMessageActivity.this, "请填写内容");
                    return false;
                }

                ParamMap params = new ParamMap()
                        .addParam("note", param.trim())
                        .addParam("user_id", SpTools.getInt("KEY_USER_ID"));
                ant.run(apiService.addFeedback(params), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        UiUtils.showToast(InquiryMessageActivity.this, "感谢您的反馈，我们将努力做到更好！");
                    }
                });
                return true;
            }
        });

    }
}
