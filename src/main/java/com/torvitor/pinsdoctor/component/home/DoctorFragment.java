/*
 * Drives the doctor's home tab. It shows the cached doctor profile, fetches order counts, income
 * and registration status from the server, and routes taps on its tiles to other screens. Most
 * business tiles pass through one gate: if the persisted auth flag is false, the sign-up record is
 * fetched. Status 102, or no record at all, opens the target; -1 shows the registration prompt;
 * 101 or 103 opens the registration result screen. The doctorDetail field is the shared profile
 * state: showDoctorInfo replaces it, the income and avatar callbacks change it, and the gates read
 * its phone number. Avatar changes go from onActivityResult through a 128 by 128 crop into a
 * background upload that saves the new URL on success.
 */
package com.torvitor.pinsdoctor.component.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.media.picker.activity.CropImageActivity;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.MoneyFormat;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_oss.oss.OSSBucketFolder;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.coupon.SendCouponActivity;
import com.torvitor.pinsdoctor.component.doctor.DoctorInfoActivity;
import com.torvitor.pinsdoctor.component.doctor.NoticeListActivity;
import com.torvitor.pinsdoctor.component.doctor.QrcodeActivity;
import com.torvitor.pinsdoctor.component.doctor.SCSPackageListActivity;
import com.torvitor.pinsdoctor.component.doctor.SettingActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.PersonalDoctorServiceActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.BusinessActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventHome;
import com.torvitor.pinsdoctor.component.home.business.EventNotice;
import com.torvitor.pinsdoctor.component.home.business.OrderCountBean;
import com.torvitor.pinsdoctor.component.income.IncomeMainActivity;
import com.torvitor.pinsdoctor.component.patient.business.IncomeBean;
import com.torvitor.pinsdoctor.component.patient.reform.ReformHistoryTabActivity;
import com.torvitor.pinsdoctor.component.prescription.PrescriptionListFragment2;
import com.torvitor.pinsdoctor.component.register.RegisterResultActivity;
import com.torvitor.pinsdoctor.data.response.RegisterBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.utils.EasyToCallKt;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ThreadUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.RedPointDrawable;
import com.torvitor.pinsdoctor.view.dialog.InputDialog;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorFragment extends BaseFragment {

    @BindView(R.id.reform_protocol)
    RelativeLayout reformProtocol;

    @BindView(R.id.reform_agree)
    TextView reformAgree;

    @BindView(R.id.doctor_icon)
    ImageView doctorIcon;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_position)
    TextView doctorPosition;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.reform_service)
    CommonBarLayout reformService;

    @BindView(R.id.tv_patient_count)
    TextView tvPatientCount;

    @BindView(R.id.tv_income)
    TextView tvIncome;

    @BindView(R.id.tv_inquiry_count)
    TextView tvInquiryCount;

    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;

    @BindView(R.id.tv_prescription_count)
    TextView tvPrescriptionCount;

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;

    @BindView(R.id.icon_notice)
    ImageView noticeView;

    /**
     * Profile shown on screen. showDoctorInfo replaces it whenever it runs. The income request
     * changes it in place, and so does a successful avatar upload, which then writes it back with
     * SysUtils.putUserDetail.
     */
    DoctorDetail doctorDetail;
    /**
     * Wraps the grey notice icon so eventImNotice can toggle a red dot without replacing the
     * image.
     */
    RedPointDrawable noticeDrawable;

    RegisterBean mRegisterBean = null;
    /**
     * Mirrors the "KEY_AUTH" preference. Once true, it skips the sign-up request in onResume and
     * the registration gate in every gated click handler. Apart from reloading it in build, this
     * class only ever sets it to true, in getSignUpInfo.
     */
    boolean auth = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor;
    }

    /**
     * Layout inflated without a parent and used only as the view argument to
     * EasyToCallKt.ToRegisterConfirm.
     */
    View mContentView;

    @Override
    protected void build() {
        // Reloads the persisted registration flag so a doctor already confirmed earlier skips the
        // sign-up check.
        auth = SpTools.getBoolean("KEY_AUTH", false);
        mContentView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_workspace_1, null);
        fakeStatusBar.setBackgroundColor(getResources().getColor(R.color.C_ffffff));
        SysUtils.registerEvent(this);
        // Starts from the locally stored profile so the header renders without waiting for the
        // network; showDoctorInfo also starts the income request.
        doctorDetail = SysUtils.getUserDetail();
        showDoctorInfo(doctorDetail);
        noticeDrawable = RedPointDrawable.wrap(context,
            getResources().getDrawable(R.mipmap.icon_notice_gray));
        noticeView.setImageDrawable(noticeDrawable);
        SysUtils.registerEvent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order counts are refetched on every resume. The sign-up record is refetched too, but
        // only until auth becomes true.
        getOrderCount();
        if(!auth){
            getSignUpInfo();
        }
    }


    private void getSignUpInfo() {
        // A null or empty user_tel leaves nothing to look up, so no request is made and auth stays
        // false.
        if (doctorDetail.user_tel != null && !doctorDetail.user_tel.isEmpty()) {
            ant.run(apiService.getSignUpInfo(doctorDetail.user_tel), new Callback<RegisterBean>() {
                @Override
                public void onSuccess(RegisterBean registerBean) {
                    if (registerBean != null) {
                        mRegisterBean = registerBean;
                        // Only status 102 persists the flag. Any other status, or a null response,
                        // leaves auth false, so the next resume asks again.
                        if (mRegisterBean.getStatus() == 102) {
                            auth = true;
                            SpTools.saveProp("KEY_AUTH",true);
                        }
                    }
                }
            });

        }
    }

    /**
     * Requests the three order totals with the current userId as provider_id and writes each with
     * the "次" suffix; for example, an inquiry count of 5 shows as "5次".
     */
    private void getOrderCount() {
        Ant.fly(context,
            apiService.getOrderCount(newParam().addParam("provider_id", userId)),
            new Callback<OrderCountBean>() {
                @Override
                public void onSuccess(OrderCountBean orderCountBean) {
                    tvInquiryCount
                        .setText(orderCountBean.getInquiry_order_count() + "次");
                    tvVideoCount.setText(orderCountBean.getVideo_order_count() + "次");
                    tvPrescriptionCount.setText(orderCountBean.getAppointment_order_count() + "次");
                }
            }
        );
    }

    @OnClick(R.id.icon_setting)
    protected void clickSetting() {
        UiUtils.openActivity(context, SettingActivity.class);
    }

    @OnClick(R.id.icon_notice)
    protected void clickNotice() {
        UiUtils.openActivity(context, NoticeListActivity.class);
    }

    /**
     * Request codes used when launching the camera, picker and crop screens, and matched in
     * onActivityResult.
     */
    public static final int CODE_CAMERA = 1;//相机
    public static final int CODE_CHOOSE_FILE = 2;//相册
    public static final int CODE_CORP_PIC = 3;//裁剪
    /**
     * Avatar URL returned by the upload. It is written on the upload thread and read again in that
     * upload's success callback.
     */
    String faceUrl;

    @OnClick(R.id.ib_collection)
    protected void clickCollection() {

    }

    @OnClick(R.id.doctor_qrcode)
    protected void clickQrcode() {
        // Same registration gate as toBusiness, with QrcodeActivity as the target.
        if (!auth) {
            EasyToCallKt.getSignUpInfo(getActivity(), doctorDetail.user_tel, signUpInfo -> {
                if (signUpInfo != null) {
                    if (signUpInfo.getStatus() == 102) { ////注册成功 跳转
                        UiUtils.openActivity(context, QrcodeActivity.class);
                    } else {
                        if (signUpInfo.getStatus() == -1) { //注册未填写
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, signUpInfo);
                        }
                        if (signUpInfo.getStatus() == 101 || signUpInfo.getStatus() == 103) {
                            // 注册审核中 101  注册失败 103
                            toRegisterCheck(signUpInfo);
                        }
                    }
                } else {
                    UiUtils.openActivity(context, QrcodeActivity.class);
                }
                // The callback type expects a return value; nothing uses it, so null is returned.
                return null;
            });
        } else {
            UiUtils.openActivity(context, QrcodeActivity.class);
        }
    }

    //注册审核中
    private void toRegisterCheck(RegisterBean signUpInfo) {
        // Passes the record id, status and phone; the refusal reason is added only for status 103.
        Intent intent = new Intent(context, RegisterResultActivity.class);
        intent.putExtra("REGISTER_GET_SIGN", signUpInfo.getId());
        intent.putExtra("REGISTER_STATE", signUpInfo.getStatus());
        intent.putExtra("REGISTER_PHONE", signUpInfo.getUser_tel());
        if (signUpInfo.getStatus() == 103) {
            intent.putExtra("REGISTER_REASON", signUpInfo.getRefuse_reason());
        }
        UiUtils.openActivity(getActivity(), intent);
    }

    /**
     * The tiles map to order types 0 (view all), 1 (inquiry), 2 (video) and 3 (remote). Each id
     * passes unchanged through the gate to BusinessActivity as the "order_type" extra.
     */
    @OnClick(R.id.view_all_business)
    protected void clickAllBusiness() {
        toBusiness(0);
    }

    @OnClick(R.id.inquiry_cons_cl)
    protected void clickInquiry() {
        toBusiness(1);
    }

    @OnClick(R.id.video_cons_cl)
    protected void videoClickl() {
        toBusiness(2);
    }

    @OnClick(R.id.remote_cons_cl)
    protected void remoteCLick() {
        toBusiness(3);
    }

    protected void toBusiness(int id) {
        // A status other than 102, -1, 101 or 103 does nothing. A null record opens the target as
        // if registered. Status 102 here opens the target but does not set auth, so later taps
        // repeat the lookup until onResume's getSignUpInfo stores the flag.
        if (!auth) {
            EasyToCallKt.getSignUpInfo(getActivity(), doctorDetail.user_tel, signUpInfo -> {
                if (signUpInfo != null) {
                    if (signUpInfo.getStatus() == 102) { ////注册成功 跳转
                        toBusinessType(id);
                    } else {
                        if (signUpInfo.getStatus() == -1) { //注册未填写
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, signUpInfo);
                        }
                        if (signUpInfo.getStatus() == 101 || signUpInfo.getStatus() == 103) {
                            // 注册审核中 101  注册失败 103
                            toRegisterCheck(signUpInfo);
                        }
                    }
                } else {
                    toBusinessType(id);
                }
                return null;
            });
        } else {
            toBusinessType(id);
        }
    }

    private void toBusinessType(int id) {
        Intent intent = new Intent(context, BusinessActivity.class);
        intent.putExtra("order_type", id);
        context.startActivity(intent);
    }

    /**
     * 查看我的患者
     */
    @OnClick(R.id.ll_patients)
    protected void clickPatients() {
        // Posts EventHome(1) on the default EventBus instead of opening a screen; whichever
        // subscriber handles EventHome decides what follows.
        EventBus.getDefault().post(new EventHome(1));
    }

    /**
     * 查看报表
     */
    @OnClick(R.id.ll_income)
    protected void clickIncome() {
        // Same gate, opening IncomeMainActivity on status 102 or when no record exists.
        if (!auth) {
            EasyToCallKt.getSignUpInfo(getActivity(), doctorDetail.user_tel, signUpInfo -> {
                if (signUpInfo != null) {
                    if (signUpInfo.getStatus() == 102) { ////注册成功 跳转
                        UiUtils.openActivity(getActivity(), IncomeMainActivity.class);
                    } else {
                        if (signUpInfo.getStatus() == -1) { //注册未填写
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, signUpInfo);
                        }
                        if (signUpInfo.getStatus() == 101 || signUpInfo.getStatus() == 103) {
                            // 注册审核中 101  注册失败 103
                            toRegisterCheck(signUpInfo);
                        }
                    }
                } else {
                    UiUtils.openActivity(getActivity(), IncomeMainActivity.class);
                }
                return null;
            });
        } else {
            UiUtils.openActivity(getActivity(), IncomeMainActivity.class);
        }
    }

    /**
     * 使用说明书
     */
    @OnClick(R.id.ll_manual)
    protected void clickManual() {
        String url;
        // Production uses the release manual folder and every other environment the _dev folder;
        // in both, the formatted current date is appended as the query string.
        if (RemoteSettingUtils.getEnvironment() == Environment.ProductionEnvironment.INSTANCE) {
            url = "https://res.docs.example/html/manual/v3.2/doctorInstructions.html?"
                + DateFormatUtils.formatDate(new Date());
        } else {
            url = "https://res.docs.example/html/manual/v3.2_dev/doctorInstructions.html?"
                + DateFormatUtils.formatDate(new Date());
        }
        WebNewActivity.Companion.start(context, url, "使用说明书");
    }

    /**
     * 处方管理
     */
    @OnClick(R.id.ll_prescription)
    protected void clickPrescription() {
        // Same gate, but the target opens through UiUtils.openFragmentOnLogin as
        // PrescriptionListFragment2.
        if (!auth) {
            EasyToCallKt.getSignUpInfo(getActivity(), doctorDetail.user_tel, signUpInfo -> {
                if (signUpInfo != null) {
                    if (signUpInfo.getStatus() == 102) { ////注册成功 跳转
                        UiUtils.openFragmentOnLogin(context, PrescriptionListFragment2.class);
                    } else {
                        if (signUpInfo.getStatus() == -1) { //注册未填写
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, signUpInfo);
                        }
                        if (signUpInfo.getStatus() == 101 || signUpInfo.getStatus() == 103) {
                            // 注册审核中 101  注册失败 103
                            toRegisterCheck(signUpInfo);
                        }
                    }
                } else {
                    UiUtils.openFragmentOnLogin(context, PrescriptionListFragment2.class);
                }
                return null;
            });
        } else {
            UiUtils.openFragmentOnLogin(context, PrescriptionListFragment2.class);
        }

    }

    /**
     * 推广劵
     */
    @OnClick(R.id.ll_coupon)
    protected void clickCoupon() {
        // Coupons, the service package list, the reform history and the reform introduction open
        // directly, with no registration gate.
        UiUtils.openActivityOnLogin(context, SendCouponActivity.class);
    }

    /**
     * 个人医生服务
     */
    @OnClick(R.id.ll_personal_doctor)
    protected void clickPersonalDoctor() {
        // Same gate, with PersonalDoctorServiceActivity as the target.
        if (!auth) {
            EasyToCallKt.getSignUpInfo(getActivity(), doctorDetail.user_tel, signUpInfo -> {
                if (signUpInfo != null) {
                    if (signUpInfo.getStatus() == 102) { ////注册成功 跳转
                        UiUtils.openActivity(context, PersonalDoctorServiceActivity.class);
                    } else {
                        if (signUpInfo.getStatus() == -1) { //注册未填写
                            EasyToCallKt.ToRegisterConfirm(context, mContentView, signUpInfo);
                        }
                        if (signUpInfo.getStatus() == 101 || signUpInfo.getStatus() == 103) {
                            // 注册审核中 101  注册失败 103
                            toRegisterCheck(signUpInfo);
                        }
                    }
                } else {
                    UiUtils.openActivity(context, PersonalDoctorServiceActivity.class);
                }
                return null;
            });
        } else {
            UiUtils.openActivity(context, PersonalDoctorServiceActivity.class);
        }

    }

    /**
     * 个人医生服务包
     */
    @OnClick(R.id.ll_personal_package)
    protected void clickPersonalPackageList() {
        UiUtils.openActivity(context, SCSPackageListActivity.class);
    }

    /**
     * 微改造
     */
    @OnClick(R.id.reform_cl)
    protected void reformCLick() {
        UiUtils.openActivityOnLogin(context, ReformHistoryTabActivity.class);
    }

    /**
     * 微改造介绍页
     */
    @OnClick(R.id.reform_introduction)
    protected void reformIntroduce() {
        UiUtils.openActivity(context, WebIntroduceActivity.class);
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.doctor_contact)
    protected void clickContact() {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission. If no activity handles it, startActivity throws and the catch shows a toast
        // instead.
        Intent intent = new Intent(Intent.ACTION_DIAL,
            Uri.parse("tel:" + "400-555-0100"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast("无法拨打电话");
        }
    }

    @OnClick(R.id.ll_feedback)
    protected void clickFeedback() {
        InputDialog.showDialog(getActivity(), "请填写内容", new InputDialog.OnOkListener() {
            @Override
            public boolean callback(String result) {
                // Blank input (null, empty or whitespace only) is rejected with a toast and false.
                // Otherwise the trimmed text is sent with the user id and true is returned at
                // once, before the request finishes.
                if (StringUtils.isBlank(result)) {
                    UiUtils.showToast(getActivity(), "请填写内容");
                    return false;
                }
                ant.run(
                    apiService.addFeedback(new ParamMap().addParam("note", result.trim())
                        .addParam("user_id", userId)),
                    new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            UiUtils.showToast(getActivity(), "感谢您的反馈，我们将努力做到更好！");
                        }
                    });
                return true;
            }
        });
    }

    /**
     * The avatar, name, position and info icon all open the same profile screen.
     */
    @OnClick({R.id.doctor_icon, R.id.doctor_name, R.id.doctor_position, R.id.icon_doctor_info})
    public void onDoctorInfoClick() {
        DoctorInfoActivity.startActivity(context, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling and go straight to super.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case CODE_CAMERA:
                // The camera path expects the photo at cache/temp.png and does nothing if it is
                // missing. startPhotoZoom writes its crop output to that same file, so the crop
                // replaces the original.
                File cacheFile = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
                if (cacheFile.exists()) {
                    //裁剪图片
                    startPhotoZoom(cacheFile);
                }
                break;
            case CODE_CHOOSE_FILE:
                // A picker result without data returns here, before super.onActivityResult is
                // reached.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                File signature = SysUtils.uriToFile(context, uri);
                // uriToFile can return null, in which case no crop starts.
                if (signature != null) {
                    startPhotoZoom(signature);
                }
                break;
            case CODE_CORP_PIC://上传裁剪后的头像
                // The cropped image sits in cache/temp.png, which setPicToView uploads.
                setPicToView();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开裁剪页面裁剪图片
     */
    public void startPhotoZoom(File original) {
        // Crops to 128 by 128 and writes the result to cache/temp.png, the path setPicToView
        // reads. CODE_CORP_PIC is the request code matched in onActivityResult.
        File cacheFile = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
        CropImageActivity.startForFile(this, original.getAbsolutePath(), 128, 128,
            cacheFile.getAbsolutePath(), CODE_CORP_PIC);
    }

    /**
     * 上传裁剪之后的图片并更新头像
     */
    private void setPicToView() {
        // uploadFile returns the URL as its result, so the upload runs on a new thread rather than
        // the UI thread. For the same reason, the failure dialog is posted back with
        // runOnUiThread.
        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                File cacheFile = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
                long time = System.currentTimeMillis();
                String[] filepath = new String[]{String.valueOf(1)};
                // The object name is userId, an underscore, the current milliseconds and ".png";
                // for example, user 42 at 1234 ms gives "42_1234.png", so repeated uploads get
                // distinct names.
                String fileName = userId + "_" + System.currentTimeMillis() + ".png";

                faceUrl = PinsOssManager.Companion.getInstance()
                    .uploadFile(cacheFile.getPath(),
                        OSSBucketFolder.PRFace, filepath, new String[]{}, fileName, "");

                // An empty URL counts as a failed upload: no profile request is sent and a dialog
                // asks the doctor to upload again.
                if (!faceUrl.isEmpty()) {
                    // The doctor id comes from the "KEY_USER_ID" preference, not from
                    // doctorDetail. Only after the server accepts the new face_url is it stored in
                    // doctorDetail and saved locally.
                    Ant.flyForWholeResponse(
                        RetrofitTools.createApi(DoctorApi.class).setDoctorDetail(
                            context.newParam().addParam("face_url", faceUrl)
                                .addParam("doctor_id", SpTools.getInt("KEY_USER_ID"))),
                        new Callback<HttpResponse<Object>>() {
                            @Override
                            public void onSuccess(HttpResponse<Object> response) {
                                doctorDetail.face_url = faceUrl;
                                SysUtils.putUserDetail(doctorDetail);
                            }
                        });
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.showDialog(context, "上传失败,请重新上传");
                        }
                    });
                    return;
                }

            }
        });
    }

    /**
     * 显示医生信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDoctorInfo(DoctorDetail doctorDetail) {
        // Called directly from build and by EventBus on the main thread whenever a DoctorDetail is
        // posted. Each call replaces the shared profile and redraws the header.
        this.doctorDetail = doctorDetail;
        ImageUtils.displayRound(doctorIcon, this.doctorDetail.face_url,
            R.mipmap.icon_default_doctor);
        doctorName.setText(this.doctorDetail.name);
        // If office and position are both blank, the hint is shown. If both are present, they are
        // joined with a middle dot, so "Cardiology" and "Chief" give "Cardiology·Chief". If only
        // one is set, that one is shown alone.
        if (StringUtils.isBlank(this.doctorDetail.office) &&
            StringUtils.isBlank(this.doctorDetail.position)) {
            doctorPosition.setText("");
            doctorPosition.setHint("科室未设置");
        } else {
            if (StringUtils.isNotBlank(this.doctorDetail.office) &&
                StringUtils.isNotBlank(this.doctorDetail.position)) {
                doctorPosition.setText(this.doctorDetail.office + "·" + this.doctorDetail.position);
            } else {
                if (StringUtils.isBlank(this.doctorDetail.office)) {
                    doctorPosition.setText(this.doctorDetail.position);
                }
                if (StringUtils.isBlank(this.doctorDetail.position)) {
                    doctorPosition.setText(this.doctorDetail.office);
                }
            }
        }

        if (StringUtils.isBlank(this.doctorDetail.hospital_name)) {
            hospitalName.setText("医院未设置");
        } else {
            hospitalName.setText(this.doctorDetail.hospital_name);
        }

        // Concatenating with "" turns the numeric patient count into text; for example, 7 shows
        // "7".
        tvPatientCount.setText(this.doctorDetail.my_patient_size + "");

        // Income is fetched on every call. The callback writes income and arrival_account into
        // whichever doctorDetail the fragment holds when the response arrives, and shows the
        // income converted by MoneyFormat.fenToYuan.
        Ant.fly(getActivity(),
            apiService.income(new ParamMap().addParam("doctor_id", this.doctorDetail.doctor_id)),
            new Callback<IncomeBean>() {
                @Override
                public void onSuccess(IncomeBean incomeBean) {
                    DoctorFragment.this.doctorDetail.income = incomeBean.getIncome();
                    DoctorFragment.this.doctorDetail.arrival_account = incomeBean
                        .getArrival_account();

                    tvIncome.setText(String
                        .valueOf(MoneyFormat.fenToYuan(incomeBean.getIncome())));
                }
            });

        // A sign_protocol of 0 hides the reform row and any other value shows it. For the label,
        // only 2 counts as signed (grey); every other value, including 1, shows as unsigned in
        // red.
        if (this.doctorDetail.sign_protocol == 0) {
            UiUtils.hide(reformProtocol);
        } else {
            UiUtils.show(reformProtocol);
        }
        if (this.doctorDetail.sign_protocol == 2) {
            //已签约
            reformAgree.setText("已签约");
            reformAgree.setTextColor(Color.parseColor("#919499"));
        } else {
            //未签约
            reformAgree.setText("未签约");
            reformAgree.setTextColor(Color.parseColor("#FE7074"));
        }

    }

    @Subscribe
    public void eventImNotice(EventNotice e) {
        // No thread mode is given, so this runs on the posting thread, EventBus's default. A size
        // above zero shows the red dot; zero or less hides it.
        noticeDrawable.setShowRedPoint(e.getSize() > 0);
    }

}
