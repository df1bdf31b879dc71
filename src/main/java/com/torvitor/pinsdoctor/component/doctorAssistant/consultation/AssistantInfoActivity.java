/*
 * Shows and edits the assistant's own profile, meaning the avatar and the hospital name. The
 * profile comes from SysUtils.getUserDetail() in build() and is replaced again whenever a
 * DoctorDetail is posted on the event bus, so registration happens in build() and is undone in
 * onDestroy(). Tapping the avatar or its row opens a two-button menu. A camera or gallery result
 * passes through onActivityResult to a 128 by 128 crop, and the cropped file is uploaded off the
 * main thread and then sent to the server as face_url. The title back button writes the hospital
 * name back through SysUtils.putUserDetail before finishing.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.media.picker.activity.CropImageActivity;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_oss.oss.OSSBucketFolder;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ThreadUtils;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssistantInfoActivity extends BaseActivity {
    @BindView(R.id.label_prompt)
    TextView labelPrompt;
    @BindView(R.id.line_label)
    LinearLayout lineLabel;
    @BindView(R.id.assistant_image)
    ImageView assistantImage;
    @BindView(R.id.line_change_image)
    LinearLayout lineChangeImage;
    @BindView(R.id.icon_arrow_right)
    ImageView iconArrowRight;
    @BindView(R.id.hospital_name)
    TextView hospitalName;

    /**
     * Holds the URL returned by the latest upload in setPicToView; it is written on the worker
     * thread and read again in the success callback.
     */
    String faceUrl;
    /**
     * Profile being edited; every showDoctorInfo call replaces it, and save() and a successful
     * avatar update write it back.
     */
    DoctorDetail doctorDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_assistant_info;
    }

    @Override
    protected void build() {
        setTitle(R.string.personal_information);
        doctorDetail = SysUtils.getUserDetail();
        initView();
        // Called directly here because a non-sticky subscription, registered on the next line,
        // only receives events posted later.
        showDoctorInfo(doctorDetail);
        SysUtils.registerEvent(this);
        // The title back button is where the hospital name gets saved, and save() also finishes
        // the activity.
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SysUtils.unRegisterEvent(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed picks skip the switch and go straight
        // to super.
        if (resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            switch (requestCode) {
                case 1:// 相机选取
                    // initView told the camera to write to this path, so the file exists here only
                    // if a photo was taken.
                    File filePic = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
                    if (filePic.exists()) {
                        startPhotoZoom(filePic);
                    }
                    break;
                case 2: // 相册选取图片
                    // A gallery result without data returns early, which also skips the super call
                    // below.
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // Converts the picked content Uri to a File; a null result means nothing is
                    // cropped.
                    File file = SysUtils.uriToFile(context, uri);
                    if (file != null) {
                        startPhotoZoom(file);
                    }
                    break;
                case 3: // 裁剪图片结果
                    // Request code 3 comes from startPhotoZoom, and by this point the cropped
                    // image is in temp.png.
                    setPicToView();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Built in initView(), which build() runs, so onImageClick depends on build() having run
     * first.
     */
    MenuWindow menuWindow;

    @OnClick({R.id.line_change_image, R.id.assistant_image})
    public void onImageClick() {
        menuWindow.show(getWindow().getDecorView());
    }

    /**
     * Runs on the main thread when a DoctorDetail is posted, and is also called directly from
     * build(). The argument replaces the field, and both the avatar and hospital name come from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDoctorInfo(DoctorDetail doctorDetail) {
        this.doctorDetail = doctorDetail;
        ImageUtils.displayRound(assistantImage, doctorDetail.face_url, R.mipmap.icon_default_doctor);
        // A blank hospital name leaves the view's current text untouched.
        if (!StringUtils.isBlank(this.doctorDetail.hospital_name)) {
            hospitalName.setText(this.doctorDetail.hospital_name);
        }
    }

    private void initView() {
        menuWindow = new MenuWindow(context);
        menuWindow.addButton("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                //调用系统相机
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
                // Deletes any old temp.png first so that a leftover file is not taken for a new
                // photo in onActivityResult case 1.
                file.delete();
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, SysUtils.getFileUri(context, file));
                // Request code 1 sends the result to the camera case of onActivityResult.
                startActivityForResult(intent2, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        menuWindow.addButton("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2 marks the result as a gallery pick.
                startActivityForResult(intent1, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void startPhotoZoom(File originalFile) {
        File file = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
        // Crops the chosen image to 128 by 128 into the shared temp.png and asks for the result
        // under request code 3, which leads to setPicToView.
        CropImageActivity.startForFile(this, originalFile.getAbsolutePath(), 128, 128, file.getAbsolutePath(), 3);
    }

    private void setPicToView() {
        // uploadFile hands back its result directly, so the upload and the server call run on a
        // new thread rather than the main one.
        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                File filePic = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
                long time = System.currentTimeMillis();

                String[] tag = new String[]{String.valueOf(1)};
                // For example, userId 42 and time 1000 give 42_1000.png, so each upload gets a new
                // object name.
                String fileName = userId + "_" + time + ".png";
                faceUrl = PinsOssManager.Companion.getInstance().uploadFile(filePic.getPath(), OSSBucketFolder.PRFace, tag, new String[]{}, fileName, "");
                // Sends the new face_url together with the id stored under KEY_USER_ID; the local
                // profile changes only after this call succeeds.
                Ant.flyForWholeResponse(RetrofitTools.createApi(DoctorApi.class).setDoctorDetail(context.newParam().addParam("face_url", faceUrl).addParam("doctor_id", SpTools.getInt("KEY_USER_ID"))),
                        new Callback<HttpResponse<Object>>() {
                            @Override
                            public void onSuccess(HttpResponse<Object> response) {
                                // The in-memory and stored profiles are updated here, but this
                                // code does not redraw the avatar view.
                                doctorDetail.face_url = faceUrl;
                                SysUtils.putUserDetail(doctorDetail);
                            }
                        });
            }
        });
    }

    public void save() {
        // Whatever text the view shows, including an empty string, replaces the stored hospital
        // name.
        doctorDetail.hospital_name = hospitalName.getText().toString();
        SysUtils.putUserDetail(doctorDetail);
        finish();
    }
}
