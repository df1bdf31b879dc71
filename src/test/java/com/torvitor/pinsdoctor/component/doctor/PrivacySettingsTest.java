/*
 * Walks from the settings page through the privacy page, permission management, notification
 * settings and the service agreement. Only CAMERA is granted beforehand, so permission management
 * must show the camera as agreed and location and album with the prompt to turn them on. Tapping
 * the location row must send the user to this app's system details page. The privacy policy and
 * service agreement rows open WebNewActivity with the matching title.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacySettingsTest {
    @Test
    public void permissionsNoticesAndAgreements() throws Exception {
        // Granted before any page opens, so the permission screen finds the camera already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // openSettings comes from UpdateCheckTest and yields the settings page that each later
        // step starts from.
        Activity setting = UpdateCheckTest.openSettings();
        setting.findViewById(R.id.pravatePolicy).performClick();
        Activity privacy = Screens.next(setting, 5000);
        assertTrue(String.valueOf(privacy), privacy instanceof PrivateSettingActivity);
        Screens.shot(privacy, "privacy-setting");

        privacy.findViewById(R.id.mPermission).performClick();
        Activity perms = Screens.next(privacy, 5000);
        assertTrue(String.valueOf(perms), perms instanceof PermissionManagementActivity);
        assertEquals("已同意", text(perms, R.id.mCameraAgreeTv));
        // Location and album were never granted, so both show the prompt to turn them on.
        assertEquals("去打开", text(perms, R.id.mLocationAgreeTv));
        assertEquals("去打开", text(perms, R.id.mAlbumAgreeTv));
        Screens.shot(perms, "privacy-permissions");
        perms.findViewById(R.id.mLocationCl).performClick();
        // The details intent is only recorded, not run. Its package URI must name this app.
        Intent details = shadowOf(perms).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + perms.getPackageName(), details.getDataString());

        // privacy is still open behind perms, so its rows can be clicked directly.
        privacy.findViewById(R.id.mPrivatePolicy).performClick();
        Activity policy = Screens.next(privacy, 5000);
        assertTrue(policy instanceof WebNewActivity);
        assertEquals("隐私政策", text(policy, R.id.title_view));
        Screens.shot(policy, "privacy-setting-policy");

        setting.findViewById(R.id.notice).performClick();
        Activity notice = Screens.next(setting, 5000);
        assertTrue(String.valueOf(notice), notice instanceof NoticeSettingActivity);
        // The notice settings page shows the same prompt to turn notifications on.
        assertEquals("去打开", text(notice, R.id.mAgreeTv));
        Screens.shot(notice, "notice-setting");

        // Idle so this tap on the settings page is not dropped right after the previous
        // navigation.
        Screens.idle();
        setting.findViewById(R.id.servicePolicy).performClick();
        Activity service = Screens.next(setting, 5000);
        assertTrue(service instanceof WebNewActivity);
        assertEquals("服务协议", text(service, R.id.title_view));
        // The URL check ties the page to the doctor's service agreement, not only to the title
        // text.
        assertTrue(service.getIntent().getStringExtra(WebNewActivity.P_URL).contains("protocol_service_doctor"));
    }

    /**
     * Reads a TextView's text by id. It throws if a lacks the view or it is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
