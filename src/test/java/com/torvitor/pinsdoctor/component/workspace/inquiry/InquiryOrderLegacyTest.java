/*
 * Follows a finished follow-up task row to the legacy online-inquiry order detail. The test logs
 * in on the inq-follow.json seed and opens FollowupTaskDetailActivity for plan 31. It waits for
 * the task's single row, taps it, and checks the order screen that opens next by its texts, found
 * with Chats.find.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.follow.FollowupTaskDetailActivity;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The legacy online-inquiry order, from a finished row of a graphic-inquiry follow-up task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryOrderLegacyTest {
    @Test
    public void orderFromFollowupTask() throws Exception {
        Chats.logIn("inq-follow.json");
        // Only the id is set on the bean passed as EXTRA_DETAIL_ID.
        FollowUpBean plan = new FollowUpBean();
        plan.id = 31;
        Activity task = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FollowupTaskDetailActivity.class)
                .putExtra("EXTRA_DETAIL_ID", plan));
        RecyclerView rows = task.findViewById(R.id.recyclerview);
        // Waits for the adapter and exactly one row, so getChildAt(0) below is the finished task
        // row.
        assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 1, 5000));
        assertNotNull(find(rows, "图文问诊随访已完成"));
        rows.getChildAt(0).performClick();
        Activity order = Screens.next(task, 3000);
        assertTrue(String.valueOf(order), order instanceof InquiryOrderDetailActivity);
        View root = order.getWindow().getDecorView();
        // The order number shows once the order has loaded, so it alone is awaited and the other
        // texts are checked at once.
        assertTrue(Screens.waitFor(() -> find(root, "IQ202401010091") != null, 5000));
        assertNotNull(find(root, "钱患者"));
        assertNotNull(find(root, "手抖加重"));
        assertNotNull(find(root, "已完成"));
        Screens.shot(order, "legacy-order");
    }
}
