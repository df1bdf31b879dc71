/*
 * Opens the doctor's QR card from the mine tab and checks name, title and hospital. It then uses
 * the right-corner menu twice, once to save the card as an image and once to share it. The media
 * and storage permissions are granted before saving, and the test checks the saved toast and that
 * an image row was inserted into the external images collection. Sharing opens a panel whose
 * weChatImg button must end in the not-installed toast.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrcodeTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        Screens.idle();
    }

    @Test
    public void showSaveAndShareQrCard() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        Tabs.mine(main).findViewById(R.id.qrcode_image_layout).performClick();
        Activity qr = Screens.next(main, 5000);
        assertTrue(String.valueOf(qr), qr instanceof QrcodeActivity);
        assertEquals("张医生", ((TextView) qr.findViewById(R.id.doctor_name)).getText().toString());
        // Department and title are joined with a middle dot on one line.
        assertEquals("神经内科·主任医师", ((TextView) qr.findViewById(R.id.doctor_position)).getText().toString());
        assertEquals("示例医院", ((TextView) qr.findViewById(R.id.hospital_name)).getText().toString());
        Screens.shot(qr, "qrcode");

        // Granted before the save, so the app finds every storage and media permission it might
        // check already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qr.findViewById(R.id.icon_right).performClick();
        // The menu is a separate window, so it is found as the top window rather than inside qr.
        View menu = Screens.topWindow(qr);
        Screens.shot(menu, "qrcode-menu");
        Screens.byText(menu, "保存为图片").performClick();
        assertTrue(Screens.waitFor(() -> "已存保存到本地相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Robolectric's content resolver shadow keeps each insert. The first one must target the
        // shared external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(qr.getContentResolver()).getInsertStatements().get(0).getUri());

        // The menu is opened again to reach the share item.
        qr.findViewById(R.id.icon_right).performClick();
        Screens.byText(Screens.topWindow(qr), "分享").performClick();
        // After choosing 分享, the top window is the share panel.
        View share = Screens.topWindow(qr);
        Screens.shot(share, "qrcode-share");
        share.findViewById(com.torvitor.lifecommon.R.id.weChatImg).performClick();
        // weChatImg must end in the not-installed toast, since that client is not installed under
        // Robolectric.
        assertTrue(Screens.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
