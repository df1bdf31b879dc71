/*
 * Opens orders from the BusinessActivity list for a logged-in doctor and checks each detail screen
 * a row leads to. These are an inquiry order with its chat button, the inquiry form behind it, a
 * private-doctor package order and a video inquiry form. Rows and labels are found through
 * Chats.find, which matches only shown TextViews whose text equals the given string; Chats.up then
 * climbs to the view that is tapped. Each step waits for text that only a loaded answer can put on
 * screen before checking or tapping further. The under helper reads the value laid out right after
 * a heading in the same parent.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.doctor.personalService.business.BusinessActivity;
import com.torvitor.pinsdoctor.component.privateDoctor.PrivateDoctorOrderDetailActivity;
import com.torvitor.pinsdoctor.component.workspace.inquiry.Chats;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryListsTest;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An inquiry order, its inquiry form, and a private-doctor package order from the orders list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryOrderDetailTest {
    @Test
    public void orderDetailThenContinueChat() throws Exception {
        // Seed inq-orders.json supplies the orders; only this test also registers patient U011,
        // whose chat is opened at the end.
        Chats.logIn("inq-orders.json");
        InquiryListsTest.patient("U011", "钱患者", "{\"status\":215,\"r_status\":1,\"type\":1,\"text\":\"手抖\"}", "医生您好");
        Activity orders = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        View list = orders.getWindow().getDecorView();
        // The list fills asynchronously, so the patient's name is polled for up to 5000 ms.
        assertTrue(Screens.waitFor(() -> find(list, "钱患者") != null, 5000));
        // The name is a text inside the row; climbing to the constraintLayout ancestor reaches the
        // view that is tapped.
        Chats.up(find(list, "钱患者"), R.id.constraintLayout).performClick();
        Activity detail = Screens.next(orders, 3000);
        assertTrue(String.valueOf(detail), detail instanceof InquiryOrderDetailActivity);
        View root = detail.getWindow().getDecorView();
        // The order number appears only once the detail has loaded, so the checks that follow wait
        // on it.
        assertTrue(Screens.waitFor(() -> find(root, "IQ202401010001") != null, 5000));
        assertNotNull(find(root, "接诊中"));
        assertNotNull(find(root, "问诊类型：图文问诊"));
        assertNotNull(find(root, "李助理"));
        Screens.shot(detail, "inquiry-order-detail");
        // mButton on this order leads into the chat screen.
        detail.findViewById(R.id.mButton).performClick();
        Activity chat = Screens.next(detail, 3000);
        assertTrue(String.valueOf(chat), chat instanceof InquiryMessageActivity);
    }

    @Test
    public void inquiryFormFromOrder() throws Exception {
        Chats.logIn("inq-orders.json");
        Activity orders = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        View list = orders.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(list, "钱患者") != null, 5000));
        Chats.up(find(list, "钱患者"), R.id.constraintLayout).performClick();
        Activity detail = Screens.next(orders, 3000);
        assertTrue(Screens.waitFor(() -> find(detail.getWindow().getDecorView(), "IQ202401010001") != null, 5000));
        // Tapped only after the order number shows, so the detail data is in place.
        detail.findViewById(R.id.check_inquiry_form).performClick();
        Activity form = Screens.next(detail, 3000);
        assertTrue(String.valueOf(form), form instanceof VideoInquiryFormDetailActivity);
        View root = form.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "手抖三个月") != null, 5000));
        // The string passed as the message names which text is missing when one check fails.
        for (String s : new String[]{"钱患者", "要不要加药", "无过敏", "无妊娠史", "示例医院，神经内科"}) assertNotNull(s, find(root, s));
        androidx.recyclerview.widget.RecyclerView grid = form.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        // The form's recycler_view must hold exactly one item.
        assertTrue(grid.getAdapter().getItemCount() == 1);
        Screens.shot(form, "inquiry-form");
    }

    @Test
    public void privateDoctorOrder() throws Exception {
        Chats.logIn("inq-orders.json");
        Activity orders = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        View list = orders.getWindow().getDecorView();
        // Same list, a different row: this patient's order opens PrivateDoctorOrderDetailActivity
        // instead.
        assertTrue(Screens.waitFor(() -> find(list, "孙患者") != null, 5000));
        Chats.up(find(list, "孙患者"), R.id.constraintLayout).performClick();
        Activity detail = Screens.next(orders, 3000);
        assertTrue(String.valueOf(detail), detail instanceof PrivateDoctorOrderDetailActivity);
        View root = detail.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "私人医生免费诊疗服务（年度套餐）") != null, 5000));
        assertNotNull(find(root, "当前症状：行走缓慢"));
        assertNotNull(find(root, "70岁"));
        assertNotNull(find(root, "202401010002"));
        Screens.shot(detail, "private-order");
    }

    @Test
    public void videoInquiryFormHeadingsMatchTheirFields() throws Exception {
        // A separate seed, whose order number starts with VQ, drives the video inquiry form.
        Chats.logIn("inq-video-form.json");
        Activity orders = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BusinessActivity.class));
        View list = orders.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(list, "周患者") != null, 5000));
        Chats.up(find(list, "周患者"), R.id.constraintLayout).performClick();
        Activity detail = Screens.next(orders, 3000);
        assertTrue(Screens.waitFor(() -> find(detail.getWindow().getDecorView(), "VQ202401020001") != null, 5000));
        detail.findViewById(R.id.check_inquiry_form).performClick();
        Activity form = Screens.next(detail, 3000);
        View root = form.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "走路变慢半年") != null, 5000));
        // Each value is read from the view right after its heading, so a value shown under the
        // wrong heading fails even if the text is on screen elsewhere.
        assertEquals("市第一医院，神经外科", under(find(root, "就诊医院")));
        assertEquals("走路变慢半年", under(find(root, "病情描述")));
        assertEquals("能否做手术", under(find(root, "想要咨询的问题")));
        Screens.shot(form, "video-inquiry-form");
    }

    /** The text of the view laid out under a heading. */
    private static String under(TextView heading) {
        // The value must be the heading's next sibling in the same parent and a TextView; if the
        // heading is last in its group, getChildAt returns null and the read throws.
        ViewGroup g = (ViewGroup) heading.getParent();
        return ((TextView) g.getChildAt(g.indexOfChild(heading) + 1)).getText().toString();
    }
}
