package com.torvitor.pinsdoctor.component.patient.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.assess.Assess;
import com.torvitor.pinsdoctor.component.patient.assess.AssesDoctorRecordFragment;
import com.torvitor.pinsdoctor.component.patient.assess.AssesDoctorResultListActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssesInfoCollectActivity;
import com.torvitor.pinsdoctor.view.AssesQuestionView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Issue 11 job 7: the preoperative screening record of a patient, from PD. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecordTest {
    @Before
    public void login() {
        Assess.login("assess-main.json");
    }

    private static ScreenMainActivity screening() throws Exception {
        Activity pd = Assess.pd("11");
        pd.findViewById(R.id.tv_befor_oprate).performClick();
        Activity screen = Screens.next(pd, 5000);
        assertTrue(screen instanceof ScreenMainActivity);
        return (ScreenMainActivity) screen;
    }

    /** The intent the activity started, handed to the running screen as the system does for its launch mode. */
    private static void reenter(Activity from, Activity screen) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(Screens.waitFor(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, 5000));
        ReflectionHelpers.callInstanceMethod(screen, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, found[0]));
        Screens.idle();
    }

    @Test
    public void job7_recordAPreoperativeScreeningRemark() throws Exception {
        ScreenMainActivity screen = screening();
        Screens.shot(screen, "screen-7-empty");
        ((EditText) screen.findViewById(R.id.mContentEt)).setText("术前检查正常");
        screen.onBackPressed();
        assertTrue(Screens.waitFor(screen::isFinishing, 5000));
        List<JsonObject> saved = Backend.store().find("operationrecord", o -> o.get("database_id").getAsInt() == 11 && o.get("module").getAsInt() == 104);
        assertEquals(1, saved.size());
        assertEquals("术前检查正常", saved.get(0).get("remark").getAsString());
        assertEquals(104, saved.get(0).get("module").getAsInt());

        ScreenMainActivity again = screening();
        EditText remark = again.findViewById(R.id.mContentEt);
        assertTrue(Screens.waitFor(() -> "术前检查正常".equals(remark.getText().toString()), 5000));
        assertEquals(saved.get(0).get("id").getAsInt(), again.getOperation_id());
        Screens.shot(again, "screen-7-saved");
    }

}
