/*
 * Drives the doctor profile screen under Robolectric against the stub Backend. Each test logs in
 * from a seed file, walks from the mine tab to DoctorInfoActivity, acts through the UI, then
 * checks both the screen and the records that Backend.store() holds. accountPage reaches the same
 * activity through SettingActivity, and that route shows password editing and account removal;
 * opened from the doctor name, edit_password stays GONE. The avatar test plays every outside party
 * itself: it answers the PermissionX explanation, grants the system permissions, writes the
 * camera's photo to disk and forwards the crop activity's result. Screens.shot records each stage.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.permissionx.guolindev.dialog.DefaultDialog;
import com.torvitor.base_common.utils.MD5;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.register.RegisterPhoneCheckActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.view.CommonBarLayout;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoctorInfoTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        // JUnit runs this after every test, failing ones included, so a failed test cannot leave
        // clicks blocked for the next one.
        Screens.idle();
    }

    /** DoctorInfoActivity as the settings page opens it (password and account removal shown). */
    static Activity accountPage(Activity main) throws Exception {
        // Settings is reached from the mine tab's icon. The instanceof check on the result makes a
        // wrong screen fail here, rather than later with a null view from findViewById.
        Tabs.mine(main).findViewById(R.id.icon_setting).performClick();
        Activity setting = Screens.next(main, 5000);
        assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
        setting.findViewById(R.id.user_info).performClick();
        return Screens.next(setting, 5000);
    }

    static JsonObject doctor() {
        // Looked up anew on every call, so the waitFor polls for face_url see the record as the
        // Backend holds it at that moment.
        return Backend.store().all("doctor").get(0);
    }

    @Test
    public void viewProfileAndChangeAvatar() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        Tabs.mine(main).findViewById(R.id.doctor_name).performClick();
        Activity info = Screens.next(main, 5000);
        assertTrue(String.valueOf(info), info instanceof DoctorInfoActivity);
        // Department, hospital and specialty come from the ws1-workspace seed. On this route, from
        // the doctor name, edit_password is GONE; changePassword checks that the same row is
        // VISIBLE when the page is opened from settings.
        assertEquals("神经内科", ((CommonBarLayout) info.findViewById(R.id.cbl_department)).getTextViewRight().getText().toString());
        assertEquals("示例医院", ((CommonBarLayout) info.findViewById(R.id.cbl_hospital)).getTextViewRight().getText().toString());
        assertEquals("帕金森病", ((TextView) info.findViewById(R.id.tv_major_in)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.edit_password).getVisibility());
        Screens.shot(info, "doctor-info");

        // The platform's permission groups (label, icon) that the explanation lists; Robolectric's package manager lacks them.
        android.content.res.Resources sys = android.content.res.Resources.getSystem();
        // Each row is {group suffix, label resource suffix, icon resource suffix}. For example,
        // the third row registers android.permission-group.READ_MEDIA_VISUAL with the string
        // permgrouplab_readMediaVisual and the drawable perm_group_read_media_visual from the
        // android package. getIdentifier yields 0 for a name it cannot find.
        for (String[] g : new String[][]{{"CAMERA", "camera", "camera"}, {"MICROPHONE", "microphone", "microphone"}, {"READ_MEDIA_VISUAL", "readMediaVisual", "read_media_visual"}}) {
            android.content.pm.PermissionGroupInfo group = new android.content.pm.PermissionGroupInfo();
            group.name = "android.permission-group." + g[0];
            group.labelRes = sys.getIdentifier("permgrouplab_" + g[1], "string", "android");
            group.icon = sys.getIdentifier("perm_group_" + g[2], "drawable", "android");
            shadowOf(info.getPackageManager()).addPermissionGroupInfo(group);
        }
        // A first request, nothing granted: PermissionX explains, 确定 asks the system, the user grants.
        info.findViewById(R.id.doctor_icon).performClick();
        android.app.Dialog explain = ShadowDialog.getLatestDialog();
        // The explanation has to be a showing DefaultDialog before its confirm button is searched
        // for by text.
        assertTrue(String.valueOf(explain), explain instanceof DefaultDialog && explain.isShowing());
        Screens.shot(explain.getWindow().getDecorView(), "doctor-info-avatar-permission");
        Screens.byText(explain.getWindow().getDecorView(), "确定").performClick();
        // Robolectric records the permission request instead of showing a system prompt. The test
        // therefore grants the same permissions and calls onRequestPermissionsResult itself. A new
        // int array is all zeros, and 0 is PERMISSION_GRANTED, so every entry reads as granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The photo source menu shows up in the topmost window only after the grant is handled, so
        // the click on 拍照 waits for it.
        assertTrue(Screens.waitFor(() -> Screens.byText(Screens.topWindow(info), "拍照") != null, 5000));
        Screens.shot(Screens.topWindow(info), "doctor-info-avatar-menu");
        Screens.byText(Screens.topWindow(info), "拍照").performClick();
        // No camera runs. The test only checks that an image capture intent was started for a
        // result, then supplies that result itself.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes its photo where the app asked (temp.png in the app's cache folder).
        File photo = new File(info.getExternalFilesDir(Environment.DIRECTORY_DCIM), "PINS/PinsDoctor/cache/temp.png");
        photo.getParentFile().mkdirs();
        // The file is written before receiveResult, so the photo already exists at the cache path
        // when the app handles RESULT_OK. mkdirs first creates the nested PINS/PinsDoctor/cache
        // folders.
        Bitmap bmp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(48, 114, 246));
        try (FileOutputStream os = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // RESULT_OK with a null data intent is enough here; the activity answers by starting the
        // crop screen with request code 3.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropStart = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(3, cropStart.requestCode);
        // The crop activity is really launched from the recorded intent, and its OK button sets
        // RESULT_OK. That code and the crop's result intent are then handed back to info by hand.
        Activity crop = Screens.start(cropStart.intent);
        Screens.shot(crop, "doctor-info-crop");
        crop.findViewById(com.netease.nim.uikit.R.id.nim_crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(info).receiveResult(cropStart.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The new face URL is polled for up to 20000 ms, because it reaches the doctor record only
        // after the cropped image has gone through the Backend.
        assertTrue(Screens.waitFor(() -> doctor().has("face_url"), 20000));
        String face = doctor().get("face_url").getAsString();
        assertNotNull(face, Backend.object(face.replaceFirst("^https?://[^/]+", "").replaceFirst("\\?.*", "")));
    }

    @Test
    public void changePassword() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        Activity info = accountPage(main);
        // On the settings route the password row is shown, unlike the profile route taken in
        // viewProfileAndChangeAvatar.
        assertEquals(View.VISIBLE, info.findViewById(R.id.edit_password).getVisibility());
        info.findViewById(R.id.edit_password).performClick();
        ShadowActivity.IntentForResult start = shadowOf(info).getNextStartedActivityForResult();
        // Request code 4 is the one info later receives the editor's result under.
        assertEquals(4, start.requestCode);
        Activity edit = Screens.start(start.intent);
        ((EditText) edit.findViewById(R.id.mPasswordEt)).setText("newpass99");
        ((EditText) edit.findViewById(R.id.mPasswordAgainEt)).setText("newpass98");
        // Entries ending in 99 and 98 differ, so confirming must be refused with the mismatch
        // toast.
        edit.findViewById(R.id.mConfirmTv).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.mPasswordAgainEt)).setText("newpass99");
        Screens.shot(edit, "edit-password");
        edit.findViewById(R.id.mConfirmTv).performClick();
        // With both entries matching, the editor saves and finishes. The stored password is the
        // MD5 of the new text, not the plain text.
        assertTrue(Screens.waitFor(edit::isFinishing, 10000));
        assertEquals(MD5.toMD5("newpass99"), doctor().get("password").getAsString());
        // Robolectric does not route the editor's result back to info on its own. Forwarding it by
        // hand is what makes info show the success toast.
        shadowOf(info).receiveResult(start.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAccount() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        Activity info = accountPage(main);
        // mRemoveNumber opens LogoutAccountNumberActivity. As the asserts below show, the
        // confirmation dialog's btn_cancel is the button that goes ahead with removal.
        info.findViewById(R.id.mRemoveNumber).performClick();
        Activity page = Screens.next(info, 5000);
        assertTrue(String.valueOf(page), page instanceof LogoutAccountNumberActivity);
        Screens.shot(page, "logout-account");
        page.findViewById(R.id.mLogoutAccount).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        Screens.shot(d.getWindow().getDecorView(), "logout-account-confirm");
        d.findViewById(com.torvitor.lifecommon.R.id.btn_cancel).performClick();
        // A one-slot array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(Screens.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null, 10000));
        assertEquals(RegisterPhoneCheckActivity.class.getName(), next[0].getComponent().getClassName());
        // Removal must both delete the doctor record from the store and leave SysUtils reporting
        // no login.
        assertTrue(Backend.store().all("doctor").isEmpty());
        assertFalse(SysUtils.isLogin());
    }
}
