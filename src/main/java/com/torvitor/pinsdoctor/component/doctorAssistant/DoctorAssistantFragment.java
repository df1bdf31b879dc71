/*
 * Shows the signed-in doctor's profile page. On each resume it registers for events, wraps the
 * notice icon in a red-point drawable and fetches the doctor's record by id, which showInfo writes
 * into the bound views. Taps on the bound views open settings, notices, the QR code, the service
 * list, the profile screen or web pages. onActivityResult chains a camera or gallery result into a
 * 128x128 crop written to a shared cache file named temp.png. The crop result triggers an upload
 * on a new thread, then a profile update that stores the new face URL in detail.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.media.picker.activity.CropImageActivity;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_oss.oss.OSSBucketFolder;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.doctor.NoticeListActivity;
import com.torvitor.pinsdoctor.component.doctor.QrcodeActivity;
import com.torvitor.pinsdoctor.component.doctor.SettingActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.AssistantAllServeActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.AssistantInfoActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.home.business.EventNotice;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ThreadUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.RedPointDrawable;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorAssistantFragment extends BaseFragment {

    /**
     * Request codes matched in onActivityResult; CODE_CORP_PIC is also handed to the crop activity
     * in startPhotoZoom so that its result reaches setPicToView.
     */
    public static final int CODE_CAMERA = 1;
    public static final int CODE_CHOOSE_FILE = 2;
    public static final int CODE_CORP_PIC = 3;

    @BindView(R.id.icon_setting)
    TextView iconSetting;
    @BindView(R.id.person_info)
    LinearLayout personInfo;
    @BindView(R.id.assistant_image)
    ImageView assistantImage;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.icon_notice)
    ImageView iconNotice;
    @BindView(R.id.all_service)
    TextView allService;
    @BindView(R.id.video)
    TextView video;
    @BindView(R.id.inquiry_number)
    TextView inquiryNumber;
    @BindView(R.id.remote_number)
    TextView remoteNumber;
    @BindView(R.id.line_all_video)
    LinearLayout lineAllVideo;
    @BindView(R.id.qrcode_image)
    ImageView qrcodeImage;

    /**
     * Last record returned by loadData; the upload callback in setPicToView writes the new face
     * URL into it and saves it, so it must be loaded before an upload succeeds.
     */
    DoctorDetail detail;

    /**
     * Recreated on every resume and read by eventImNotice to toggle the red point.
     */
    RedPointDrawable noticeDrawable;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_fragment;
    }

    @Override
    protected void build() {
    }

    @Override
    public void onResume() {
        super.onResume();

        SysUtils.registerEvent(this);
        // Rebuilt on each resume, so the icon always gets a fresh wrapper around the gray notice
        // image.
        noticeDrawable = RedPointDrawable.wrap(context, getResources().getDrawable(R.mipmap.icon_notice_gray));
        iconNotice.setImageDrawable(noticeDrawable);
        // Refetches on every resume, so the header shows the server's current record whenever the
        // user comes back from another screen.
        loadData();
    }

    private void loadData() {
        APIService createApi = RetrofitTools.createApi(APIService.class);

        int doctorId = SysUtils.getDoctorId();

        // Only onSuccess is overridden here; it stores the response in detail before showing it,
        // so later callbacks read the same object.
        Ant.fly(context, createApi.getDoctorInfo(doctorId), new Callback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail response) {
                detail = response;
                showInfo(detail);
            }
        });
    }

    /**
     * Fills the header: a round avatar with the default doctor icon as placeholder, the name, the
     * hospital, and the two counts with a 次 suffix, e.g. inquiry_count 12 shows as 12次.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void showInfo(DoctorDetail doctorDetail) {
        ImageUtils.displayRound(assistantImage, doctorDetail.face_url, R.mipmap.icon_default_doctor);
        doctorName.setText(doctorDetail.name);
        // isBlank treats null, empty and whitespace-only names alike, so all of them show the
        // fixed placeholder text.
        if(StringUtils.isBlank(doctorDetail.hospital_name)){
            hospitalName.setText("医院未设置");
        }else {
            hospitalName.setText(doctorDetail.hospital_name);
        }
        inquiryNumber.setText(doctorDetail.inquiry_count + "次");
        remoteNumber.setText(doctorDetail.remotectrl_all + "次");
    }

    @OnClick(R.id.line_all_video)
    public void allVideoClick(){
        UiUtils.openActivity(context, AssistantAllServeActivity.class);
    }
    @OnClick(R.id.icon_setting)
    protected void clickSetting() {
        UiUtils.openActivity(context, SettingActivity.class);
    }

    @OnClick(R.id.icon_notice)
    protected void clickNotice() {
        UiUtils.openActivity(context, NoticeListActivity.class);
    }

    @OnClick(R.id.qrcode_image)
    protected void clickQrcode() {
        UiUtils.openActivity(context, QrcodeActivity.class);
    }

    @OnClick(R.id.user_guide)
    protected void clickManual() {
        // The current formatted date is appended as the query string, so the requested URL changes
        // whenever that formatted date changes.
        String url = "https://static.example/html/manual/v3.2/doctorInstructions.html?"+ DateFormatUtils.formatDate(new Date());

        WebNewActivity.Companion.start(context, url, "");
    }

    @OnClick(R.id.cbl_privacy_policy)
    protected void clickPrivacy() {
        WebNewActivity.Companion.start(context,
                "https://static.example/html/protocol/protocol_privacy_policy_3.3.1.html", "隐私政策");
    }

    @OnClick(R.id.service_protocol)
    protected void clickService() {
        WebNewActivity.Companion.start(context,
                "https://static.example/html/protocol/protocol_service_doctor_3.3.1.html", "服务协议");
    }

    /**
     * Avatar, name and hospital all open the same profile screen.
     */
    @OnClick({R.id.assistant_image, R.id.doctor_name, R.id.hospital_name})
    public void onDoctorInfoClick() {
        Intent intent = new Intent(getActivity(), AssistantInfoActivity.class);
        UiUtils.openActivity(getActivity(), intent);
    }

    /**
     * Non-OK results go straight to the superclass. For OK results, both camera and gallery feed
     * startPhotoZoom, and the crop result calls setPicToView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case CODE_CAMERA:// 调用相机拍照
                // The camera case reads the fixed temp.png path and does nothing if that file is
                // absent.
                File temp = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
                if (temp.exists()) {
                    startPhotoZoom(temp);
                }
                break;
            case CODE_CHOOSE_FILE:// 直接从相册获取
                // A gallery result without data returns early, so super is not called on this
                // path.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                File file = SysUtils.uriToFile(context, uri);
                // uriToFile can return null; the crop is then skipped.
                if (file != null) {
                    startPhotoZoom(file);
                }
                break;
            case CODE_CORP_PIC:
                setPicToView();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops to 128x128 and writes the result to cache/temp.png. In the camera case the source and
     * the target are the same file.
     */
    private void startPhotoZoom(File file) {
        File dir = new File(SysUtils.getPath("/PINS/PinsDoctor/cache/"));
        File target = new File(dir, "temp.png");
        // 设置输出图片的路径以及参数
        CropImageActivity.startForFile(this, file.getAbsolutePath(), 128, 128, target.getAbsolutePath(), CODE_CORP_PIC);
    }

    /**
     * Written on the upload thread and read again inside the update callback.
     */
    String faceUrl;

    /**
     * uploadFile returns the URL directly, so the upload and the follow-up request run on a new
     * thread rather than the main thread. It always uploads the cropped temp.png.
     */
    private void setPicToView() {

        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {

                File file = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")),
                        "temp.png");

                long curTime = System.currentTimeMillis();

                String[] folderName = {String.valueOf(1)};

                // Uploads to the face folder under subfolder "1"; the object name is userId, an
                // underscore, the current millis and .png, e.g. 42 and 123456 give 42_123456.png.
                faceUrl = PinsOssManager.Companion.getInstance().uploadFile(file.getPath(), OSSBucketFolder.PRFace, folderName, new String[0], userId + "_" + System.currentTimeMillis() + ".png", "");
                DoctorApi createApi = RetrofitTools.createApi(DoctorApi.class);
                // Sends the new face URL with doctor_id; on success the URL is copied into detail
                // and the record is persisted through SysUtils.putUserDetail.
                Ant.flyForWholeResponse(createApi.setDoctorDetail(context.newParam()
                        .addParam("doctor_id", userId)
                        .addParam("face_url", faceUrl)
                        .addParam("doctor_id", SpTools.getInt("KEY_USER_ID"))), new Callback<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> response) {
                        detail.face_url = faceUrl;
                        SysUtils.putUserDetail(detail);
                    }
                });
            }

        });

    }

    /**
     * Shows the red point when the event reports at least one notice and hides it at zero.
     */
    @Subscribe
    public void eventImNotice(EventNotice notice) {
        noticeDrawable.setShowRedPoint(notice.getSize() > 0);
    }
}
