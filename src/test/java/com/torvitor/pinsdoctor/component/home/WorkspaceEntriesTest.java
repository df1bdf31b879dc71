/*
 * Clicks each entry of MainActivity's workspace tab after logging in with a seed and checks where
 * it leads. The entries are a banner page, the workstation popup and its copy button, the
 * assistant dialog's dial and SMS choices, the customer service fallback, the remote control
 * notice and the cloud classroom page. workspace() is the shared way in and is also used by
 * RegisterGateTest. Outcomes are read from started intents, dialogs, toasts, the clipboard and the
 * Backend's store.
 */
package com.torvitor.pinsdoctor.component.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ws1-workspace.json gives the doctor an assistant phone and ws1-gate.json gives none, which is
 * what separates the two contact tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkspaceEntriesTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * Waits up to 5 s for the WorkspaceFragment's view inside MainActivity's tabs and returns it,
     * because the fragment may not exist right after login.
     */
    static View workspace(Activity main) throws Exception {
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        return Tabs.view(main, WorkspaceFragment.class);
    }

    @Test
    public void openBannerLink() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        com.youth.banner.Banner banner = workspace(main).findViewById(R.id.banner);
        // Banner data comes from the Backend, so the test waits until the banner is visible and
        // has an adapter.
        assertTrue(Screens.waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getAdapter() != null, 10000));
        Screens.shot(main, "workspace-banner");
        // The ViewPager2's first child is its inner RecyclerView. The pages are that view's
        // children, so the first page can be clicked directly.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) banner.getViewPager2().getChildAt(0);
        assertTrue(Screens.waitFor(() -> pages.getChildCount() > 0, 5000));
        pages.getChildAt(0).performClick();
        // The intent is taken from the shadow's queue without launching it. The banner's link and
        // title arrive as P_URL and P_TITLE.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebNewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/activity/21", web.getStringExtra(WebNewActivity.P_URL));
        assertEquals("学术活动", web.getStringExtra(WebNewActivity.P_TITLE));
    }

    @Test
    public void copyWorkstationAddress() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        workspace(main).findViewById(R.id.workbenchL).performClick();
        // The workstation popup is a window above main rather than a Dialog, so Screens.topWindow
        // is used to find it.
        View pop = Screens.topWindow(main);
        assertNotNull(pop.findViewById(R.id.windowDoctorWorkstation));
        Screens.shot(pop, "workstation-url");
        pop.findViewById(R.id.copyUrl).performClick();
        ClipboardManager cm = main.getSystemService(ClipboardManager.class);
        assertEquals("https://workstation.example/#/login", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.close).performClick();
        // After close, the top window no longer contains the popup.
        assertTrue(Screens.topWindow(main).findViewById(R.id.windowDoctorWorkstation) == null);
    }

    @Test
    public void contactAssistantDialsOrSendsSms() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        View ws = workspace(main);
        ws.findViewById(R.id.tv_contact_assistant).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("拨打医生助理电话：13900000002", ((TextView) d.findViewById(R.id.text_view_1)).getText().toString());
        Screens.shot(d.getWindow().getDecorView(), "contact-assistant");
        // Tapping the number line sends ACTION_DIAL with a tel: URI and closes the dialog.
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        d.findViewById(R.id.text_view_1).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
        assertTrue(!d.isShowing());
        // Lets the click debounce pass, so the entry accepts its second click.
        Screens.idle();
        ws.findViewById(R.id.tv_contact_assistant).performClick();
        // The SMS choice goes to the Backend, which records an assistantcall for doctor 101. The
        // toast is polled because that request finishes later.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sms_notify).performClick();
        assertTrue(Screens.waitFor(() -> "已发送短信".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(101, Backend.store().all("assistantcall").get(0).get("doctor_id").getAsInt());
    }

    @Test
    public void withoutAssistantPhoneOffersCustomerService() throws Exception {
        Activity main = Doctor.login("ws1-gate.json");
        workspace(main).findViewById(R.id.tv_contact_assistant).performClick();
        // Without an assistant phone the entry shows an AndroidX AlertDialog offering customer
        // service. Its positive button dials that number and records no assistantcall.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打客服电话：400-000-0000", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertTrue(Backend.store().all("assistantcall").isEmpty());
    }

    @Test
    public void remoteControlEntryNeedsTheServiceOpened() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        workspace(main).findViewById(R.id.remote_control_ll).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // For this doctor the remote control entry shows only a notice that the service is not
        // opened, and no activity starts.
        assertTrue(d instanceof com.torvitor.common.view.AlertDialog && d.isShowing());
        assertTrue(((TextView) d.findViewById(R.id.content)).getText().toString().startsWith("您暂未开通远程程控业务"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openCloudClassroom() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        workspace(main).findViewById(R.id.yunkeTang_ll).performClick();
        Intent[] found = new Intent[1];
        // The cloud classroom URL is ready only after a Backend answer, so the started intent is
        // polled. P_type must be 101.
        assertTrue(Screens.waitFor(() -> (found[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
        assertEquals(WebNewActivity.class.getName(), found[0].getComponent().getClassName());
        // the token encodes the phone and name sent ("13800000001/张医生")
        assertEquals("https://cme.example/user/exchange/quick_create?private=MTM4MDAwMDAwMDEv5byg5Yy755Sf", found[0].getStringExtra(WebNewActivity.P_URL));
        assertEquals(101, found[0].getIntExtra(WebNewActivity.P_type, 0));
        Screens.shot(Screens.start(found[0]), "cloud-classroom");
    }
}
