/*
 * Robolectric test of the certification result screen for a doctor whose earlier submission was
 * rejected, reached by tapping the workspace inquiry entry after a seeded login. It checks the
 * shown reason and buttons, waits for the service number and the draft saved in SpTools, clicks
 * the number's link to get a dial intent, and reads back the saved draft. The amend button then
 * must start RegisterInfoActivity with the phone and register id and finish the result screen.
 */
package com.torvitor.pinsdoctor.component.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.data.response.RegisterBean;
import com.torvitor.utils.JsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A doctor whose certification was rejected sees the result and the service contact, then goes to amend it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class RegisterResultTest {
    /**
     * Reads the current text of a TextView by id as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rejectedCertificationShowsTheReasonAndServiceThenGoesToAmend() throws Exception {
        SpTools.clearData();
        Activity main = Doctor.login("auth-register.json");
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.inquiry_ll).performClick();
        Activity result = Screens.next(main, 10000);
        assertTrue(String.valueOf(result), result instanceof RegisterResultActivity);
        assertEquals("抱歉！审核未通过", text(result, R.id.tv_1));
        assertEquals("执业证照片不清晰，请重新上传", text(result, R.id.tv_2));
        assertEquals("去修改", text(result, R.id.tv_next));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_button).getVisibility());
        // The service number and the saved draft both arrive after loads, so the test waits for
        // both before reading either.
        assertTrue(Screens.waitFor(() -> text(result, R.id.tv_3).contains("400-0000000")
                && SpTools.getString("REGISTER_DOCTOR13800000001") != null, 10000));
        Screens.shot(result, "register-result-rejected");

        TextView tel = result.findViewById(R.id.tv_3);
        ((Spanned) tel.getText()).getSpans(0, tel.length(), ClickableSpan.class)[0].onClick(tel);
        Intent dial = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000000", dial.getDataString());

        // The rejected submission's pictures are saved as a draft so the amend screen starts
        // prefilled; slot 3 is empty in it.
        RegisterBean draft = JsonTools.fromJson(SpTools.getString("REGISTER_DOCTOR13800000001"), RegisterBean.class);
        assertTrue(draft.getUploadImage_0().endsWith("photo.jpg"));
        assertTrue(draft.getUploadImage_1().endsWith("id1.jpg") && draft.getUploadImage_2().endsWith("id2.jpg"));
        assertEquals("", draft.getUploadImage_3());
        assertTrue(draft.getUploadImage_7().endsWith("title1.jpg"));
        assertTrue(draft.getUploadImage_9().endsWith("sign.png"));

        result.findViewById(R.id.tv_next).performClick();
        Intent amend = shadowOf(result).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), amend.getComponent().getClassName());
        assertEquals("13800000001", amend.getStringExtra("REGISTER_PHONE"));
        assertEquals(101, amend.getIntExtra("REGISTER_GET_SIGN", 0));
        // Going to amend also closes the result screen.
        assertTrue(result.isFinishing());
    }
}
