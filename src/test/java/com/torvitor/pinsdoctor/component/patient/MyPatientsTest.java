/*
 * Exercises the my-patients tab of MainActivity and the patient detail screen reached from it.
 * login() seeds the Backend store from patients.json, saves credentials with SpTools and installs
 * the first doctor row as the current user before each test. patientsTab() opens MainActivity,
 * turns the ViewPager to page 1 and returns the MyPatientListFragment found there. Each test first
 * waits on the adapter's data, then asserts on views, types a search, taps a row or applies a tag
 * filter. The tag-filter test logs in again through Patients with the pat-rows.json seed.
 */
package com.torvitor.pinsdoctor.component.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.home.MainActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.utils.JsonTools;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The my-patients tab and the patient hub, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPatientsTest {
    @Before
    public void login() {
        // The store must be seeded first, because the last step of this method reads its first
        // doctor row.
        Backend.start("src/test/resources/seed/patients.json");
        SpTools.saveProp("KEY_LOGIN_NAME", "zhangys");
        SpTools.saveProp("KEY_PASSWORD", "pass1234");
        SpTools.saveProp("KEY_AUTHORIZATION", "PINS-test");
        SpTools.saveProp("KEY_USER_ID", 101);
        SpTools.saveProp("KAY_LEVEL_ID", 1);
        // Reads the first doctor row with the app's Gson into a DoctorDetail and stores it through
        // SysUtils. Screens that read the current user then find the seeded doctor.
        SysUtils.putUserDetail(JsonTools.getGson().fromJson(Backend.store().all("doctor").get(0), DoctorDetail.class));
    }

    /**
     * Page 1 of the ViewPager is expected to host the patients list. The idle step lets the page
     * change attach that fragment before the fragment manager is searched, and an AssertionError
     * is thrown if none is found.
     */
    private MyPatientListFragment patientsTab() throws Exception {
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MyPatientListFragment) return (MyPatientListFragment) f;
        throw new AssertionError("no patients tab");
    }

    @Test
    public void listsMyPatientsWithCount() throws Exception {
        MyPatientListFragment tab = patientsTab();
        // Waits on both the adapter and the count label, since the label can lag behind the data;
        // 2 matches the two seeded patients.
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 2
                && ((TextView) tab.getView().findViewById(R.id.my_patient_count)).getText().toString().contains("2"), 5000));
        // Row order comes from the list the tab receives, so 王患者 must come first in it.
        assertEquals("王患者", tab.myPatientAdapter.getData().get(0).getUser_name());
        assertEquals("我的患者(2)", ((TextView) tab.getView().findViewById(R.id.my_patient_count)).getText().toString());
        Screens.shot(tab.getActivity(), "patient-my-patients");
    }

    @Test
    public void searchByKeywordNarrowsTheList() throws Exception {
        MyPatientListFragment tab = patientsTab();
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 2, 5000));
        ((EditText) tab.getView().findViewById(R.id.searchEt)).setText("赵");
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 1, 5000));
        assertEquals("赵患者", tab.myPatientAdapter.getData().get(0).getUser_name());
        Screens.shot(tab.getActivity(), "patient-search");
    }

    @Test
    public void tappingAPatientOpensItsDetail() throws Exception {
        MyPatientListFragment tab = patientsTab();
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 2, 5000));
        RecyclerView rv = tab.getView().findViewById(R.id.mMyPatientRv);
        // findViewHolderForAdapterPosition gives null for a row without a bound holder. The wait
        // on two items above comes before it so that row 0 exists.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the detail activity; Screens.next returns the activity that
        // follows, bounded by 3000.
        Activity pd = Screens.next(tab.getActivity(), 3000);
        assertTrue(pd instanceof MyPatientDetailActivity);
        TextView name = pd.findViewById(R.id.mPatientNameTv), disease = pd.findViewById(R.id.mDiseaseTv);
        // Only the name is waited for. Disease and sex are read right after, so they are expected
        // to be set by the same load.
        assertTrue(Screens.waitFor(() -> "王患者".equals(name.getText().toString()), 5000));
        assertEquals("帕金森病", disease.getText().toString());
        assertEquals("男", ((TextView) pd.findViewById(R.id.mPatientSex)).getText().toString());
        Screens.shot(pd, "patient-detail");
    }

    /** 全部患者 after a tag filter shows every patient, and stays so. */
    @Test
    public void allPatientsAfterATagFilterShowsEveryPatient() throws Exception {
        // Replaces the login from the @Before method with the pat-rows.json seed, whose list has
        // three patients.
        Patients.login("pat-rows.json");
        MyPatientListFragment tab = Patients.patientsTab();
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 3, 5000));
        tab.getView().findViewById(R.id.mGroupFilterRl).performClick();
        assertTrue(Screens.waitFor(() -> tab.getTagListPopupWindow() != null && tab.getTagListPopupWindow().isShowing(), 5000));
        RecyclerView tags = tab.getTagListPopupWindow().getContentView().findViewById(R.id.mMyPatientTagRv);
        ((View) Patients.withText(tags, "复诊").getParent()).performClick();
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 1, 5000));
        tab.getView().findViewById(R.id.mAllPatientRl).performClick();
        assertTrue(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() == 3, 5000));
        // A false result over 2000 shows the list stayed at three rows, so a later reload that
        // brought back the 复诊 filter would fail here.
        assertFalse(Screens.waitFor(() -> tab.myPatientAdapter.getData().size() != 3, 2000));
        // After 全部患者 the group title returns to its default text rather than keeping the last tag
        // name.
        assertEquals("分组筛选", ((TextView) tab.getView().findViewById(R.id.mGroupTitleTv)).getText().toString());
        Screens.shot(tab.getActivity(), "patient-all-after-tag");
    }
}
