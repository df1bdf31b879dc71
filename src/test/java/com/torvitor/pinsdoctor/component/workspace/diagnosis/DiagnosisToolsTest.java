/*
 * Logs a doctor in, waits for the workspace tab, then opens the diagnostic tools list and taps a
 * guide. It then checks the web screen's intent extra and that a popup is showing once window
 * focus arrives. An @After step drains queued work so taps from one test do not spill into the
 * next.
 */
package com.torvitor.pinsdoctor.component.workspace.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.common.WebNewActivity;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A diagnostic guide from the workspace opens as a web page with its prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class DiagnosisToolsTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }

    @Test
    public void openGuide() throws Exception {
        Activity main = Doctor.login("remote-tools.json");
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.diagnostic_tools).performClick();
        Activity a = Screens.next(main, 5000);
        assertTrue(String.valueOf(a), a instanceof DiagnosisToolsActivity);
        RecyclerView list = a.findViewById(R.id.mRecyclerDiagnosis);
        // The list loads asynchronously; the guide title must show before a row is tapped.
        assertTrue(Screens.waitFor(() -> Ui.has(list, "多系统萎缩诊断"), 10000));
        Screens.shot(a, "diagnosis-tools");
        // Taps the list's second child.
        list.getChildAt(1).performClick();
        Activity web = Screens.next(a, 5000);
        assertTrue(String.valueOf(web), web instanceof WebNewActivity);
        // The web screen must be started with P_type set to 105; the default 0 would mean the
        // extra was missing.
        assertEquals(105, web.getIntent().getIntExtra("P_type", 0));
        // Window focus is delivered by hand here; the popup checked next is expected to appear in
        // response to it.
        web.onWindowFocusChanged(true);
        // The latest popup comes from the application shadow, which records popups shown in any
        // window.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        Screens.shot(web, "diagnosis-web");
    }
}
