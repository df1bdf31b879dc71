/*
 * Drives doctor, registration, check-in, treatment and assessment screens one by one. Each is
 * started straight from an Intent or hosted by FragmentHost after Doctor.login seeds
 * orphan-patients.json. Tests type or click through the UI, then wait until rows in
 * Backend.store() tables such as doctor, signup, checkin and patient change, or until Ui.has finds
 * text. settle() runs work posted by the last taps so it does not spill into the next test. Tests
 * that need other rows log in again with orphan-patient-lists.json.
 */
package com.torvitor.pinsdoctor.component.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.FragmentHost;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.doctor.DoctorEditActivity;
import com.torvitor.pinsdoctor.component.doctor.DoctorIncomeActivity;
import com.torvitor.pinsdoctor.component.home.HomePatientFragment;
import com.torvitor.pinsdoctor.component.home.RegisterActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssesDoctorWriterActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssesPersonInfoActivity;
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesPatientInfo;
import com.torvitor.pinsdoctor.component.patient.assess.AssessRecordActivity;
import com.torvitor.pinsdoctor.component.patient.business.QuestionList;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.component.patient.follow.FollowAssessDetailActivity;
import com.torvitor.pinsdoctor.component.patient.checkin.CheckinDetailActivity;
import com.torvitor.pinsdoctor.component.patient.checkin.CheckinListActivity;
import com.torvitor.pinsdoctor.component.patient.diary.SignListActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail;
import com.torvitor.pinsdoctor.component.patient.treatment.CreateTreatmentActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.PatientBindTreatmentActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.SearchTreamentActivity;
import com.torvitor.pinsdoctor.component.patient.treatment.TreatmentListActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The older doctor, patient and scale screens, each from its own start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class OrphanScreensTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * The Robolectric application serves as the Context for every Intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        Doctor.login("orphan-patients.json");
    }

    /**
     * Looks the table up again on every call, so waits that poll through this helper see later
     * writes. It fails if the table has no rows.
     */
    private static JsonObject first(String table) {
        return Backend.store().all(table).get(0);
    }

    @Test
    public void doctorEditSavesSkill() throws Exception {
        Activity a = Screens.start(new Intent(app, DoctorEditActivity.class));
        // The seeded skill must be on screen before it is replaced, which shows the form loaded
        // the doctor record.
        assertTrue(Ui.has(a.getWindow().getDecorView(), "帕金森病诊治"));
        ((EditText) a.findViewById(R.id.text)).setText("运动障碍疾病");
        Screens.shot(a, "doctor-edit");
        // title_right acts as the save button. The wait polls the first doctor row until its skill
        // equals the new text, bounded by 10000.
        a.findViewById(R.id.title_right).performClick();
        assertTrue(Screens.waitFor(() -> "运动障碍疾病".equals(first("doctor").get("skill").getAsString()), 10000));
    }

    @Test
    public void incomeAndCashPrompt() throws Exception {
        Activity a = Screens.start(new Intent(app, DoctorIncomeActivity.class));
        Screens.shot(a, "doctor-income");
        a.findViewById(R.id.tv_cash).performClick();
        Screens.idle();
        // The cash prompt is shown as a fragment, so exactly one fragment is expected in the
        // support manager after the idle step.
        assertEquals(1, ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void registerSignsUp() throws Exception {
        Activity a = Screens.start(new Intent(app, RegisterActivity.class));
        ((EditText) a.findViewById(R.id.name)).setText("陈医生");
        ((EditText) a.findViewById(R.id.tel)).setText("13800000077");
        ((EditText) a.findViewById(R.id.position)).setText("副主任医师");
        ((EditText) a.findViewById(R.id.department)).setText("神经外科");
        ((EditText) a.findViewById(R.id.hospital)).setText("示例医院");
        Screens.shot(a, "register");
        // Submitting must add a signup row that carries the typed phone, and then a dialog must
        // appear.
        a.findViewById(R.id.submit_button).performClick();
        assertTrue(Screens.waitFor(() -> !Backend.store().all("signup").isEmpty(), 10000));
        assertEquals("13800000077", first("signup").get("user_tel").getAsString());
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
    }

    @Test
    public void homePatientsOpenPatientInfo() throws Exception {
        // FragmentHost shows the fragment inside an activity, so its decor view can be searched
        // and clicked.
        Activity a = FragmentHost.show(HomePatientFragment.class);
        View root = a.getWindow().getDecorView();
        // Rows show the name followed by the login in parentheses, as seeded.
        assertTrue(Screens.waitFor(() -> Ui.has(root, "王患者(wanghz)"), 10000));
        Screens.shot(a, "home-patients");
        Ui.click(root, "王患者(wanghz)");
        Activity info = Screens.next(a, 5000);
        assertTrue(String.valueOf(info), info instanceof PatientInfoActivity);
        Screens.shot(info, "patient-info");
    }

    @Test
    public void checkinAcceptOpensBinding() throws Exception {
        Activity a = Screens.start(new Intent(app, CheckinListActivity.class));
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.btn_confirm) != null && a.findViewById(R.id.btn_confirm).isShown(), 10000));
        Screens.shot(a, "checkin-list");
        a.findViewById(R.id.btn_confirm).performClick();
        // Ui.ok confirms the prompt opened by btn_confirm. The check-in then moves to check_status
        // 1, and the binding screen follows.
        Ui.ok();
        assertTrue(Screens.waitFor(() -> first("checkin").get("check_status").getAsInt() == 1, 10000));
        Activity bind = Screens.next(a, 5000);
        assertTrue(String.valueOf(bind), bind instanceof PatientBindTreatmentActivity);
        Screens.shot(bind, "patient-bind-treatment");
    }

    @Test
    public void checkinDetailRefused() throws Exception {
        // Passes the id 41 and size 1 extras that the detail screen reads to load its check-in.
        Activity a = Screens.start(new Intent(app, CheckinDetailActivity.class).putExtra("id", 41).putExtra("size", 1));
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "术后三个月复查"), 10000));
        Screens.shot(a, "checkin-detail");
        a.findViewById(R.id.cancel_btn).performClick();
        // The refusal dialog is the latest one shown; its content field takes the reason that is
        // later written to refuse_reason.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.content)).setText("资料不全");
        Screens.shot(d.getWindow().getDecorView(), "checkin-refuse");
        d.findViewById(R.id.btn_ok).performClick();
        // A refusal sets check_status to 2 (accept set 1 above), and the screen then shows 审核失败.
        assertTrue(Screens.waitFor(() -> first("checkin").get("check_status").getAsInt() == 2, 10000));
        assertEquals("资料不全", first("checkin").get("refuse_reason").getAsString());
        assertTrue(Screens.waitFor(() -> Ui.has(root, "审核失败"), 5000));
    }

    @Test
    public void treatmentListShowsVisits() throws Exception {
        Activity a = Screens.start(new Intent(app, TreatmentListActivity.class));
        RecyclerView list = a.findViewById(R.id.recycleTreat);
        assertTrue(Screens.waitFor(() -> Ui.has(list, "王患者"), 10000));
        Screens.shot(a, "treatment-list");
    }

    @Test
    public void signListShowsEffect() throws Exception {
        Activity a = Screens.start(new Intent(app, SignListActivity.class).putExtra(SignListActivity.P_PATIENT_ID, "U001"));
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "震颤明显减轻"), 10000));
        Screens.shot(a, "sign-list");
    }

    @Test
    public void assessRecordsListScores() throws Exception {
        Activity a = Screens.start(new Intent(app, AssessRecordActivity.class).putExtra("PATIENT_ID", "U001"));
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "18"), 10000));
        Screens.shot(a, "assess-record");
    }

    @Test
    public void searchTreatmentFindsPatient() throws Exception {
        Activity a = Screens.start(new Intent(app, SearchTreamentActivity.class));
        EditText input = a.findViewById(R.id.search_input);
        input.setText("王");
        // Sends the keyboard's search action after typing, and the result is waited for only after
        // that action.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "王患者"), 10000));
        Screens.shot(a, "search-treatment");
    }

    @Test
    public void createTreatmentRecord() throws Exception {
        Activity a = createTreatment();
        assertEquals("赵患者", ((TextView) a.findViewById(R.id.nameText)).getText().toString());
        Screens.shot(a, "create-treatment");
        a.findViewById(R.id.button).performClick();
        // The seed holds one patient row, so a size of 2 means exactly one record was added. Its
        // patient_id must match the U002 passed in the extra.
        assertTrue(Screens.waitFor(() -> Backend.store().all("patient").size() == 2, 10000));
        assertEquals("U002", Backend.store().all("patient").get(1).get("patient_id").getAsString());
        Activity info = Screens.next(a, 5000);
        assertTrue(String.valueOf(info), info instanceof PatientInfoActivity);
    }

    /** One press of Enter in the name field (key down, then key up) creates the record once. */
    @Test
    public void enterInTheNameFieldCreatesTheRecordOnce() throws Exception {
        Activity a = createTreatment();
        TextView name = a.findViewById(R.id.nameText);
        // Key down and key up are sent as one press of Enter.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(Screens.waitFor(() -> Backend.store().all("patient").size() >= 2, 10000));
        // A false result over 3000 shows no third row appeared, so handling both key actions as
        // separate submits would fail here.
        assertFalse(Screens.waitFor(() -> Backend.store().all("patient").size() > 2, 3000));
    }

    /** The visit-record screen for 赵患者 (U002). */
    private Activity createTreatment() throws Exception {
        // Builds the P_PATIENT extra with only the fields this screen needs: user id U002,
        // user_real_id 12 and the name shown in nameText.
        PatientDetail p = new PatientDetail();
        p.user_id = "U002";
        p.user_real_id = 12;
        p.patient_name = "赵患者";
        return Screens.start(new Intent(app, CreateTreatmentActivity.class).putExtra(CreateTreatmentActivity.P_PATIENT, p));
    }

    @Test
    public void doctorAssessmentsGrouped() throws Exception {
        VisitPatient v = new VisitPatient();
        // database_id 31 on the Patient_info extra is the only field set on the visit record.
        v.database_id = 31;
        Activity a = Screens.start(new Intent(app, AssesDoctorWriterActivity.class).putExtra("patient_id", "U001").putExtra("Patient_info", v));
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), "运动评估量表"), 10000));
        Screens.shot(a, "assess-doctor-writer");
    }

    @Test
    public void followAssessmentDetail() throws Exception {
        QuestionList q = new QuestionList();
        // A fixed timestamp, so the detail screen has a creation date to show.
        q.createdate = new java.util.Date(1715000000000L);
        q.score = "18";
        // score_detail is a JSON array string with one entry. The test expects its q text and the
        // 中度 answer to appear on screen.
        q.score_detail = "[{\"sid\":1,\"q\":\"静止性震颤\",\"a\":\"[中度]\",\"n\":\"右手明显\"}]";
        Activity a = Screens.start(new Intent(app, FollowAssessDetailActivity.class).putExtra("AnswerListBean", q).putExtra("MODULE", 201));
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "静止性震颤") && Ui.has(root, "中度"), 5000));
        assertTrue(Ui.has(root, "18"));
        Screens.shot(a, "follow-assess-detail");
    }

    /** The patient sent (user_id: the record's id, here its database_id) is updated, none added. */
    @Test
    public void assessPatientInfoSaved() throws Exception {
        Doctor.login("orphan-patient-lists.json");
        // Builds the extra with database id 31 and user U001, so the save must update that
        // existing patient.
        AssesPatientInfo info = new AssesPatientInfo(1, null, null, 31, "U001", "王患者", "男", "1980-01-01", null, "13900000001",
                "身份证", "110101198001010011", "帕金森病", "2018", "北京市", null, null, null, null, null, null, null, null, null);
        Activity a = Screens.start(new Intent(app, AssesPersonInfoActivity.class).putExtra(AssesPersonInfoActivity.EXTRA_ASSES_PATIENT_INFO, info));
        View root = a.getWindow().getDecorView();
        // Waiting for 特发性震颤 shows the disease choices have loaded before one is clicked.
        assertTrue(Screens.waitFor(() -> Ui.has(root, "特发性震颤"), 10000));
        Screens.shot(a, "assess-person-info");
        ((com.torvitor.pinsdoctor.view.CommonEditBarNewLayout) a.findViewById(R.id.mAddress)).getMContentEt().setText("上海市");
        Screens.byText(root, "特发性震颤").performClick();
        a.findViewById(R.id.mSaveBtn).performClick();
        // Saving finishes the activity. The seed holds two patients, so a count of 2 shows the row
        // was updated, not added, and the first row carries the new address and disease.
        assertTrue(Screens.waitFor(a::isFinishing, 10000));
        assertEquals(2, Backend.store().all("patient").size());
        assertEquals("王患者", first("patient").get("user_name").getAsString());
        assertEquals("上海市", first("patient").get("user_communicationaddr").getAsString());
        assertEquals("特发性震颤", first("patient").get("user_disease").getAsString());
    }

    /** 关注我的患者 lists the doctor's followers, 诊后患者 only those with a record (database_id). */
    @Test
    public void followerAndOutpatientListsDiffer() throws Exception {
        Doctor.login("orphan-patient-lists.json");
        Activity a = FragmentHost.show(HomePatientFragment.class);
        // Slot 1 takes the list whose patientType is 101 and slot 0 takes the other list.
        View[] lists = new View[2];
        // The fragments are looked up again on every poll, since the child lists may attach and
        // fill after the host. Both slots must be set and show their expected patient.
        assertTrue(Screens.waitFor(() -> {
            for (androidx.fragment.app.Fragment h : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (h instanceof HomePatientFragment) for (androidx.fragment.app.Fragment f : h.getChildFragmentManager().getFragments())
                    if (f instanceof MyPatientFragment && f.getView() != null) lists[((MyPatientFragment) f).patientType == 101 ? 1 : 0] = f.getView();
            return lists[1] != null && Ui.has(lists[0], "赵患者(zhaop)") && Ui.has(lists[1], "王患者(wangp)");
        }, 10000));
        assertTrue(Ui.has(lists[0], "王患者(wangp)"));
        // The type-101 list must leave out 赵患者, who appears only in the other list.
        assertTrue(!Ui.has(lists[1], "赵患者(zhaop)"));
        Screens.shot(a, "follower-list");
    }
}
