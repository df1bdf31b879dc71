package com.torvitor.pinsdoctor;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: finds and taps shown texts, confirms the app's AlertDialog. */
public final class Ui {
    private Ui() {
    }

    /** Whether a shown TextView under v reads exactly text. */
    public static boolean has(View v, String text) {
        return find(v, text) != null;
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the shown TextView reading text (the nearest clickable ancestor takes it). */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        Screens.idle();
    }

    /** Taps OK on the latest com.torvitor.common.view.AlertDialog. */
    public static void ok() throws Exception {
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.torvitor.common.view.AlertDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        Screens.idle();
    }
}
