/*
 * Follows the doctor's orders from MainActivity's mine tab to BusinessActivity, where each order
 * type has its own AllBusinessOrderFragment page keyed by module. It then filters by status,
 * searches by patient name and re-creates the screen. page() polls the fragment manager for one
 * module's page until its adapter holds the expected count, so a check never reads a page that
 * hasn't loaded or that belongs to another type.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.BusinessActivity;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.BusinessSearchActivity;
import com.torvitor.pinsdoctor.component.privateDoctor.AllBusinessOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessOrdersTest {
    /** Lets ButterKnife's debounce re-enable clicks (a static flag) before the next test's login. */
    @After
    public void settle() {
        Screens.idle();
    }

    /** The order list of the page for this module (0: all types), once it holds n rows. */
    static RecyclerView page(Activity a, int module, int n) throws Exception {
        // A one-element array lets the polling lambda hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("module " + module + " rows " + n, Screens.waitFor(() -> {
            // Searched again on every poll, so a page added late or rebuilt after a re-creation is
            // still found; with several matches the last one wins.
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (f instanceof AllBusinessOrderFragment && ((AllBusinessOrderFragment) f).getModule() == module && f.getView() != null)
                    list[0] = f.getView().findViewById(R.id.recyclerview);
            // Counts the adapter's items, which include rows not laid out, unlike the getChildAt
            // used in rowText.
            return list[0] != null && list[0].getAdapter().getItemCount() == n;
        }, 10000));
        return list[0];
    }

    /**
     * The row is an index among laid-out children, so only rows on screen can be read.
     */
    static String rowText(RecyclerView list, int row, int id) {
        Screens.idle();
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void browseOrdersByTypeAndStatusAndSearch() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        Tabs.mine(main).findViewById(R.id.mAllOrder).performClick();
        Activity orders = Screens.next(main, 5000);
        assertTrue(String.valueOf(orders), orders instanceof BusinessActivity);
        // Module 0 is the all-types page, which holds four orders.
        RecyclerView all = page(orders, 0, 4);
        assertEquals("订单号：PD2024301", rowText(all, 0, R.id.order_id));
        assertEquals("待审核", rowText(all, 0, R.id.status_name));
        Screens.shot(orders, "orders-all");

        orders.findViewById(R.id.mInquiryType).performClick();
        // mInquiryType turns to module 501's page, which has two orders; waitCheck then narrows it
        // to one.
        RecyclerView inquiry = page(orders, 501, 2);
        orders.findViewById(R.id.waitCheck).performClick();
        inquiry = page(orders, 501, 1);
        assertEquals("李明", rowText(inquiry, 0, R.id.patient_name));
        assertEquals("30.00 元", rowText(inquiry, 0, R.id.price));
        Screens.shot(orders, "orders-inquiry-wait-check");

        orders.findViewById(R.id.linear_icon).performClick();
        Activity search = Screens.next(orders, 5000);
        assertTrue(String.valueOf(search), search instanceof BusinessSearchActivity);
        ((EditText) search.findViewById(R.id.searchEt)).setText("王芳");
        search.findViewById(R.id.sure_tv).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(Screens.waitFor(() -> found.getAdapter().getItemCount() == 1, 10000));
        // The search row labels the number 订单号码, where the list rows use 订单号.
        assertEquals("订单号码：PD2024302", rowText(found, 0, R.id.order_id));
        Screens.shot(search, "orders-search");
    }

    /** A rotation re-creates each page for its own order type. */
    @Test
    public void orderPagesSurviveARotation() throws Exception {
        Activity main = Doctor.login("ws1-workspace.json");
        Tabs.mine(main).findViewById(R.id.mAllOrder).performClick();
        Activity orders = Screens.next(main, 5000);
        orders.findViewById(R.id.mInquiryType).performClick();
        page(orders, 501, 2);
        // recreate returns the new instance, and page() searches its fragment manager again, so
        // the page must load again for module 501.
        page(Screens.recreate(orders), 501, 2);
    }
}
