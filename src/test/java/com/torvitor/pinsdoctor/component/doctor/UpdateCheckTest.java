/*
 * Checks the settings screen's update check against the stub backend's "update" record. With the
 * seeded version, the check ends in a toast and the red dot stays hidden. After the record's
 * version_code is raised to 104 in place, a second check on the same screen opens the update
 * dialog. openSettings logs in and reaches settings through the mine tab.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateCheckTest {
    /** Seeded version 103 is the app's own: "latest"; a published 104 offers the download. */
    @Test
    public void sameVersionIsLatestNewerOffersDownload() throws Exception {
        Activity setting = openSettings();
        // The red dot is hidden before any check while no newer version is known.
        assertEquals(View.GONE, setting.findViewById(R.id.mRedDot).getVisibility());
        setting.findViewById(R.id.check_update).performClick();
        assertTrue(Screens.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Screens.shot(setting, "setting-latest");

        // The first stored record is edited in place, so the next check reads 104 without
        // reseeding the backend.
        Backend.store().all("update").get(0).addProperty("version_code", 104);
        Screens.idle(); // one click per frame
        setting.findViewById(R.id.check_update).performClick();
        // Requires the latest dialog to be both the custom AlertDialog and showing, so an earlier
        // dialog cannot satisfy the wait.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否更新？", ((TextView) d.findViewById(R.id.content)).getText().toString());
        Screens.shot(d.getWindow().getDecorView(), "setting-update");
    }

    /**
     * Shared navigation helper. The assertion message names the activity actually reached when it
     * is not the settings screen.
     */
    static Activity openSettings() throws Exception {
        Activity main = Doctor.login("ws2-mine.json");
        Tabs.mine(main).findViewById(R.id.icon_setting).performClick();
        Activity a = Screens.next(main, 5000);
        assertTrue(String.valueOf(a), a instanceof SettingActivity);
        return a;
    }
}
