/*
 * Shows and edits the doctor's profile. build reads the cached DoctorDetail, fills the rows
 * through showDoctorInfo and registers for events, so any DoctorDetail posted later re-renders the
 * rows on the main thread; onDestroy unregisters. The avatar change is a chain of activity
 * results: camera (request 1) or gallery (2) gives a source image, startPhotoZoom crops it into
 * temp.png (3), and setPicToView uploads that file to OSS on a worker thread and saves the
 * returned URL through DoctorApi. The fromSetting extra decides whether the password and
 * account-removal entries are visible.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.common.media.picker.activity.CropImageActivity;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_oss.oss.OSSBucketFolder;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.imageselector.utils.ImageSelector;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.utils.ComponentUtils;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.PermissionUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ThreadUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.torvitor.pinsdoctor.view.dialog.AlertDialog2;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorInfoActivity extends BaseActivity {

    @BindView(R.id.doctor_icon)
    ImageView doctorIcon;
    @BindView(R.id.cbl_department)
    CommonBarLayout department;
    @BindView(R.id.cbl_job_title)
    CommonBarLayout jobTitle;
    @BindView(R.id.cbl_hospital)
    CommonBarLayout hospital;
    @BindView(R.id.tv_major_in)
    TextView majorIn;

    @BindView(R.id.mRemoveNumber)
    TextView mRemoveNumber;

    @BindView(R.id.edit_password)
    TextView edit_password;

    MenuWindow menuWindow;
    /**
     * Request code used for the password screen, matched as case 4 in onActivityResult; codes 1 to
     * 3 are written as literals.
     */
    private final int REQUEST_CODE_password = 4;
    Boolean fromSetting = false;

    DoctorDetail doctorDetail;

    @Override
    protected void build() {
        // Missing extra defaults to false, which gives the plain profile title with both account
        // rows hidden.
        fromSetting = getIntent().getBooleanExtra("fromSetting",false);
        if(fromSetting){
            setTitle("账号与个人资料");
            edit_password.setVisibility(View.VISIBLE);
            mRemoveNumber.setVisibility(View.VISIBLE);
        }else {
            setTitle("个人资料");
            edit_password.setVisibility(View.GONE);
            mRemoveNumber.setVisibility(View.GONE);
        }
        // Shared with the click handlers and the upload callback; the event handler works on its
        // own parameter and does not replace this field.
        doctorDetail = SysUtils.getUserDetail();
        initView();
        showDoctorInfo(doctorDetail);
        // Registered only after the first render, so the rows are never empty while waiting for an
        // event.
        SysUtils.registerEvent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SysUtils.unRegisterEvent(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> mSelectPaths = null;
        // Results that are not OK, such as a cancelled camera or crop, go straight to super with
        // no handling.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to temp.png through EXTRA_OUTPUT; the crop starts only if that
                // file exists, so a capture that produced nothing does nothing.
                case 1:
                    String targetPath = SysUtils.getPath("/PINS/PinsDoctor/cache/");
                    File directory = new File(targetPath);
                    File file = new File(directory, "temp.png");
                    if (file.exists()) {
                        startPhotoZoom(file);
                    }
                    break;
                case 2:
                    if (data == null) return;
                    if (data == null) return;

                    // Reads the selector's "select_result" list and uses only the first entry,
                    // matching the single-selection setup.
                    mSelectPaths = data.getStringArrayListExtra("select_result");
                    if (mSelectPaths != null && !mSelectPaths.isEmpty()) {
                        File imageFile = null;
                        try {
                            String selectedImagePath = mSelectPaths.get(0);
                            // A path starting with "/storage" is opened directly as a file;
                            // anything else is parsed as a Uri and resolved to a file by
                            // SysUtils.uriToFile.
                            if (selectedImagePath.startsWith("/storage")) {
                                imageFile = new File(selectedImagePath);
                            } else {
                                Uri selectImageUri = Uri.parse(selectedImagePath);
                                imageFile = SysUtils.uriToFile(context, selectImageUri);

                            }
                            // If no file could be resolved, or an exception occurred, a toast
                            // is shown and no crop is started.
                            if (imageFile != null)
                                startPhotoZoom(imageFile);
                            else
                                UiUtils.showToast(context, "无法读取图片");
                        } catch (Exception ignored) {
                            UiUtils.showToast(context, "无法读取图片");
                        }

                    }
                    break;
                // The crop has written its output to temp.png, which setPicToView then uploads.
                case 3:
                    setPicToView();
                    break;
                case 4:
                   showSuccessEdit();
                break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Every result reaches super exactly once, whether it was handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.cl_contact_assistant)
    public void onContactAssistantClick() {
        // With no assistant number, the general service call is offered; otherwise a dialog offers
        // to dial the assistant or to ask the server to text them.
        if (StringUtils.isBlank(doctorDetail.assistant_tel)) {
            UiUtils.showCallService(context);
        } else {
            AlertDialog2.showDialog(context,"联系助理","拨打医生助理电话："+doctorDetail.assistant_tel,new AlertDialog2.OnOkListener(){
                @Override
                public boolean callback() {
                    // ACTION_DIAL only opens the dialer with the number filled in; if no app can
                    // handle it, the exception is caught and a toast is shown.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + doctorDetail.assistant_tel));
                    try {
                        startActivity(intent);
                    } catch (Exception ignore) {
                        UiUtils.showToast(context, "无法拨打电话");
                    }
                    return true;
                }
            }).setmOnContactclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the base class's userId as doctor_id; only a successful reply shows
                    // the SMS-sent toast.
                    ant.run(RetrofitTools.createApi(APIService.class).callAssistant(newParam().addParam("doctor_id",userId)), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            UiUtils.showToast(context,"已发送短信");
                        }

                    });
                }
            });
        }
    }

    @OnClick(R.id.doctor_icon)
    public void onIconClick() {
        PermissionUtils permissionUtils = new PermissionUtils();
        // The menu opens only when the permission check reports granted; a denial leaves the
        // screen unchanged.
        permissionUtils.setListener((result) -> {
            if (result) {
                menuWindow.show(getWindow().getDecorView());
            }
            return null;
        });
        permissionUtils.checkPermission(this, permissionUtils.AUDIO_CAMERA_STORAGE);

    }

    @OnClick(R.id.edit_password)
    protected void editPassword() {
        Intent intent = new Intent(this, EditPasswordActivity.class);
        startActivityForResult(intent,REQUEST_CODE_password);
    }

    @OnClick(R.id.mRemoveNumber)
    protected void clickRemove() {
        ComponentUtils.openActivityOnLogin(this,LogoutAccountNumberActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDoctorInfo(DoctorDetail doctorDetail) {
        ImageUtils.displayRound(doctorIcon, doctorDetail.face_url, R.mipmap.icon_default_doctor);
        if (StringUtils.isBlank(doctorDetail.office)) {
            department.setTextRight("无");
        } else {
            department.setTextRight(doctorDetail.office);
        }
        if (StringUtils.isBlank(doctorDetail.position)) {
            jobTitle.setTextRight("无");
        } else {
            jobTitle.setTextRight(doctorDetail.position);
        }
        if (StringUtils.isBlank(doctorDetail.hospital_name)) {
            hospital.setTextRight("无");
        } else {
            hospital.setTextRight(doctorDetail.hospital_name);
        }
        if (StringUtils.isBlank(doctorDetail.skill)) {
            majorIn.setText("无");
        } else {
            majorIn.setText(doctorDetail.skill);
        }
    }

    /**
     * Creates menuWindow once from build; onIconClick relies on it already existing.
     */
    private void initView() {

        menuWindow = new MenuWindow(context);
        menuWindow
                .addButton("拍照", view -> {
                    menuWindow.dismiss();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String outDir = SysUtils.getPath("/PINS/PinsDoctor/cache/");
                    File directory = new File(outDir);
                    File file = new File(directory, "temp.png");
                    // Deleting the old temp.png first lets the exists check for request 1 tell
                    // whether this capture actually wrote a file.
                    file.delete();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, SysUtils.getFileUri(context, file));
                    startActivityForResult(intent, 1);
                });

        menuWindow
                .addButton("从相册选择", (view -> {
                    menuWindow.dismiss();
                    // 单选
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .setMediaType(1)
                            .start(context, 2); // 打开相册
                }));
    }

    /**
     * Crops to a fixed 128 by 128 output at temp.png with request code 3; for a camera image, the
     * source and target are the same path.
     */
    public void startPhotoZoom(File file) {
        String targetPath = SysUtils.getPath("/PINS/PinsDoctor/cache/");
        File directory = new File(targetPath);
        File target = new File(directory, "temp.png");
        CropImageActivity.startForFile(
                this,
                file.getAbsolutePath(),
                128,
                128,
                target.getAbsolutePath(),
                3
        );
    }

    /**
     * Written on the worker thread in setPicToView and read later in the request callback.
     */
    String faceUrl;

    private void setPicToView() {
        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                String targetPath = SysUtils.getPath("/PINS/PinsDoctor/cache/");
                File directory = new File(targetPath);
                File target = new File(directory, "temp.png");

                // The upload name is userId, an underscore, the current milliseconds and ".png";
                // user 42 at 1000 ms gives "42_1000.png".
                long prefix = System.currentTimeMillis();
                String suffix = ".png";
                String endFix = "";
                String fileName = userId + "_" + prefix + suffix;
                faceUrl = PinsOssManager.Companion.getInstance().uploadFile(target.getPath(), OSSBucketFolder.PRFace, new String[]{String.valueOf(1)}, new String[0], fileName, endFix);
                // An empty URL is treated as a failed upload, and the error dialog is posted to
                // the UI thread because this code runs on a worker thread.
                if (!faceUrl.isEmpty()) {
                    Ant.flyForWholeResponse(
                            RetrofitTools.createApi(DoctorApi.class).setDoctorDetail(
                                    context.newParam()
                                            .addParam("doctor_id", userId)
                                            .addParam("face_url", faceUrl)
                                            .addParam("doctor_id", SpTools.getInt("KEY_USER_ID"))
                            ),
                            new Callback<HttpResponse<Object>>() {
                                @Override
                                public void onSuccess(HttpResponse<Object> tHttpResponse) {
                                    // Stores the new URL in the shared cached detail so other
                                    // screens that read SysUtils.getUserDetail see it.
                                    doctorDetail.face_url = faceUrl;
                                    SysUtils.putUserDetail(doctorDetail);
                                }
                            }
                    );
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.showDialog(context, "上传失败,请重新上传");
                        }
                    });
                }
            }
        });

    }

    private void  showSuccessEdit(){
        // A long toast centred on screen, shown when the password screen returns RESULT_OK.
        Toast toast = Toast.makeText(context, "密码修改成功", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Entry point for other screens; passing true shows the password and account-removal rows with
     * the account title.
     */
    public static void startActivity(Context context, Boolean fromSetting) {
        Intent intent = new Intent(context, DoctorInfoActivity.class);
        intent.putExtra("fromSetting", fromSetting);
        context.startActivity(intent);
    }
}
