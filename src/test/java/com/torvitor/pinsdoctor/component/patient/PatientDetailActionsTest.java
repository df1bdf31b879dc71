/*
 * Covers the tag filter of the my-patients tab and the actions of the patient detail screen:
 * alias, delete, edit, invite, message, call, follow-gated actions and the profile with its
 * medicines. login() seeds pat-hub.json through Patients before each test, and some tests log in
 * again with another seed. Patients helpers open the tab or a patient by row and return the latest
 * dialog or popup. Results are checked against Backend rows fetched by table and id, the IM friend
 * alias in NimStore, or the next started Intent read through shadowOf.
 */
package com.torvitor.pinsdoctor.component.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimStore;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.patient.treatment.CreateNewTreatmentActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.stubs.backend.Backend;
import com.torvitor.utils.JsonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The tag filter of the my-patients tab and the actions of the patient hub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PatientDetailActionsTest {
    @Before
    public void login() {
        Patients.login("pat-hub.json");
    }

    @Test
    public void filterByTagShowsOnlyTaggedPatients() throws Exception {
        MyPatientListFragment tab = Patients.patientsTab();
        tab.getView().findViewById(R.id.mGroupFilterRl).performClick();
        assertTrue(Screens.waitFor(() -> tab.getTagListPopupWindow() != null && tab.getTagListPopupWindow().isShowing(), 5000));
        View tags = tab.getTagListPopupWindow().getContentView();
        Screens.shot(tags, "patient-tag-popup");
        RecyclerView rv = tags.findViewById(R.id.mMyPatientTagRv);
        // The seed defines two tags, so the popup lists exactly two rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        ((View) Patients.withText(rv, "复诊").getParent()).performClick();
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 1, 5000));
        assertEquals("赵患者", tab.myPatientAdapter.getData().get(0).getUser_name());
        // After filtering, the group title shows the chosen tag name.
        assertEquals("复诊", ((TextView) tab.getView().findViewById(R.id.mGroupTitleTv)).getText().toString());
        Screens.shot(tab.getActivity(), "patient-tag-filtered");
    }

    @Test
    public void setAliasStoresItAndRenamesTheImFriend() throws Exception {
        // Row 0 opens the patient whose record id is 11 and whose IM account is P011, as the
        // checks below rely on.
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.mPatientNoteRl).performClick();
        Dialog d = Patients.dialog();
        ((EditText) d.findViewById(R.id.content)).setText("王大爷");
        Screens.shot(d.getWindow().getDecorView(), "patient-alias-dialog");
        d.findViewById(R.id.btn_ok).performClick();
        // Waits until the alias is both stored on record 11 and shown as the name on the detail
        // screen. The IM friend's alias is then checked too, so one save updates both places.
        assertTrue(Screens.waitFor(() -> "王大爷".equals(Patients.record("patient", 11).get("alias").getAsString())
                && "王大爷".equals(((TextView) pd.findViewById(R.id.tv_name_text)).getText().toString()), 5000));
        assertEquals("王大爷", NimStore.get().getFriendByAccount("P011").getAlias());
        Screens.shot(pd, "patient-alias-set");
    }

    @Test
    public void deletePatientFromTheMenuAfterConfirming() throws Exception {
        Activity pd = Patients.openPatient(0);
        // text_icon opens the overflow menu popup, which holds the delete action.
        pd.findViewById(R.id.text_icon).performClick();
        PopupWindow menu = Patients.popup();
        assertTrue(menu.isShowing());
        Screens.shot(menu.getContentView(), "patient-menu");
        Patients.withText(menu.getContentView(), "删除患者").performClick();
        Dialog d = Patients.dialog();
        Screens.shot(d.getWindow().getDecorView(), "patient-confirm");
        d.findViewById(R.id.btn_ok).performClick();
        // Record 11 must disappear and the activity must finish. Record 12 must still exist, which
        // shows only the chosen patient was deleted.
        assertTrue(Screens.waitFor(() -> Patients.record("patient", 11) == null, 5000));
        assertTrue(Screens.waitFor(pd::isFinishing, 3000));
        assertNotNull(Patients.record("patient", 12));
    }

    @Test
    public void editBasicInfoSavesTheRecord() throws Exception {
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.tv_edit).performClick();
        Activity edit = Screens.next(pd, 3000);
        assertTrue(edit instanceof CreateNewTreatmentActivity);
        // The name field is the EditText inside the CommonEditBarLayout; its text is waited for
        // because the form loads the record.
        EditText name = ((com.torvitor.pinsdoctor.view.CommonEditBarLayout) edit.findViewById(R.id.mPatientName)).getEditText();
        assertTrue(Screens.waitFor(() -> "王患者".equals(name.getText().toString()), 5000));
        name.setText("王建国");
        Screens.shot(edit, "patient-info-edit");
        edit.findViewById(R.id.mContentBt).performClick();
        Dialog d = Patients.dialog();
        // Saving asks for confirmation first, and only the dialog's OK writes the record.
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(() -> "王建国".equals(Patients.record("patient", 11).get("user_name").getAsString()), 5000));
        // The phone is unchanged after saving, so a save that dropped fields it did not edit would
        // fail here.
        assertEquals("13900000001", Patients.record("patient", 11).get("user_tel").getAsString());
        assertTrue(Screens.waitFor(edit::isFinishing, 3000));
    }

    /** The count is of the doctor's patients; saving one under their own name refreshes its row. */
    @Test
    public void savingAPatientUnderItsOwnNameRefreshesItsRow() throws Exception {
        // The patient-edit.json seed gives this doctor two patients, matching 我的患者(2).
        Patients.login("patient-edit.json");
        MyPatientListFragment tab = Patients.patientsTab();
        TextView count = tab.getView().findViewById(R.id.my_patient_count);
        assertTrue(Screens.waitFor(() -> "我的患者(2)".equals(count.getText().toString()), 5000));
        RecyclerView rv = tab.getView().findViewById(R.id.mMyPatientRv);
        Patients.row(rv, 0).performClick();
        Activity pd = Screens.next(tab.getActivity(), 3000);
        // Patients.open clicks tv_edit and returns the edit activity that follows.
        Activity edit = Patients.open(pd, R.id.tv_edit);
        EditText name = ((com.torvitor.pinsdoctor.view.CommonEditBarLayout) edit.findViewById(R.id.mPatientName)).getEditText();
        assertTrue(Screens.waitFor(() -> "王患者".equals(name.getText().toString()), 5000));
        ((android.widget.RadioButton) edit.findViewById(R.id.rb_female)).setChecked(true);
        edit.findViewById(R.id.mContentBt).performClick();
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(Screens.waitFor(edit::isFinishing, 5000));
        // Returning to the tab must refresh row 0's data and its sex label to 女 without reopening
        // the tab.
        assertTrue(Screens.waitFor(() -> "女".equals(tab.myPatientAdapter.getData().get(0).getUser_sex()), 5000));
        assertEquals("女", ((TextView) Patients.row(rv, 0).findViewById(R.id.mUserSexTv)).getText().toString());
        Screens.shot(tab.getActivity(), "patient-saved");
    }

    @Test
    public void inviteAPatientWhoDoesNotFollow() throws Exception {
        // Row 1 is a patient who does not follow the doctor, so the empty layout shows and the
        // info block is hidden.
        Activity pd = Patients.openPatient(1);
        assertEquals(View.VISIBLE, pd.findViewById(R.id.mEmptyCl).getVisibility());
        assertEquals(View.GONE, pd.findViewById(R.id.mPatientInfoLl).getVisibility());
        Screens.shot(pd, "patient-not-following");
        pd.findViewById(R.id.mEmptyButton).performClick();
        PopupWindow share = Patients.popup();
        assertTrue(share.isShowing());
        // The share text embeds the logged-in doctor's name, 张医生 from the seed.
        assertEquals("点击打开此链接，关注张医生医生", ((TextView) share.getContentView().findViewById(R.id.tv_my_doctor_name)).getText().toString());
        Screens.shot(share.getContentView(), "patient-share");
    }

    @Test
    public void messageAFollowedPatient() throws Exception {
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.mMessageLy).performClick();
        Dialog d = Patients.dialog();
        Screens.shot(d.getWindow().getDecorView(), "patient-message-prompt");
        d.findViewById(R.id.btn_ok).performClick();
        // Robolectric records the started Intent without launching it, so the test checks its
        // target and then starts it with Screens.start.
        Intent next = shadowOf(pd).getNextStartedActivity();
        assertEquals(InquiryMessageActivity.class.getName(), next.getComponent().getClassName());
        Activity chat = Screens.start(next);
        Screens.shot(chat, "patient-chat");
    }

    @Test
    public void callAFollowedPatientOpensTheDialer() throws Exception {
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.mPhoneLy).performClick();
        Intent dial = shadowOf(pd).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is tel: followed by the patient's seeded phone number.
        assertEquals("tel:13900000001", dial.getDataString());
        Screens.shot(pd, "patient-detail-call");
    }

    @Test
    public void actionsAskForFollowingFirst() throws Exception {
        Activity pd = Patients.openPatient(1);
        // For a non-following patient, each of the four actions must show the same prompt and
        // start nothing. Each dialog is dismissed before the next click, and each started-Intent
        // check is null.
        for (int id : new int[]{R.id.mMessageLy, R.id.mPhoneLy, R.id.mFollowLy, R.id.mReformLy}) {
            pd.findViewById(id).performClick();
            Dialog d = Patients.dialog();
            assertEquals("患者关注您后，方可进行此操作", ((TextView) d.findViewById(R.id.content)).getText().toString());
            d.dismiss();
            assertEquals(null, shadowOf(pd).getNextStartedActivity());
        }
    }

    @Test
    public void viewTheProfileAndItsMedicines() throws Exception {
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.tv_patient_info).performClick();
        Activity info = Screens.next(pd, 3000);
        assertTrue(info instanceof PatientInfoDetailActivity);
        TextView name = info.findViewById(R.id.tv_patient_name);
        assertTrue(Screens.waitFor(() -> "王患者".equals(name.getText().toString()), 5000));
        // The disease text begins with 帕金森 followed by a full-width comma, as built from the seed.
        assertTrue(((TextView) info.findViewById(R.id.tv_disease)).getText().toString().startsWith("帕金森，"));
        Screens.shot(info, "patient-profile");
        info.findViewById(R.id.tv_check_medicine).performClick();
        PopupWindow meds = Patients.popup();
        assertTrue(meds.isShowing());
        RecyclerView rv = meds.getContentView().findViewById(R.id.recycle_pop);
        // The medicine popup lists the single medicine seeded for this patient.
        assertEquals(1, rv.getAdapter().getItemCount());
        Screens.shot(meds.getContentView(), "patient-profile-medicines");
    }

    /** Empty history lists and an empty medicine list still let the later sections fill in. */
    @Test
    public void emptyHistoryListsStillFillTheLaterSections() throws Exception {
        // Edits the stored patientuser row before the profile opens, so the screen loads these
        // values. Four history fields become the string "[]", while medication_info becomes a real
        // empty JSON array.
        JsonObject u = Backend.store().all("patientuser").get(0);
        for (String f : new String[]{"patient_disease", "other_disease_history", "medication_history", "symptom_info"}) u.addProperty(f, "[]");
        u.addProperty("take_medication", "是");
        u.add("medication_info", new com.google.gson.JsonArray());
        u.addProperty("disease_ext", "夜间加重");
        u.addProperty("clinic_hospital", "示例医院");
        Activity info = Patients.open(Patients.openPatient(0), R.id.tv_patient_info);
        TextView hospital = info.findViewById(R.id.tv_inquiry);
        // The hospital is the last field waited for, so it shows that loading went on past the
        // empty lists.
        assertTrue(Screens.waitFor(() -> "示例医院".equals(hospital.getText().toString()), 5000));
        // An empty disease list shows 未填写, while the three other empty lists below show 无.
        assertEquals("未填写", ((TextView) info.findViewById(R.id.tv_disease)).getText().toString());
        for (int id : new int[]{R.id.tv_other_history, R.id.tv_medicine_history, R.id.tv_disease_text})
            assertEquals("无", ((TextView) info.findViewById(id)).getText().toString());
        assertEquals("夜间加重", ((TextView) info.findViewById(R.id.tv_disease_note)).getText().toString());
    }

    @Test
    public void everyMedicineAndDiseaseGroupShowsItsRow() throws Exception {
        Patients.login("pat-rows.json");
        Activity pd = Patients.openPatient(0);
        pd.findViewById(R.id.tv_patient_info).performClick();
        Activity info = Screens.next(pd, 3000);
        RecyclerView meds = info.findViewById(R.id.recycle_medicine);
        // Both the adapter count and the child count must be 2, so every medicine row is laid out
        // at the configured screen size.
        assertTrue(Screens.waitFor(() -> meds.getAdapter() != null && meds.getAdapter().getItemCount() == 2, 5000));
        assertEquals(2, meds.getChildCount());
        assertNotNull(Patients.withText(meds.getChildAt(1), "普拉克索片"));
        Screens.shot(info, "patient-medicine-rows");
        MyPatientListFragment tab = Patients.patientsTab();
        // The create-patient entry opens the create screen, where all three disease groups must be
        // bound as rows.
        tab.getView().findViewById(R.id.mCreatePatientRv).performClick();
        Activity create = Screens.next(tab.getActivity(), 3000);
        RecyclerView groups = create.findViewById(R.id.mDiseaseTF);
        assertTrue(Screens.waitFor(() -> groups.getAdapter().getItemCount() == 3, 5000));
        assertEquals(3, groups.getChildCount());
        Screens.shot(create, "patient-disease-groups");
    }
}
