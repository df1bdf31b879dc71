package com.torvitor.pinsdoctor.component.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.doctor.NoticeListActivity;
import com.torvitor.pinsdoctor.component.doctor.RemoteControlPatientListActivity;
import com.torvitor.pinsdoctor.component.doctor.WorkstationUrlPopupWindow;
import com.torvitor.pinsdoctor.component.doctor.business.UnreadBean;
import com.torvitor.pinsdoctor.component.home.business.BannerBean;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.DoctorSignData;
import com.torvitor.pinsdoctor.component.home.business.EventNotice;
import com.torvitor.pinsdoctor.component.home.business.InstallData;
import com.torvitor.pinsdoctor.component.home.business.ServiceCountBean;
import com.torvitor.pinsdoctor.component.patient.assess.AssessSelectTabActivity;
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity;
import com.torvitor.pinsdoctor.component.register.RegisterInfoActivity;
import com.torvitor.pinsdoctor.component.register.RegisterResultActivity;
import com.torvitor.pinsdoctor.component.workspace.diagnosis.DiagnosisToolsActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.SchedulingSetActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteWaitCheckActivity;
import com.torvitor.pinsdoctor.data.response.RegisterBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.support.cache.CacheFactory;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ComponentUtils;
import com.torvitor.pinsdoctor.utils.EasyToCallKt;
import com.torvitor.pinsdoctor.utils.ImUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.DoctorSignSuccessPopupWindow;
import com.torvitor.pinsdoctor.view.SignMeetingPopupWindow;
import com.torvitor.pinsdoctor.view.dialog.AlertDialog2;
import com.torvitor.utils.JsonTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkspaceFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Created at construction, so all requests from this fragment share one API instance.
     */
    APIService apiService = RetrofitTools.createApi(APIService.class);

    @BindView(R.id.tv_inquiry_count) TextView tvInquiryCount;
    @BindView(R.id.tv_video_count) TextView tvVideoCount;
    @BindView(R.id.tv_remote_count) TextView tvRemoteCount;
    @BindView(R.id.remote_ongoing_count) TextView remote_ongoing_count;
    @BindView(R.id.doctorNameTv) TextView doctorNameTv;
    @BindView(R.id.mToRegster) RelativeLayout mToRegster;
    @BindView(R.id.tv_wait_remote_count) TextView tv_wait_remote_count;
    @BindView(R.id.inquiry_ongoing_count) TextView inquiry_ongoing_count;
    @BindView(R.id.inquiry_red_count) TextView inquiryRedCount;
    @BindView(R.id.mRemoteControlCountTv) TextView mRemoteControlCountTv;


    @BindView(R.id.tv_doctor_register) ImageView tv_doctor_register;
    DialogHolder dialogHolder;
    RegisterBean mRegisterBean = null;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.icon_notice)
    ImageView iconNotice;

    DoctorDetail doctorDetail;
    /**
     * Mirrors KEY_AUTH. When true, click handlers skip the sign-up query.
     */
    boolean auth = false;

    View mContentView;


    SignMeetingPopupWindow signMeetingPopupWindow = null;
    DoctorSignSuccessPopupWindow doctorSignSuccessPopupWindow = null;
    /**
     * Holds the raw meeting-sign JSON taken from storage until the sign popup is confirmed.
     */
    String xInstallData = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workspace_1;
    }

    /**
     * The popup shows only when the server reports this doctor as not yet signed for the given
     * channel.
     */
    private void getMeetingSignStatus(String channelCode, int userId) {
        final ParamMap params = new ParamMap()
                .addParam("id", channelCode).addParam("doctor_id", userId);
        Ant.fly(context, apiService.getMeetingDoctorSign(params), new Callback<DoctorSignData>() {
            @Override
            public void onSuccess(DoctorSignData doctorSignData) {
                if (!doctorSignData.is_sign()) {
                    showSignPopupWindow(doctorSignData);
                }
            }
        });
    }

    /**
     * A missing or empty phone shows the register entry without a request. A null result leaves
     * both views as they are.
     */
    private void getSignUpInfo() {
        if (doctorDetail.user_tel == null || doctorDetail.user_tel.isEmpty()) {
            showRegister(false);
            return;
        }
        ant.run(apiService.getSignUpInfo(doctorDetail.user_tel), new Callback<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean result) {
                if (result != null) {
                    mRegisterBean = result;
                    // Only status 102 sets auth and persists KEY_AUTH, which build reads back on
                    // the next launch.
                    if (mRegisterBean.getStatus() == 102) {
                        auth = true;
                        SpTools.saveProp("KEY_AUTH", true);
                        showRegister(true);
                    } else {
                        showRegister(false);
                    }
                }
            }
        });
    }

    /**
     * Exactly one of the two views is visible: the register prompt when false, the registered
     * image when true.
     */
    private void showRegister(boolean isRegister) {
        if (isRegister) {
            mToRegster.setVisibility(View.GONE);
            tv_doctor_register.setVisibility(View.VISIBLE);
        } else {
            mToRegster.setVisibility(View.VISIBLE);
            tv_doctor_register.setVisibility(View.GONE);
        }
    }

    /**
     * An empty result hides the banner instead of showing an empty carousel.
     */
    private void initBanner() {
        ParamMap params = new ParamMap().addParam("user_id", userId)
                .addParam("type", 102).addParam("device", 102);
        Ant.fly(context, apiService.getBannerList(params), new Callback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> result) {
                if (result.isEmpty()) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    banner.addBannerLifecycleObserver(context)
                            .setAdapter(new ImageAdapter(result))
                            .setIndicator(new CircleIndicator(context));
                }
            }
        });

    }

    /**
     * Every resume reloads all workspace data and consumes any pending meeting-sign record.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        checkInstall();
    }

    private void refreshData() {
        loadDoctorInfo();
        loadData();
        getNoReplyCount();
        loadNoticeUnreadSize();
        initBanner();
    }

    /**
     * Seeds doctorDetail from the stored user detail so click handlers have data before
     * loadDoctorInfo returns. The EventBus registration here is paired with the unregister in
     * onDestroy.
     */
    @Override
    protected void build() {
        auth = SpTools.getBoolean("KEY_AUTH", false);
        mContentView = LayoutInflater.from(context).inflate(R.layout.fragment_workspace_1, null);
        showInfo(doctorDetail = SysUtils.getUserDetail());
        initBanner();
        dialogHolder = new DialogHolder(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        SysUtils.registerEvent(this);
    }

    /**
     * Counts recent IM contacts whose friend extension has status 215 and r_status 1, leaving out
     * those whose last message came from this user. For example, three matching contacts, one with
     * a last message sent by this user, show 2. A failed query or a count of 0 hides the badge.
     */
    private void getNoReplyCount() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable e) {
                        if (code == 200 && recentContacts != null) {
                            List<RecentContact> inquiryRecent = new ArrayList<>();
                            for (RecentContact recentContact : recentContacts) {
                                int status = getFriendExtension(recentContact, "status", 0);
                                int rStatus = getFriendExtension(recentContact, "r_status", 0);
                                if (status == 215 && rStatus == 1) {
                                    inquiryRecent.add(recentContact);
                                }
                            }
                            int unreadCount = 0;
                            // The id parsed from the sender account is compared with userId to
                            // skip contacts where this user sent the last message.
                            for (RecentContact contactId : inquiryRecent) {
                                int patientId = ImUtils.getDoctorIdFromIM(contactId.getFromAccount());
                                if (patientId != userId) {
                                    unreadCount++;
                                }
                            }
                            inquiryRedCount.setText(String.valueOf(unreadCount));
                            if (unreadCount > 0) {
                                UiUtils.show(inquiryRedCount);
                            } else {
                                UiUtils.hide(inquiryRedCount);
                            }
                        } else {
                            UiUtils.hide(inquiryRedCount);
                        }
                    }

                });
    }

    /**
     * Reads one key from the friend extension of the contact's account. The default comes back
     * when there is no friend, no extension, no such key, a null value, a value whose text is
     * "null", or when the lookup throws. The cast is unchecked, so the catch covers only the
     * lookup; the stored value must already have T's runtime type, or the caller fails when it
     * unboxes.
     */
    private <T> T getFriendExtension(RecentContact contact, String key, T defaultValue) {
        try {
            String contactId = contact.getContactId();
            Friend friendByAccountStr = NIMClient.getService(FriendService.class).getFriendByAccount(contactId);
            if (friendByAccountStr != null
                    && friendByAccountStr.getExtension() != null
                    && friendByAccountStr.getExtension().get(key) != null
                    && !friendByAccountStr.getExtension().get(key).toString().equals("null")) {
                return (T) friendByAccountStr.getExtension().get(key);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SysUtils.unRegisterEvent(this);
    }

    /**
     * Called directly and also as a main-thread EventBus subscriber. Either way it replaces the
     * current detail used by the click handlers and the remote-control check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInfo(DoctorDetail doctorDetail) {
        this.doctorDetail = doctorDetail;
    }

    /**
     * Reads the pending meeting-sign record once. The key is removed before parsing, so a later
     * onResume cannot show the sign popup a second time for the same record. Only type 1 with a
     * non-empty channel code leads to a sign-status query.
     */
    private void checkInstall() {
        if (SpTools.getString("MEETING_SIGN") == null || SpTools.getString("MEETING_SIGN").isEmpty()) {
            return;
        }
        xInstallData = SpTools.getString("MEETING_SIGN");
        SpTools.remove("MEETING_SIGN");
        if (!xInstallData.isEmpty()) {
            InstallData installData = JsonTools.fromJson(xInstallData, InstallData.class);
            if (installData.getType() == 1) {
                if (!installData.getChannelCode().isEmpty()) {
                    getMeetingSignStatus(installData.getChannelCode(), userId);
                }
            }
        }
    }

    /**
     * Dismisses any previous sign popup before creating a new one, so two never stack.
     */
    private void showSignPopupWindow(DoctorSignData signData) {
        if (signMeetingPopupWindow != null && signMeetingPopupWindow.isShowing()) {
            signMeetingPopupWindow.dismiss();
        }
        View parentView = contentView;
        signMeetingPopupWindow = new SignMeetingPopupWindow(context, signData);
        signMeetingPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Clears the held record and moves on to the success popup. The lambda returns null to
        // satisfy the Kotlin Unit callback.
        signMeetingPopupWindow.setConfirmListener(() -> {
            xInstallData = "";
            showSignSuccessPopupWindow();
            return null;
        });
    }

    /**
     * Dismisses any previous success popup first, for the same reason as the sign popup.
     */
    private void showSignSuccessPopupWindow() {
        if (doctorSignSuccessPopupWindow != null && doctorSignSuccessPopupWindow.isShowing()) {
            doctorSignSuccessPopupWindow.dismiss();
        }
        View parentView = contentView;
        doctorSignSuccessPopupWindow = new DoctorSignSuccessPopupWindow(context);
        doctorSignSuccessPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 进入咨询中心
     */
    private void toInquiryCl(){
        Intent intent = new Intent(context, InquiryNewActivity.class);
        intent.putExtra("CUR_PAGER_ITEM", 1);
        intent.putExtra("CUR_SELECTOR_ITEM", 0);
        UiUtils.openActivity(context, intent);
    }

    /**
     * Shared gate for the service entries. If auth is false, the sign-up status is queried first.
     * Status 102 continues, -1 opens the register confirm, and 101 or 103 opens the review page.
     * Any other status does nothing. A null result continues as if registered. If auth is true, no
     * query is made.
     */
    @OnClick(R.id.inquiry_cl)
    public void OnlineClick() {
        if (!auth) {
            EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toInquiryCl();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toInquiryCl();
                }

                return null;
            });
        }else {
            toInquiryCl();
        }
    }
    

    /**
     * 工作台地址
     */
    @OnClick(R.id.workbenchL)
    public void linkUrlWorkstation() {
        new WorkstationUrlPopupWindow(context).show(contentView);
    }

    @OnClick(R.id.main_form_scale)
    public void mainFormScale() {
        AssessSelectTabActivity.Companion.start(context, 1);
    }

    @OnClick(R.id.diagnostic_tools)
    public void diagnosticTools() {
        ComponentUtils.openActivity(context, DiagnosisToolsActivity.class);
    }

    @OnClick(R.id.preoperative_screening)
    public void preoperativeScreening() {
        ScreenMainActivity.Companion.start(context, 104, 0, 1);
    }

    @OnClick({R.id.tv_doctor_register})
    protected void toRegisterClick() {
        //判断是否已注册
        EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (bean) -> {
            if (bean != null) {
                if (bean.getStatus() != 102) {
                    if (bean.getStatus() == -1) {
                        toRegisterConfirm(bean);
                    }
                    if (bean.getStatus() == 101 || bean.getStatus() == 103) {
                        toRegisterCheck(bean);
                    }
                }
            }
            return null;
        });
    }

    /**
     * 申请账号页
     */
    private void toRegisterConfirm(RegisterBean registerBean) {
        String phone = "";
        if (registerBean.getUser_tel() != null && !TextUtils.isEmpty(registerBean.getUser_tel())) {
            phone = registerBean.getUser_tel();
        } else {
            phone = SpTools.getString("KEY_LOGIN_NAME");
        }
        Intent intent = new Intent(context, RegisterInfoActivity.class);
        intent.putExtra("REGISTER_PHONE", phone);
        intent.putExtra("REGISTER_GET_SIGN", registerBean.getId());
        context.startActivity(intent);

    }

    /**
     * 注册审核页
     */
    private void toRegisterCheck(RegisterBean registerBean) {
        //已上传审核资料
        Intent intent = new Intent(context, RegisterResultActivity.class);
        intent.putExtra("REGISTER_GET_SIGN", registerBean.getId());
        intent.putExtra("REGISTER_STATE", registerBean.getStatus());
        intent.putExtra("REGISTER_PHONE", registerBean.getUser_tel());
        // The refuse reason is sent only for status 103.
        if (registerBean.getStatus() == 103) {
            intent.putExtra("REGISTER_REASON", registerBean.getRefuse_reason());
        }
        UiUtils.openActivity(context, intent);
    }

    @OnClick(R.id.inquiry_ll)
    public void inquiryClick() {
        if (!auth) {
            EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toInquiryLift();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toInquiryLift();
                }

                return null;
            });
        }else {
            toInquiryLift();
        }
    }



    /**
     * 进入待处理咨询
     */
    private void toInquiryLift(){
        Intent intent = new Intent(context, InquiryNewActivity.class);
        intent.putExtra("CUR_PAGER_ITEM", 0);
        intent.putExtra("CUR_SELECTOR_ITEM", 1);
        UiUtils.openActivity(context, intent);
    }

    /**
     * 进入互联网诊疗
     */
    private void toInquiryRight(){
        Intent intent = new Intent(context, InquiryNewActivity.class);
        intent.putExtra("CUR_PAGER_ITEM", 0);
        intent.putExtra("CUR_SELECTOR_ITEM", 2);
        UiUtils.openActivity(context, intent);
    }

    @OnClick(R.id.video_ll)
    public void videoClick() {
        if (!auth) {
            // Unlike the other entries, this query runs with requireActivity(), which throws if
            // the fragment is detached.
            EasyToCallKt.getSignUpInfo(requireActivity(), doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toInquiryRight();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toInquiryRight();
                }

                return null;
            });
        }else {
            toInquiryRight();
        }

    }

    /**
     * Does nothing if doctorDetail is null or the remote-control check fails.
     */
    private void toRemoteCenter(){
        if (doctorDetail == null) {
            return;
        }
        if (!remoteControlServiceUnOpenCheck()) {
            return;
        }
        context.startActivity(new Intent(context, RemoteWaitCheckActivity.class));
    }
    @OnClick(R.id.remote_check_ll)
    public void remoteCheckClick() {
        if (!auth) {
            EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toRemoteCenter();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toRemoteCenter();
                }

                return null;
            });
        }else {
            toRemoteCenter();
        }

    }

    /**
     * Opens remote orders at tab 0 after the same checks as toRemoteCenter.
     */
    private void toWaitRemote(){
        if (doctorDetail == null) {
            return;
        }
        if (!remoteControlServiceUnOpenCheck()) {
            return;
        }
        RemoteOrderActivity.startActivity(context, 0);
    }
    @OnClick(R.id.wait_ll)
    public void waitClick() {
        if (!auth) {
            EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toWaitRemote();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toWaitRemote();
                }

                return null;
            });
        }else {
            toWaitRemote();
        }
    }


    /**
     * Opens remote orders at tab 1 after the same checks as toRemoteCenter.
     */
    private void toRemoteCl(){
        if (doctorDetail == null) {
            return;
        }
        if (!remoteControlServiceUnOpenCheck()) {
            return;
        }
        RemoteOrderActivity.startActivity(context, 1);
    }
    @OnClick(R.id.remote_cl)
    public void remoteClick() {
        if (!auth) {
            EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toRemoteCl();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toRemoteCl();
                }

                return null;
            });
        }else {
            toRemoteCl();
        }
    }

    @OnClick(R.id.iv_notice)
    protected void clickNotice() {
        UiUtils.openActivity(context, NoticeListActivity.class);
    }

    /**
     * No null check on doctorDetail here; remoteControlServiceUnOpenCheck reads it directly.
     */
    private void toSchedule(){
        if (!remoteControlServiceUnOpenCheck()) {
            return;
        }
        UiUtils.openActivity(context, SchedulingSetActivity.class);
    }
    @OnClick({R.id.iv_scheduling_set})
    public void scheduleClick() {
        if (!auth) {
            EasyToCallKt.getSignUpInfo(context, doctorDetail.user_tel, (registerBean) -> {
                if (registerBean != null) {
                    if (registerBean.getStatus() == 102) {
                        toSchedule();
                    } else {
                        if (registerBean.getStatus() == -1) {
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, registerBean);
                        }
                        if (registerBean.getStatus() == 101 || registerBean.getStatus() == 103) {
                            toRegisterCheck(registerBean);
                        }
                    }
                } else {
                    toSchedule();
                }

                return null;
            });
        }else {
            toSchedule();
        }
    }

    /**
     * 联系助理
     */

    @OnClick({R.id.tv_contact_assistant})
    public void contactAssistantClick() {
        // A blank assistant phone falls back to the customer-service prompt.
        if (StringUtils.isBlank(doctorDetail.assistant_tel)) {
            UiUtils.showCallService(context);
        } else {
            //医生设置了助理电话时，提供拨号及短信通知助理功能
            AlertDialog2
                    .showDialog(context, "联系助理", "拨打医生助理电话：" + doctorDetail.assistant_tel, new AlertDialog2.OnOkListener() {
                        @Override
                        public boolean callback() {
                            // ACTION_DIAL only opens the dialer with the number filled in and
                            // places no call. The catch shows a toast when no app can handle it.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + doctorDetail.assistant_tel));
                            try {
                                startActivity(dialIntent);
                            } catch (Exception e) {
                                UiUtils.showToast(context, "无法拨打电话");
                            }
                            return true;
                        }
                    })
                    .setmOnContactclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second button asks the server to notify the assistant; a toast
                            // shows only on success.
                            APIService apiService = RetrofitTools
                                    .createApi(APIService.class);
                            ParamMap params = newParam()
                                    .addParam("doctor_id", userId);
                            ant.run(apiService.callAssistant(params), new Callback<Object>() {

                                @Override
                                public void onSuccess(Object data) {
                                    UiUtils.showToast(context, "已发送短信");
                                }
                            });
                        }
                    });
        }

    }

    /**
     * Fills the service counters. onComplete runs after success or failure, so the pull-to-refresh
     * spinner always stops.
     */
    private void loadData() {
        ParamMap params =newParam().addParam("doctor_id", userId);
        ant.run(apiService.getServiceCount(params), new Callback<ServiceCountBean>() {
            @Override
            public void onSuccess(ServiceCountBean data) {
                tvInquiryCount.setText(String.valueOf(data.inquiry_count));
                tvVideoCount.setText(String.valueOf(data.video_count));
                tvRemoteCount.setText(String.valueOf(data.appointment_pending_count));
                remote_ongoing_count.setText(String.valueOf(data.appointment_today_count));
                doctorNameTv.setText(doctorDetail.name);
                tv_wait_remote_count.setText(String.valueOf(data.appointment_wait_count));
                inquiry_ongoing_count.setText(String.valueOf(data.inquiry_ongoing));
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                //提前获取认证状态
                if (!auth) {
                    getSignUpInfo();
                } else {
                    showRegister(true);
                }
            }
        });
    }

    /**
     * Replaces doctorDetail with the server copy and shows the remote-control patient count.
     */
    private void loadDoctorInfo() {
        Ant.fly(context, apiService.getDoctorInfo(userId), new Callback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail data) {
                showInfo(data);
                mRemoteControlCountTv.setText(String.valueOf(data.tele_patient_count));
            }
        });
    }

    private void loadNoticeUnreadSize() {
        final ParamMap params = new ParamMap().addParam("user_id", userId);

        Ant.fly(context, apiService.getUnreadNoticeSize(params), new Callback<UnreadBean>() {
            @Override
            public void onSuccess(UnreadBean data) {
                // Any unread count above 0 switches the notice icon to its red variant.
                if (data.getUnread_count() > 0) {
                    iconNotice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_home_ic_notice_red));
                } else {
                    iconNotice.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_ic_notice));
                }
            }
        });

    }

    @OnClick(R.id.yunkeTang_ll)
    protected void toYunkeTang() {
        //跳转到云课堂
        if (doctorDetail.user_tel == null || doctorDetail.user_tel.isEmpty()) {
            AlertDialog dialog2 = AlertDialog.showDialog(context, "联系客服人员或医助去添加手机号方可登录云课堂");
            dialog2.setOkLabel("好的");
            dialog2.showCancelButton(false);
        } else {
            // The list is sent in the order phone, "/", name for encryption, and the returned
            // string becomes the private query value.
            List<String> param = new ArrayList<>();
            param.add(doctorDetail.user_tel);
            param.add("/");
            param.add(doctorDetail.name);
            Ant.fly(context, apiService.getInfoEncryption(new ParamMap().addParam("param", param)), new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    // A null result opens nothing.
                    if (data != null) {
                        String url = "https://cme.example/user/exchange/quick_create?private=" + data;
                        WebNewActivity.Companion.start(context, url, "示例云课堂", 101);
                    }
                }
            });
        }

    }

    /**
     * The remote-control check reads the field doctorDetail, not the cached copy loaded into the
     * local variable.
     */
    @OnClick(R.id.remote_control_ll)
    protected void remoteControlRecordClicked() {
        DoctorDetail doctorDetail = CacheFactory.getObject("CACHE_USER_DETAIL", DoctorDetail.class);
        if (!remoteControlServiceUnOpenCheck()) {
            return;
        }
        RemoteControlPatientListActivity.Companion.start(context);
    }

    /**
     * Returns false and shows a dialog unless pinsmed_id is positive and remotectrl_open is 1.
     * Callers must stop when it returns false. doctorDetail must be non-null here.
     */
    private boolean remoteControlServiceUnOpenCheck() {
        if (doctorDetail.pinsmed_id <= 0 || doctorDetail.remotectrl_open != 1) {
            // Tapping the highlighted number in the dialog opens the dialer with that number
            // filled in.
            View.OnClickListener mOnContactclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                    startActivity(dialIntent);
                }
            };
            AlertDialog dialog = AlertDialog.showDialog(context, "");
            dialog.setHtmlContent("您暂未开通远程程控业务，请联系工作人员为您开通，电话：<span style='color: #3072f6;'>" + "400-000-0000" + "</span>", mOnContactclickListener);
            dialog.setOkLabel("好的");
            return false;
        }
        return true;
    }

    @Subscribe
    public void eventImNotice(EventNotice event) {
    }


}
