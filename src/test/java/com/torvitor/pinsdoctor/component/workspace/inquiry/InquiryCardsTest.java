/*
 * Opens a live chat with one patient before each test, pushes messages into the chat store and
 * checks how each is drawn and where tapping it leads. Custom messages carry a type number and a
 * data object. The form card lists the patient's answers and opens its record image through a
 * signed link. The advice card opens the diagnosis screen, and a plain text message's avatar opens
 * the patient record. The chat and list fields are rebuilt by the @Before step, so tests never
 * share a screen.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static com.torvitor.pinsdoctor.component.workspace.inquiry.Chats.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.common.PictureActivity;
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity;
import com.torvitor.pinsdoctor.component.videoInquiry.order.DoctorJudgmentAdviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The inquiry-form card with its record images, the advice card, the patient record from an avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InquiryCardsTest {
    /**
     * Set by chatOpen for every test; list is the chat's message list, searched for the drawn
     * cards.
     */
    private Activity chat;
    private View list;

    @Before
    public void chatOpen() throws Exception {
        Chats.logIn("inq-presc.json");
        InquiryListsTest.patient("U011", "钱患者", "{\"status\":215,\"r_status\":1,\"type\":1,\"text\":\"手抖\"}", "医生您好");
        // Tab 1 and the name must match the patient just added, since openLiveChat finds the row
        // by its shown name.
        chat = Chats.openLiveChat(1, "钱患者");
        list = chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
    }

    @Test
    public void inquiryFormCardWithRecordImage() throws Exception {
        // The list fields inside data are JSON arrays encoded again as strings, and record_url
        // holds the one image link the photo tap should open.
        NimStore.receiveCustom("U011", "{\"type\":3,\"data\":{\"inquiry_id\":61,\"type\":501,\"patient_name\":\"钱患者\","
                + "\"patient_sex\":\"男\",\"patient_age\":66,\"inquiry_content\":\"手抖三个月\",\"question\":\"要不要加药\","
                + "\"medicines\":\"[\\\"多巴丝肼片\\\"]\",\"pregnancy\":false,\"allergy\":true,\"allergy_source\":\"青霉素\","
                + "\"disease_name\":\"[\\\"帕金森病\\\"]\",\"other_disease_history\":\"[\\\"高血压\\\"]\",\"medication_history\":\"[]\","
                + "\"clinic_hospital\":\"示例医院\",\"clinic_office\":\"神经内科\","
                + "\"record_url\":\"[\\\"https://pins-document.oss.example/record/r1.jpg\\\"]\"}}");
        assertTrue(Screens.waitFor(() -> find(list, "手抖三个月") != null, 3000));
        // Several strings are values the card builds from the data, such as age 66 shown as "66岁"
        // and allergy source plus a suffix, so the exact forms are checked.
        for (String s : new String[]{"66岁", "要不要加药", "多巴丝肼片", "无妊娠史", "青霉素过敏", "高血压", "示例医院，神经内科"})
            assertNotNull(s, find(list, s));
        Screens.shot(chat, "inquiry-form-card");
        View photo = list.findViewById(R.id.iv_photo);
        Intent[] opened = new Intent[1];
        // The tap is repeated inside the poll because early taps may start nothing or an intent
        // without a path; each pass takes the next started intent, and polling stops at one that
        // carries a path extra.
        assertTrue(Screens.waitFor(() -> {
            photo.performClick();
            opened[0] = shadowOf(chat).getNextStartedActivity();
            return opened[0] != null && opened[0].getStringExtra("path") != null;
        }, 5000));
        assertTrue(opened[0].getComponent().getClassName().equals(PictureActivity.class.getName()));
        String path = opened[0].getStringExtra("path");
        // The opened link must be the record URL plus Expires and Signature query parameters, the
        // signing prepared for the storage client in Chats.logIn.
        assertTrue(path, path.startsWith("https://pins-document.oss.example/record/r1.jpg?Expires=") && path.contains("Signature="));
        // Starts the captured intent only to take a picture of the picture screen.
        Screens.shot(Screens.start(opened[0]), "record-picture");
    }

    @Test
    public void adviceCardOpensDiagnosis() throws Exception {
        // Type 10 carries a diagnosis and advice; both must show on the screen the card opens.
        NimStore.receiveCustom("U011", "{\"type\":10,\"data\":{\"primary_diagnosis\":\"帕金森病（中期）\",\"disposal_advice\":\"调整用药，两周后复诊\"}}");
        assertTrue(Screens.waitFor(() -> find(list, "帕金森病（中期）") != null, 3000));
        // mCheckCl is the card's ancestor of the diagnosis text that takes the tap.
        Chats.up(find(list, "帕金森病（中期）"), R.id.mCheckCl).performClick();
        Activity advice = Screens.next(chat, 3000);
        assertTrue(String.valueOf(advice), advice instanceof DoctorJudgmentAdviceActivity);
        View root = advice.getWindow().getDecorView();
        assertNotNull(find(root, "帕金森病（中期）"));
        assertNotNull(find(root, "调整用药，两周后复诊"));
        Screens.shot(advice, "advice");
    }

    @Test
    public void avatarOpensPatientRecord() throws Exception {
        IMMessage m = new IMMessage("U011", SessionTypeEnum.P2P, "U011", MsgTypeEnum.text);
        m.setContent("我是从小程序发来的");
        // Sets author_from to 3 in the remote extension; otherwise the message is plain text from
        // U011.
        m.setRemoteExtension(Collections.singletonMap("author_from", 3));
        NimStore.receive(m);
        assertTrue(Screens.waitFor(() -> find(list, "我是从小程序发来的") != null, 3000));
        View row = find(list, "我是从小程序发来的");
        while (row.findViewById(com.netease.nim.uikit.R.id.nim_avatar_left) == null) row = (View) row.getParent();
        // The climb above stops at the first ancestor holding a left avatar, which is the received
        // message's row.
        row.findViewById(com.netease.nim.uikit.R.id.nim_avatar_left).performClick();
        Activity pd = Screens.next(chat, 5000);
        assertTrue(String.valueOf(pd), pd instanceof MyPatientDetailActivity);
        View root = pd.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> find(root, "钱患者") != null, 5000));
        Screens.shot(pd, "avatar-patient");
    }
}
