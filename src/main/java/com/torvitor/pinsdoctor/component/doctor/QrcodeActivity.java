/*
 * Shows the signed-in doctor's card (photo, name, office and position, hospital, QR code) and lets
 * the user share it or save it as an image. The title-right icon opens a menu window with two
 * choices. "Share" opens a share window whose two buttons send a snapshot of viewGroup to a WeChat
 * chat or to the timeline. "Save" first asks for storage permission and then writes the snapshot
 * to the system image store. Each action captures viewGroup again at click time into the shared
 * bitmap field, so the image matches what is on screen then.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.PermissionUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.torvitor.pinsdoctor.view.ShareWindow;
import com.torvitor.pinsdoctor.wxapi.WXEntryActivity;

public class QrcodeActivity extends BaseActivity {

    /**
     * Holds the most recent snapshot of viewGroup; every share or save overwrites it.
     */
    Bitmap bitmap;
    MenuWindow menuWindow;
    ShareWindow shareWindow;

    @BindView(R.id.doctor_icon)
    ImageView doctorIcon;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_position)
    TextView doctorPosition;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.doctor_icon2)
    ImageView doctorIcon2;
    @BindView(R.id.qrcode_image)
    ImageView qrcodeImage;
    @BindView(R.id.viewGroup)
    ConstraintLayout viewGroup;


    @Override
    protected void build() {
        setTitle("我的二维码");
        setTitleRightIcon(R.mipmap.icon_more_blue);

        // The share window is created and given its listeners before the menu is built, because
        // the menu's share button shows it.
        shareWindow = new ShareWindow(context);
        initShareWindow();

        menuWindow = new MenuWindow(context);
        menuWindow.addButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                shareWindow.show(flViewContent);
            }
        });
        menuWindow.addButton("保存为图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils permissionUtils = new PermissionUtils();
                // Runs after the permission result. Only when permission is granted does the menu
                // close and the image get saved; on denial the menu stays open and nothing is
                // written.
                permissionUtils.setListener(granted -> {
                    if (granted) {
                        menuWindow.dismiss();
                        bitmap = SysUtils.getBitmap(viewGroup);
                        // Saves into the device's MediaStore images with an empty title and
                        // description.
                        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                        showToast("已存保存到本地相册");
                    }
                    return null;
                });
                permissionUtils.checkPermission(QrcodeActivity.this, permissionUtils.STORAGE);
            }
        });


        DoctorDetail userDetail = SysUtils.getUserDetail();
        ImageUtils.displayRound(doctorIcon, userDetail.face_url, R.mipmap.icon_default_doctor);
        doctorName.setText(userDetail.name);
        // "office·position" is shown only when both values are non-null; otherwise the view keeps
        // its layout text.
        if (userDetail.office != null && userDetail.position != null) {
            doctorPosition.setText(userDetail.office + "·" + userDetail.position);
        }
        hospitalName.setText(userDetail.hospital_name);

        ImageUtils.display(qrcodeImage, userDetail.qrcode_url);
    }


    private void initShareWindow() {

        shareWindow.setOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
                bitmap = SysUtils.getBitmap(viewGroup);
                WXEntryActivity.sharePicToWeixinSession(context, bitmap);
            }
        });
        shareWindow.setOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
                bitmap = SysUtils.getBitmap(viewGroup);
                WXEntryActivity.sharePicToWeixinTimeline(context, bitmap);
            }
        });

    }


    @OnClick(R.id.icon_right)
    protected void clickMore() {
        menuWindow.show(flViewContent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_qrcode;
    }
}
