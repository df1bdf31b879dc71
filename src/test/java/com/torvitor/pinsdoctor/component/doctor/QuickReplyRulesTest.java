/*
 * Tests the blank and length rules of UsefulExpressionActivity directly, without logging in,
 * against the ws2-mine seed. Blank text and 301 characters must each show a toast, leave the page
 * open and keep the store at one commonword. A 300-character text finishes the page and becomes
 * the second commonword record.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickReplyRulesTest {
    /** Blank text and more than 300 characters are refused on the spot; exactly 300 is saved. */
    @Test
    public void blankAndOverlongRefusedThreeHundredSaved() throws Exception {
        // The Backend starts straight from the seed file, and the activity is launched by intent,
        // skipping login and the tabs.
        Backend.start("src/test/resources/seed/ws2-mine.json");
        Activity edit = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UsefulExpressionActivity.class));
        EditText text = edit.findViewById(R.id.expression_et);
        // Text of spaces only counts as blank.
        text.setText("   ");
        edit.findViewById(R.id.button).performClick();
        assertEquals("请设置有效内容", ShadowToast.getTextOfLatestToast());
        text.setText(repeat(301));
        // Idle between clicks so the second tap on the button is not dropped.
        Screens.idle(); // one click per frame
        edit.findViewById(R.id.button).performClick();
        assertEquals("常用语字数大于300字，无法添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The seed's single record is still the only one, so neither refused text reached the
        // store.
        assertEquals(1, Backend.store().all("commonword").size());

        text.setText(repeat(300));
        Screens.idle();
        edit.findViewById(R.id.button).performClick();
        assertTrue(Screens.waitFor(edit::isFinishing, 10000));
        // Index 1 is the new record after the seed's record at index 0. Its length of 300 shows
        // the text was stored whole.
        assertEquals(300, Backend.store().all("commonword").get(1).get("text").getAsString().length());
    }

    /**
     * Appends one CJK character n times, so length() equals n. repeat(301) is one over the limit,
     * and repeat(300) is exactly at it.
     */
    static String repeat(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append('药');
        return sb.toString();
    }
}
