/*
 * Drives sign-up from a fresh phone number through each screen in turn: phone check, form,
 * hospital search, main. It then checks the doctor record the seeded Backend stored and the login
 * values left in shared preferences. Each test starts from cleared preferences, so state passes
 * between screens only through the activities started in order. The helpers read form fields
 * through their wrapping layout and tap rows of a bottom list dialog. The second test saves a form
 * draft under a phone-keyed preference and opens the form directly. It checks that submits are
 * refused by local and server-side checks and that no submit request is sent.
 */
package com.torvitor.pinsdoctor.component.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.pinsdoctor.view.CommonEditBarLayout;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new phone number signs up: phone + SMS code, the sign-up form, hospital search, then the app's main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class RegisterTest {
    /**
     * The same number keys the SMS code lookup, the saved draft and the search for the stored
     * doctor record, so all three must use it.
     */
    static final String PHONE = "13800000501";

    @Before
    public void seed() {
        // Clearing comes first so preferences left by an earlier test, such as a saved user id or
        // draft, cannot steer which screen the launch opens.
        SpTools.clearData();
        Backend.start("src/test/resources/seed/auth-signup.json");
        // Saved after the backend starts and before any screen is launched, so the screens see it
        // on their first run.
        SpTools.saveProp("SERVICE_AGREE", true);
    }

    /**
     * Form fields are CommonEditBarLayout wrappers; a cast exception here means the id names some
     * other view type.
     */
    private static EditText field(Activity a, int id) {
        return ((CommonEditBarLayout) a.findViewById(id)).getEditText();
    }

    /** Picks a row of the BottomSelectListDialog the screen shows (rows alternate with dividers). */
    private static void pick(Activity a, int row) {
        Screens.idle();
        // The dialog is found by the fragment tag "show"; idling first lets the fragment
        // transaction run, otherwise the lookup returns null and getView fails.
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("show");
        ((ViewGroup) d.getView().findViewById(R.id.ll_container)).getChildAt(row * 2).performClick();
        Screens.idle();
    }

    @Test
    public void newPhoneSignsUpAndLandsOnMain() throws Exception {
        // Waits up to 5000 ms for the activity started after launch; for a number unknown to the
        // seed this must be the phone check screen.
        Activity phone = Screens.next(Screens.launch(), 5000);
        assertTrue(String.valueOf(phone), phone instanceof RegisterPhoneCheckActivity);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        phone.findViewById(R.id.tv_sendcode).performClick();
        // Sending the code is asynchronous, so this polls the Backend until it has a code for
        // PHONE, up to 10000 ms; that same code is typed in below.
        assertTrue(Screens.waitFor(() -> Backend.lastSmsCode(PHONE) != null, 10000));
        phone.findViewById(R.id.agreeCheck).performClick();
        ((EditText) phone.findViewById(R.id.et_code)).setText(Backend.lastSmsCode(PHONE));
        phone.findViewById(R.id.tv_start).performClick();
        Activity form = Screens.next(phone, 10000);
        assertTrue(String.valueOf(form), form instanceof RegisterStepActivity1);

        field(form, R.id.tv_doctor_name).setText("赵医生");
        field(form, R.id.tv_doctor_ID).setText("110101199003071233");
        form.findViewById(R.id.sex_female).performClick();
        form.findViewById(R.id.tv_identify).performClick();
        // Rows alternate with dividers, so row 0 taps child 0; the final record check expects this
        // choice stored as the identity.
        pick(form, 0);
        form.findViewById(R.id.position_cl).performClick();
        // Row 2 taps child 4, the third row; the stored title is checked against it at the end.
        pick(form, 2);
        field(form, R.id.tv_department).setText("神经内科");
        ((EditText) form.findViewById(R.id.tv_number)).setText("A1234567");

        form.findViewById(R.id.tv_hospital).performClick();
        // Peeking leaves the intent queued and keeps it, so the search screen's result can be
        // delivered to the form by hand once search finishes.
        Intent searchIntent = shadowOf(form).peekNextStartedActivity();
        Activity search = Screens.next(form, 5000);
        assertTrue(String.valueOf(search), search instanceof RegisterHospitalSearchActivity);
        ((EditText) search.findViewById(R.id.search_input)).setText("示例");
        RecyclerView list = search.findViewById(R.id.search_result);
        // Typing starts the search; the list must settle at exactly two rows before one is picked.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 2, 10000));
        Screens.shot(search, "register-hospital-search");
        list.findContainingItemView(Ui.find(list, "示例第二医院")).performClick(); // records seeded without a date list in load order
        assertTrue(search.isFinishing());
        // Robolectric does not pass the result back on its own, so the saved intent, result code
        // and data are handed to the form, which then fills tv_hospital.
        shadowOf(form).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Screens.idle();
        assertEquals("示例第二医院", field(form, R.id.tv_hospital).getText().toString());

        form.findViewById(R.id.mAgreeRv).performClick();
        Screens.shot(form, "register-form");
        form.findViewById(R.id.mRegisterBt).performClick();
        Activity main = Screens.next(form, 10000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Screens.shot(main, "register-main");

        JsonObject d = null;
        // Keeps the last doctor row whose phone matches; it stays null if sign-up stored nothing,
        // which fails the next check.
        for (JsonObject o : Backend.store().all("doctor")) if (PHONE.equals(o.get("user_tel").getAsString())) d = o;
        assertNotNull(d);
        assertEquals("赵医生", d.get("name").getAsString());
        assertEquals("女", d.get("sex").getAsString());
        assertEquals("医生", d.get("identity").getAsString());
        assertEquals("主治医师", d.get("title").getAsString());
        assertEquals("示例第二医院", d.get("hospital_name").getAsString());
        assertEquals("神经内科", d.get("office").getAsString());
        assertEquals("A1234567", d.get("cert_no").getAsString());
        // Both login keys must match the new record, showing the app is now logged in as the
        // doctor just created.
        assertEquals(d.get("id").getAsInt(), SpTools.getInt("KEY_USER_ID"));
        assertEquals(PHONE, SpTools.getString("KEY_LOGIN_NAME"));
    }

    private Activity form(String draft) throws Exception {
        // The form is expected to restore this phone-keyed draft; the draft has every field but
        // the ID number, so the first submit can only be refused for that.
        SpTools.saveProp("REGISTER_DOCTOR" + PHONE, draft);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterStepActivity1.class).putExtra("REGISTER_PHONE", PHONE);
        Activity form = Screens.start(i);
        // Ticks mAgreeRv, as the full sign-up does before submitting.
        form.findViewById(R.id.mAgreeRv).performClick();
        return form;
    }

    @Test
    public void formIsRefusedUntilTheIdNumberIsValidAndMatchesTheName() throws Exception {
        Activity form = form("{\"name\":\"赵医生\",\"sex\":\"女\",\"identity\":\"医生\",\"hospital_name\":\"示例医院\",\"office\":\"神经内科\",\"title\":\"主治医师\"}");
        form.findViewById(R.id.mRegisterBt).performClick();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());

        // Differs from the accepted number only in its last character, which the ID number format
        // uses as a check digit, so the toast comes at once.
        field(form, R.id.tv_doctor_ID).setText("110101199003071234");
        form.findViewById(R.id.mRegisterBt).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        field(form, R.id.tv_doctor_ID).setText("110101199003071233");
        // A valid number with a different name passes the format check but is turned down by a
        // slower check, hence the wait for the dialog.
        field(form, R.id.tv_doctor_name).setText("钱医生");
        form.findViewById(R.id.mRegisterBt).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvitor.common.view.AlertDialog, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("身份证号与姓名不匹配，请输入真实姓名及身份证号。",
                ((TextView) dialog.findViewById(com.torvitor.lifecommon.R.id.content)).getText().toString());
        // Neither a submit request nor a new screen may follow a refusal.
        assertNull(Backend.lastRequest("doctor/only-register/submit"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
