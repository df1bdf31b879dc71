/*
 * Follows the wallet screens of IncomeMainActivity on the ws2-income seed at a fixed 360x760 dp
 * screen. The test first waits for the mine tab's income figure, then opens the wallet from the
 * income card on DoctorFragment. The month list, bill list and bill detail are all looked up
 * through the same activity a, so each step waits for the new page's views to exist before using
 * them. 600 ms sleeps sit between navigations, since the app takes at most one navigation per 500
 * ms.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.DoctorFragment;
import com.torvitor.pinsdoctor.component.income.IncomeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class IncomeTest {
    /** Wallet -> monthly income; wallet -> settlement bills -> one bill's detail, fee rows kept apart from payments. */
    @Test
    public void walletIncomeBillsAndDetail() throws Exception {
        Activity main = Doctor.login("ws2-income.json");
        TextView income = Tabs.mine(main).findViewById(R.id.tv_income);
        // The amount loads after login, so it is polled; 128.00 comes from the ws2-income seed.
        assertTrue(Screens.waitFor(() -> "128.00".equals(income.getText().toString()), 10000));
        Tabs.view(main, DoctorFragment.class).findViewById(R.id.cl_income).performClick();
        Activity a = Screens.next(main, 5000);
        assertTrue(String.valueOf(a), a instanceof IncomeMainActivity);
        // incomeTv existing marks the wallet page as built before its balance text is read.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.incomeTv) != null, 5000));
        assertEquals("当前余额 ¥32.00", text(a, R.id.detailTv));
        // The result is not asserted; the wait only gives the title time to appear before the
        // screenshot.
        Screens.waitFor(() -> "收入".equals(a.getTitle().toString()), 1000);
        Screens.shot(a, "income-wallet");

        // A tap within 500 ms of the previous navigation would be ignored.
        Thread.sleep(600);
        a.findViewById(R.id.constraintLayout1).performClick();
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.mBillRv) != null
                && ((RecyclerView) a.findViewById(R.id.mBillRv)).getChildCount() > 0, 10000));
        RecyclerView months = a.findViewById(R.id.mBillRv);
        // The adapter count includes rows scrolled off screen, while childCount only covers
        // laid-out ones; five months are expected.
        assertEquals(5, months.getAdapter().getItemCount());
        Screens.shot(a, "income-list");

        // left_btn leaves the month list for the wallet, where billImg then opens the bill list.
        a.findViewById(com.netease.nim.uikit.R.id.left_btn).performClick();
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.billImg) != null, 5000));
        Thread.sleep(600); // navigateAction takes one navigation per 500 ms
        a.findViewById(R.id.billImg).performClick();
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.rc_detail) != null
                && ((RecyclerView) a.findViewById(R.id.rc_detail)).getChildCount() == 3, 10000));
        RecyclerView bills = a.findViewById(R.id.rc_detail);
        assertEquals("3月", ((TextView) bills.getChildAt(1).findViewById(R.id.tv_month)).getText().toString());
        Screens.shot(a, "income-bills");

        Thread.sleep(600);
        bills.getChildAt(1).performClick();
        // The bill detail is ready once its adapter holds the two entries from the seed.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.mBillDetailRv) != null
                && ((RecyclerView) a.findViewById(R.id.mBillDetailRv)).getAdapter().getItemCount() == 2, 10000));
        // The heading gives year and month, and the card number shows only its leading and
        // trailing digits.
        assertEquals("2024年3月", text(a, R.id.mBillTime));
        assertEquals("450.00", text(a, R.id.settlement_amount));
        assertEquals("收款银行卡号：6222***********4567", text(a, R.id.mBankCard));
        Screens.shot(a, "income-bill-detail");
    }

    /**
     * Reads a TextView's text by id. It throws if a has no such view or the view is not a
     * TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
