/*
 * Checks the personal doctor service screens on the ws2-private seed at a fixed 360x760 dp screen.
 * From the mine tab it opens the patient list, then one patient's service detail, then the service
 * introduction from the list's title button. Finally a second mine-tab row opens the package order
 * list. Each screen is checked against seed values and screenshotted.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.doctor.personalService.PatientServiceDetailActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.PersonalDoctorServiceActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.PersonalDoctorServiceIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PersonalServiceTest {
    /** Patients whose service has ended are left out; a patient's package shows its free counts and items. */
    @Test
    public void servicePatientsPackageAndIntroduce() throws Exception {
        Activity main = Doctor.login("ws2-private.json");
        View tab = Tabs.mine(main);
        tab.findViewById(R.id.personal_doctor_service).performClick();
        Activity list = Screens.next(main, 5000);
        assertTrue(String.valueOf(list), list instanceof PersonalDoctorServiceActivity);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        // childCount counts laid-out rows; at this screen size one row means the list holds just
        // this patient.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 1, 10000));
        assertEquals("王患者", text(rows.getChildAt(0), R.id.patient_name));
        // The remaining counts, 2 picture-and-text inquiries and 1 video, are the same figures the
        // detail page shows in inquiry_remain_count and video_remain_count.
        assertEquals("剩余免费图文问诊 2 次 , 视频 / 远程 1 次", text(rows.getChildAt(0), R.id.remain_count));
        Screens.shot(list, "private-service-list");

        rows.getChildAt(0).performClick();
        Activity detail = Screens.next(list, 5000);
        assertTrue(detail instanceof PatientServiceDetailActivity);
        // Of 3 free inquiries in the package, 2 remain, matching the list row's figure.
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.inquiry_free_count));
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.inquiry_remain_count));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.video_remain_count));
        RecyclerView items = detail.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        // The adapter count covers both package items, even ones not laid out.
        assertEquals(2, items.getAdapter().getItemCount());
        Screens.shot(detail, "private-service-detail");

        // title_right is clicked on the list page, which is still open behind the detail, and it
        // opens the introduction.
        list.findViewById(R.id.title_right).performClick();
        Activity intro = Screens.next(list, 5000);
        assertTrue(intro instanceof PersonalDoctorServiceIntroduceActivity);
        RecyclerView introRows = intro.findViewById(R.id.recycle_view);
        // Three rows are laid out; row 0 carries the package name and row 1 an item's content.
        assertTrue(Screens.waitFor(() -> introRows.getChildCount() == 3, 10000));
        assertEquals("帕金森随访包", text(introRows.getChildAt(0), R.id.package_name));
        assertEquals("每月根据症状调整用药方案", text(introRows.getChildAt(1), R.id.content));
        Screens.shot(intro, "private-service-introduce");

        // tab is still the mine tab of main, so the package row can be clicked without going back.
        tab.findViewById(R.id.personal_doctor_package).performClick();
        Activity packages = Screens.next(main, 5000);
        assertTrue(packages instanceof SCSPackageListActivity);
        RecyclerView orders = packages.findViewById(R.id.package_list_rv);
        assertTrue(Screens.waitFor(() -> orders.getChildCount() == 1, 10000));
        // The order's price is shown with two decimals and the 元 suffix.
        assertEquals("199.00元", text(orders.getChildAt(0), R.id.price_tv));
        Screens.shot(packages, "private-package-list");
    }

    /**
     * Searches under v, so the same helper serves list rows and a window's decor view.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
