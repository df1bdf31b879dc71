/*
 * Robolectric tests for creating a patient from the my-patients tab on a 360x760 dp screen.
 * filledForm fills in the whole form: name and sex, an ID type and a year from wheel dialogs, card
 * and phone numbers, a disease tag, and a region chosen through three nested popups. Both tests
 * start from it and differ only in the name typed. One submits and checks the stored record and
 * the detail screen that opens. The other checks the refusal message and that the store still
 * holds its two seeded patients.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity;
import com.torvitor.pinsdoctor.component.patient.MyPatientListFragment;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.pinsdoctor.view.CommonEditBarLayout;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Creating a new patient from the my-patients tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class CreatePatientTest {
    @Before
    public void login() {
        Patients.login("pat-create.json");
    }

    /**
     * Form rows are CommonEditBarLayout wrappers, so text goes to the EditText inside them.
     */
    private static void type(Activity a, int id, String text) {
        ((CommonEditBarLayout) a.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Presses 确定 in the current dialog, accepting whatever value the wheel shows.
     */
    private static void confirm() throws Exception {
        Dialog d = Patients.dialog();
        Patients.withText(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** The form filled in as a doctor would, ID type and card, disease, year and region chosen. */
    private static Activity filledForm(String name) throws Exception {
        MyPatientListFragment tab = Patients.patientsTab();
        tab.getView().findViewById(R.id.mCreatePatientRv).performClick();
        Activity create = Screens.next(tab.getActivity(), 3000);
        assertTrue(create instanceof CreateNewTreatmentActivity);
        RecyclerView diseases = create.findViewById(R.id.mDiseaseTF);
        // Waits for two disease-list rows before searching row 0 for a tag.
        assertTrue(Screens.waitFor(() -> diseases.getAdapter().getItemCount() == 2, 5000));
        type(create, R.id.mPatientName, name);
        ((RadioButton) create.findViewById(R.id.rb_male)).setChecked(true);
        // Accepts the ID type wheel's default, which the create test expects to be stored as 身份证.
        create.findViewById(R.id.mIdCard).performClick();
        confirm();
        type(create, R.id.mCardNumber, "110105197001011233");
        type(create, R.id.mPhoneEb, "13900000021");
        View groups = Patients.row(diseases, 0);
        // The tags inside row 0 load separately, so the test waits up to ten seconds for the 帕金森
        // tag before clicking it.
        assertTrue(Screens.waitFor(() -> Patients.withText(groups, "帕金森") != null, 10000));
        Patients.withText(groups, "帕金森").performClick();
        create.findViewById(R.id.mDiseaseYearEb).performClick();
        // Accepts the year wheel's default; the create test expects it to be stored as 2017-01.
        confirm();
        create.findViewById(R.id.mAddress).performClick();
        // Each chosen level opens the next level's popup, so the popup is fetched again for every
        // place.
        for (String place : new String[]{"北京市", "北京城区", "朝阳区"}) {
            PopupWindow pop = Patients.popup();
            RecyclerView rv = pop.getContentView().findViewById(R.id.recycleSelect);
            assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && Patients.withText(rv, place) != null, 5000));
            if (place.equals("北京城区")) Screens.shot(pop.getContentView(), "patient-region");
            View row = Patients.withText(rv, place);
            while (row.getParent() != rv) row = (View) row.getParent();
            row.performClick();
        }
        Screens.idle();
        Screens.shot(create, "patient-form");
        return create;
    }

    @Test
    public void createAPatientAndOpenItsDetail() throws Exception {
        Activity create = filledForm("吴患者");
        // The region field joins the three chosen names with two spaces.
        assertEquals("北京市  北京城区  朝阳区", ((CommonEditBarLayout) create.findViewById(R.id.mAddress)).getEditText().getText().toString().trim());
        create.findViewById(R.id.mContentBt).performClick();
        Dialog d = Patients.dialog();
        assertEquals("确定创建新的患者吗？", ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        Activity pd = Screens.next(create, 5000);
        assertTrue(pd instanceof MyPatientDetailActivity);
        // Index 2 is the new record, stored after the two seeded patients.
        JsonObject rec = Backend.store().all("patient").get(2);
        assertEquals("吴患者", rec.get("user_name").getAsString());
        assertEquals("身份证", rec.get("user_idtype").getAsString());
        // The disease is stored as a JSON array held in a string.
        assertEquals("[\"帕金森\"]", rec.get("user_disease").getAsString());
        assertEquals("110105", rec.get("area_code").getAsString());
        assertEquals("2017-01", rec.get("disease_date").getAsString());
        TextView name = pd.findViewById(R.id.mPatientNameTv);
        assertTrue(Screens.waitFor(() -> "吴患者".equals(name.getText().toString()), 5000));
        Screens.shot(pd, "patient-created");
    }

    @Test
    public void anIdCardNotMatchingTheNameStopsCreation() throws Exception {
        Activity create = filledForm("吴某某");
        create.findViewById(R.id.mContentBt).performClick();
        Dialog d = Patients.dialog();
        // The same card number under a different name is refused; the store keeps only its two
        // seeded patients.
        assertEquals("证件号码与姓名不符，请修改。", ((TextView) d.findViewById(R.id.content)).getText().toString());
        assertEquals(2, Backend.store().all("patient").size());
    }
}
