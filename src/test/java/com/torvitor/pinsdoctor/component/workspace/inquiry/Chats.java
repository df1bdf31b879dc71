package com.torvitor.pinsdoctor.component.workspace.inquiry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.torvitor.base_common.base.Environment;
import com.torvitor.base_oss.oss.PinsOssManager;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.workspace.inquiry.main.InquiryNewActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.stubs.backend.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Test helper for the inquiry jobs: a logged-in doctor on a seed (as SysUtils.onLogin leaves it), chats opened from the inquiry lists. */
public final class Chats {
    private Chats() {
    }

    public static void logIn(String seed) throws Exception {
        InquiryChatTest.logIn();
        Backend.start("src/test/resources/seed/" + seed);
        DoctorDetail detail = SysUtils.getUserDetail();
        detail.user_tel = "13800000001";
        SysUtils.putUserDetail(detail);
        PinsOssManager.Companion.getInstance().prepare("101", Environment.ProductionEnvironment.INSTANCE, SysUtils.getHeader());
    }

    /** InquiryNewActivity, the given tab, then a tap on the patient's row: the chat it opens. */
    public static Activity openChat(int tab, String name) throws Exception {
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InquiryNewActivity.class));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        View root = a.getWindow().getDecorView();
        assertTrue(name, Screens.waitFor(() -> find(root, name) != null, 3000));
        View row = find(root, name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Activity chat = Screens.next(a, 3000);
        assertTrue(String.valueOf(chat), chat instanceof InquiryMessageActivity);
        return chat;
    }

    /** The chat once checkInquiry has answered (the end button is live, or the screen shows the ended state). */
    public static Activity openLiveChat(int tab, String name) throws Exception {
        Activity chat = openChat(tab, name);
        assertTrue(Screens.waitFor(() -> ((InquiryMessageActivity) chat).checkInquiryBean != null, 3000));
        return chat;
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The view itself or its nearest ancestor with this id. */
    public static View up(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    /** Taps the chat's input action with this label. */
    public static void action(Activity chat, String label) {
        find(chat.findViewById(com.netease.nim.uikit.R.id.nim_actions), label).performClick();
        Screens.idle();
    }

    /** Hands a finished activity's result back to the activity that started it for a result. */
    public static void returnResult(Activity done, Activity caller) {
        assertTrue(String.valueOf(done), done.isFinishing());
        ShadowActivity s = shadowOf(done);
        shadowOf(caller).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
        Screens.idle();
    }

    /** A PNG of a dialog's window, as Screens.shot saves an activity's. */
    public static void shot(android.app.Dialog d, String name) throws Exception {
        shot(d.getWindow().getDecorView(), name);
    }

    /** A PNG of a window's root view (a dialog's or a popup's). */
    public static void shot(View root, String name) throws Exception {
        Screens.idle();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        java.io.File out = new java.io.File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    public static JsonObject record(String table, String field, Object value) {
        for (JsonObject o : Backend.store().all(table))
            if (o.has(field) && String.valueOf(value).equals(o.get(field).getAsString())) return o;
        return null;
    }
}
