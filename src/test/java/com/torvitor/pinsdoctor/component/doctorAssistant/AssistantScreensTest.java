/*
 * Exercises the doctor-assistant screens by starting each activity directly with its intent
 * extras, then checking text on screen and the records the stub backend holds. Before each test,
 * the IM stub is reset and the user logs in with "remote-assistant.json"; one test logs in again
 * with its own fixture. Order screens open through order(), which waits for the order number to
 * appear. Time selection goes through pickTomorrow, which finds the showing date-picker dialog.
 * inquiry() reads the first stored inquiry, where the tests look for the status, time, note and
 * form changes made by the screens.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.common.media.picker.activity.CropImageActivity;
import com.netease.nimlib.NimStore;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.doctorAssistant.communicate.AssistantDoctorDetailActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.AssistantAllServeActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.consultation.AssistantInfoActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.order.AssistantEditFormActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.order.AssistantOrderDetailActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.order.AssistantVideoRefuseActivity;
import com.torvitor.pinsdoctor.component.doctorAssistant.order.VideoFormDetailActivity;
import com.torvitor.pinsdoctor.utils.SysUtils;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The doctor assistant's screens, each started at its own screen (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AssistantScreensTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * One application instance is used to build every intent in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        // Clears the IM stub's shared state before each login, so one test's changes do not carry
        // into the next.
        NimStore.reset();
        Doctor.login("remote-assistant.json");
    }

    private Activity home() throws Exception {
        return Screens.start(new Intent(app, AssistantMainActivity.class));
    }

    @Test
    public void homeShowsPendingReviews() throws Exception {
        Activity a = home();
        View root = a.getWindow().getDecorView();
        // Polled together so the check passes only once both the patient name and the pending
        // count have rendered.
        assertTrue(Screens.waitFor(() -> Ui.has(root, "赵患者") && Ui.has(root, "待审核（1）"), 10000));
        assertTrue(Ui.has(root, "接诊医生： 张医生"));
        Screens.shot(a, "assistant-home");
    }

    @Test
    public void doctorListOpensDoctorDetail() throws Exception {
        Activity a = home();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "张医生") && Ui.has(root, "示例医院"), 10000));
        Screens.shot(a, "assistant-doctors");
        Ui.click(root, "张医生");
        Activity d = Screens.next(a, 5000);
        assertTrue(String.valueOf(d), d instanceof AssistantDoctorDetailActivity);
        assertTrue(Screens.waitFor(() -> Ui.has(d.getWindow().getDecorView(), "神经内科  主任医师"), 10000));
        Screens.shot(d, "assistant-doctor-detail");
    }

    @Test
    public void mineTabShowsProfile() throws Exception {
        Activity a = home();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        View root = a.getWindow().getDecorView();
        // The wait result is kept so the screenshot is taken even when the wait fails, and only
        // then asserted.
        boolean shown = Screens.waitFor(() -> Ui.has(root, "刘助理") && Ui.has(root, "医院未设置"), 10000);
        Screens.shot(a, "assistant-mine");
        assertTrue(shown);
        a.findViewById(R.id.line_all_video).performClick();
        Activity all = Screens.next(a, 5000);
        assertTrue(String.valueOf(all), all instanceof AssistantAllServeActivity);
        assertTrue(Screens.waitFor(() -> Ui.has(all.getWindow().getDecorView(), "订单号码：VI20240501001"), 10000));
        Screens.shot(all, "assistant-all-serve");
    }

    private Activity order() throws Exception {
        return order(701, "VI20240501001");
    }

    /**
     * Waits until the given order number is on screen, which shows the order has loaded; order()
     * opens the default order 701 this way.
     */
    private Activity order(int id, String sn) throws Exception {
        Activity a = Screens.start(new Intent(app, AssistantOrderDetailActivity.class).putExtra("EXTRA_ORDER_ID", id));
        assertTrue(Screens.waitFor(() -> Ui.has(a.getWindow().getDecorView(), sn), 10000));
        return a;
    }

    /** 添加接诊时间 -> tomorrow in the picker -> 确定. */
    private static void pickTomorrow(Activity a) {
        a.findViewById(R.id.add_video_time).performClick();
        Dialog d = null;
        // Keeps the last shown dialog that is still showing and contains a DatePicker. If none
        // matches, d stays null and the next line throws.
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && find(x.getWindow().getDecorView(), DatePicker.class) != null) d = x;
        DatePicker picker = find(d.getWindow().getDecorView(), DatePicker.class);
        // Tomorrow comes from the device clock. Adding to DAY_OF_MONTH rolls the month and year,
        // so from the last day of a month it gives the 1st of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based like DatePicker's, so the three values pass straight
        // through.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Ui.click(d.getWindow().getDecorView(), "确定");
    }

    /** The consult time set on an order shows when it is reopened, and 确认 there keeps it. */
    @Test
    public void aSetConsultTimeStaysOnTheOrder() throws Exception {
        // Replaces the login from the Before hook with a fixture that holds order 702.
        Doctor.login("assistant-video-time.json");
        Activity a = order(702, "VI20240601002");
        pickTomorrow(a);
        // The picked time must reach the stored inquiry as expect_time before the order is
        // reopened.
        assertTrue(Screens.waitFor(() -> inquiry().has("expect_time"), 10000));
        Activity again = order(702, "VI20240601002");
        TextView time = again.findViewById(R.id.consult_time), label = again.findViewById(R.id.time_type);
        assertTrue(Screens.waitFor(() -> time.getText().length() > 0, 10000));
        // The reopened order must show the first stored order's expect_time as the exact text of
        // the time field.
        assertEquals(Backend.store().all("order").get(0).get("expect_time").getAsString(), time.getText().toString());
        assertEquals("接诊时间", label.getText().toString());
        again.findViewById(R.id.btn_submit).performClick();
        // Confirming sets the inquiry status to 1 and hides the submit button. The label and time
        // below must survive that reload.
        assertTrue(Screens.waitFor(() -> inquiry().get("status").getAsInt() == 1 && !again.findViewById(R.id.btn_submit).isShown(), 10000));
        assertEquals("接诊时间", label.getText().toString());
        assertTrue(time.getText().length() > 0);
        Screens.shot(again, "assistant-order-time");
    }

    @Test
    public void orderTimeConfirmAndIntroduce() throws Exception {
        Activity a = order();
        Screens.shot(a, "assistant-order");
        pickTomorrow(a);
        assertTrue(Screens.waitFor(() -> inquiry().has("expect_time"), 10000));
        // Picking tomorrow must store a millisecond time later than the current clock.
        assertTrue(inquiry().get("expect_time").getAsLong() > System.currentTimeMillis());
        assertTrue(Screens.waitFor(() -> "编辑接诊时间".equals(((TextView) a.findViewById(R.id.add_video_time)).getText().toString()), 5000));
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitFor(() -> inquiry().get("status").getAsInt() == 1, 10000));
        assertTrue(Screens.waitFor(() -> !a.findViewById(R.id.btn_submit).isShown(), 10000)); // the re-read order is no longer 211
        // Introducing the patient must create an "introduce" record whose inquiry_id is that of
        // order 701.
        a.findViewById(R.id.consult_patient).performClick();
        assertTrue(Screens.waitFor(() -> !Backend.store().all("introduce").isEmpty(), 10000));
        assertEquals("701", Backend.store().all("introduce").get(0).get("inquiry_id").getAsString());
    }

    @Test
    public void refuseWithReasons() throws Exception {
        Activity a = Screens.start(new Intent(app, AssistantVideoRefuseActivity.class)
                .putExtra("EXTRA_INQUIRY_ID", 701).putExtra("EXTRA_INQUIRY_TYPE", 502));
        // Choosing the second reason and confirming must set the inquiry status to 4 and store
        // that reason's text as the note.
        a.findViewById(R.id.reason_2).performClick();
        Screens.shot(a, "assistant-refuse");
        Ui.click(a.getWindow().getDecorView(), "确定");
        assertTrue(Screens.waitFor(() -> inquiry().get("status").getAsInt() == 4, 10000));
        assertEquals("需紧急就诊", inquiry().get("note").getAsString());
    }

    @Test
    public void formEditedAndSaved() throws Exception {
        // EXTRA_EDIT set to true opens the form with its edit button, which leads to the edit
        // screen.
        Activity form = Screens.start(new Intent(app, VideoFormDetailActivity.class).putExtra("EXTRA_VIDEO_ID", 701).putExtra("EXTRA_EDIT", true));
        View root = form.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "能否调整药量"), 10000));
        assertTrue(Ui.has(root, "多巴丝肼片"));
        Screens.shot(form, "assistant-form");
        form.findViewById(R.id.edit_btn).performClick();
        Activity edit = Screens.next(form, 5000);
        assertTrue(String.valueOf(edit), edit instanceof AssistantEditFormActivity);
        ((TextView) edit.findViewById(R.id.assistant_edit)).setText("已电话确认用药");
        Screens.shot(edit, "assistant-edit-form");
        edit.findViewById(R.id.determine).performClick();
        // Idling lets the form handle the edit screen's result before its button is expected to
        // read the save label. The next click on that button writes assistant_ext.
        Screens.idle();
        assertEquals("保存", ((TextView) form.findViewById(R.id.edit_btn)).getText().toString());
        form.findViewById(R.id.edit_btn).performClick();
        assertTrue(Screens.waitFor(() -> inquiry().has("assistant_ext"), 10000));
        assertEquals("已电话确认用药", inquiry().get("assistant_ext").getAsString());
    }

    @Test
    public void avatarUpload() throws Exception {
        Activity a = Screens.start(new Intent(app, AssistantInfoActivity.class));
        Screens.shot(a, "assistant-info");
        a.findViewById(R.id.line_change_image).performClick();
        // The avatar menu is a popup window reached through the application shadow. Choosing the
        // camera option starts an activity for result.
        Ui.click(shadowOf(app).getLatestPopupWindow().getContentView(), "拍照");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Writes an 8 by 8 PNG to temp.png in the app's cache path, so an image exists there when
        // the camera result is delivered.
        File pic = new File(new File(SysUtils.getPath("/PINS/PinsDoctor/cache/")), "temp.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A RESULT_OK with no data answers the camera request and leads to a crop request.
        // Answering the crop the same way ends with face_url set on the stored doctor.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> Backend.store().all("doctor").get(0).has("face_url"), 15000));
        String url = Backend.store().all("doctor").get(0).get("face_url").getAsString();
        // The url doubles as the failure message, so a wrong extension shows the whole value.
        assertTrue(url, url.endsWith(".png"));
    }

    /**
     * Assumes the store holds at least one inquiry; get(0) throws on an empty list.
     */
    private static JsonObject inquiry() {
        return Backend.store().all("inquiry").get(0);
    }

    /**
     * Depth-first search starting at v itself, returning the first view of type cls or null.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }
}
