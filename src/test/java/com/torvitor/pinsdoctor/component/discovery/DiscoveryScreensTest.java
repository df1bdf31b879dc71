/*
 * Drives the community screens against the seeded Backend: the discovery fragment's question and
 * article tabs with its popup menu, a consult's detail with replying, praising and collecting, the
 * two reply lists, and the collection screen. The @Before step logs each test in with
 * orphan-discovery.json, and each test then starts its own screen directly, through FragmentHost
 * for the fragment. Answers arrive after the taps, so every check polls with Screens.waitFor and
 * then compares the shown texts and the records Backend.store() holds.
 */
package com.torvitor.pinsdoctor.component.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.FragmentHost;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Ui;
import com.torvitor.pinsdoctor.component.consult.ConsultDetailActivity;
import com.torvitor.pinsdoctor.component.consult.MyReplyActivity;
import com.torvitor.pinsdoctor.component.consult.ReplyToMeActivity;
import com.torvitor.pinsdoctor.component.doctor.collect.CollectActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Community Q&A, articles, collections; each screen from its own start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class DiscoveryScreensTest {
    /** Runs what the last taps posted (ButterKnife re-enables clicks on the next frame) before the next test. */
    @After
    public void settle() {
        Screens.idle();
    }

    /**
     * Used to build the intents and to reach the shadow application's latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        // Runs before each test, so the store counts asserted below start from this seed unless a
        // test logs in again.
        Doctor.login("orphan-discovery.json");
    }

    @Test
    public void discoveryTabsListQuestionsAndArticles() throws Exception {
        Activity a = FragmentHost.show(DiscoveryFragment.class);
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "服药后仍然手抖怎么办"), 10000));
        Screens.shot(a, "discovery-questions");
        // The more button opens a popup window, not a dialog, so the menu is found through the
        // application's latest popup rather than the activity's views.
        a.findViewById(R.id.more).performClick();
        Screens.idle();
        Ui.click(shadowOf(app).getLatestPopupWindow().getContentView(), "我的回复");
        // Screens.next takes the intent the fragment started from its host and starts it; any
        // other screen fails the next assertion, which names it.
        Activity mine = Screens.next(a, 5000);
        assertTrue(String.valueOf(mine), mine instanceof MyReplyActivity);
        Ui.click(root, "文章");
        assertTrue(Screens.waitFor(() -> Ui.has(root, "神经科普"), 10000));
        Screens.shot(a, "discovery-articles");
        Ui.click(root, "神经科普");
        Activity d = Screens.next(a, 5000);
        assertTrue(String.valueOf(d), d instanceof ActicleDetailActivity);
        // The star count reads 5 before the tap and must reach 6 after it, and the store then
        // holds three collection records.
        assertTrue(Screens.waitFor(() -> "5".equals(((TextView) d.findViewById(R.id.tv_star_num)).getText().toString()), 10000));
        d.findViewById(R.id.image_star).performClick();
        assertTrue(Screens.waitFor(() -> "6".equals(((TextView) d.findViewById(R.id.tv_star_num)).getText().toString()), 10000));
        assertEquals(3, Backend.store().all("collection").size());
        Screens.shot(d, "article-detail");
    }

    @Test
    public void consultDetailReplyAndCollect() throws Exception {
        // The consult id goes in as an int extra; the saved reply's consult_id still compares as
        // "801" because getAsString turns a JSON number into its digits.
        Activity a = Screens.start(new Intent(app, ConsultDetailActivity.class).putExtra("consult_id", 801));
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "每天服用多巴丝肼，症状改善不明显") && Ui.has(root, "回复@张医生：建议复诊调整剂量"), 10000));
        ((EditText) a.findViewById(R.id.comment_content)).setText("注意按时服药");
        a.findViewById(R.id.button).performClick();
        // reply() returns null until the store holds a record with this content, so this waits for
        // the request itself and not for the list.
        assertTrue(Screens.waitFor(() -> reply("注意按时服药") != null, 10000));
        assertEquals("801", reply("注意按时服药").get("consult_id").getAsString());
        RecyclerView replies = a.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> Ui.has(replies, "注意按时服药"), 10000));
        assertEquals("", ((EditText) a.findViewById(R.id.comment_content)).getText().toString());
        Screens.idle();
        Screens.shot(a, "consult-detail");
        // LinearLayout1 acts as the collect button here: the tap must bring the store's
        // collections to three.
        a.findViewById(R.id.LinearLayout1).performClick();
        assertTrue(Screens.waitFor(() -> Backend.store().all("collection").size() == 3, 10000));
    }

    @Test
    public void repliesToMeAndMine() throws Exception {
        Activity toMe = Screens.start(new Intent(app, ReplyToMeActivity.class));
        assertTrue(Screens.waitFor(() -> Ui.has(toMe.getWindow().getDecorView(), "建议复诊调整剂量"), 10000));
        // The text checked on MyReplyActivity below must be absent here, which tells the two lists
        // apart.
        assertTrue(!Ui.has(toMe.getWindow().getDecorView(), "可以先记录症状日记"));
        Screens.shot(toMe, "reply-to-me");
        Activity mine = Screens.start(new Intent(app, MyReplyActivity.class));
        assertTrue(Screens.waitFor(() -> Ui.has(mine.getWindow().getDecorView(), "可以先记录症状日记"), 10000));
        assertTrue(Ui.has(mine.getWindow().getDecorView(), "回复王患者："));
        Screens.shot(mine, "my-reply");
        ((RecyclerView) mine.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        Activity d = Screens.next(mine, 5000);
        assertTrue(String.valueOf(d), d instanceof ConsultDetailActivity);
    }

    @Test
    public void collectionsOfArticlesAndQuestions() throws Exception {
        Activity a = Screens.start(new Intent(app, CollectActivity.class));
        View root = a.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> Ui.has(root, "服药后仍然手抖怎么办"), 10000));
        Screens.shot(a, "collect-questions");
        Ui.click(root, "文章");
        assertTrue(Screens.waitFor(() -> Ui.has(root, "帕金森病的运动疗法"), 10000));
        Screens.shot(a, "collect-articles");
    }

    /** Praise counts on the reply sent, a new reply names its author, a second 收藏 tap removes the collection. */
    @Test
    public void consultPraiseReplyAuthorAndCollectToggle() throws Exception {
        // Logs in again with another seed; the counts below refer to the store this seed starts.
        Doctor.login("discovery-community.json");
        Activity a = Screens.start(new Intent(app, ConsultDetailActivity.class).putExtra("consult_id", 811));
        RecyclerView replies = a.findViewById(R.id.recyclerview);
        assertTrue(Screens.waitFor(() -> Ui.has(replies, "建议先做运动评估"), 10000));
        // row() climbs to the list's direct child, so findViewById finds the praise button of that
        // row and not of another.
        row(replies, "建议先做运动评估").findViewById(R.id.praiseLayout).performClick();
        // The first reply record's praise_count must reach 3 after the single tap.
        assertTrue(Screens.waitFor(() -> Backend.store().all("reply").get(0).get("praise_count").getAsInt() == 3, 10000));
        ((EditText) a.findViewById(R.id.comment_content)).setText("请按时复诊");
        a.findViewById(R.id.button).performClick();
        assertTrue(Screens.waitFor(() -> Ui.has(replies, "请按时复诊"), 10000));
        assertEquals("张医生", ((TextView) row(replies, "请按时复诊").findViewById(R.id.nameView)).getText().toString());
        assertEquals("3", ((TextView) row(replies, "建议先做运动评估").findViewById(R.id.praiseText)).getText().toString());
        Screens.shot(a, "consult-praise-reply");
        a.findViewById(R.id.LinearLayout1).performClick();
        // The first collect tap turns the favorite count to 5, and the second tap below turns it
        // back to 4, while the store goes from one collection to none.
        assertTrue(Screens.waitFor(() -> "5".equals(((TextView) a.findViewById(R.id.favorite_text)).getText().toString()), 10000));
        assertEquals(1, Backend.store().all("collection").size());
        // Runs the posted message that re-enables ButterKnife's debounced clicks; without it the
        // second tap would be dropped.
        Screens.idle();
        a.findViewById(R.id.LinearLayout1).performClick();
        assertTrue(Screens.waitFor(() -> Backend.store().all("collection").isEmpty(), 10000));
        assertTrue(Screens.waitFor(() -> "4".equals(((TextView) a.findViewById(R.id.favorite_text)).getText().toString()), 10000));
    }

    /**
     * Walks up from the found text to the row that is a direct child of list; the text must be
     * shown in that list.
     */
    private static View row(RecyclerView list, String text) {
        View v = Ui.find(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /**
     * Linear search of the store's reply records by exact content; returns null when none matches.
     */
    private static JsonObject reply(String content) {
        for (JsonObject o : Backend.store().all("reply")) if (content.equals(o.get("content").getAsString())) return o;
        return null;
    }
}
