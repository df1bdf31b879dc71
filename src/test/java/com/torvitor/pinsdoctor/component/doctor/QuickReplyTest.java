/*
 * Drives the quick-reply phrase screens end to end against the stub backend. After logging in with
 * the "ws2-mine.json" fixture, it walks from the workspace to the inquiry screen, then settings,
 * then the phrase list. It adds a phrase through the edit screen, then deletes the seeded phrase
 * through edit mode and a confirm dialog. Each step checks both what the list shows and what the
 * backend store holds under "commonword", so the two must agree at the end.
 */
package com.torvitor.pinsdoctor.component.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.Tabs;
import com.torvitor.pinsdoctor.component.home.WorkspaceFragment;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionActivity;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionListActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickReplyTest {
    @Test
    public void addThenDeletePhrases() throws Exception {
        Activity main = Doctor.login("ws2-mine.json");
        assertTrue(Screens.waitFor(() -> Tabs.view(main, WorkspaceFragment.class) != null, 5000));
        Tabs.view(main, WorkspaceFragment.class).findViewById(R.id.inquiry_cl).performClick();
        Activity inquiry = Screens.next(main, 5000);
        inquiry.findViewById(R.id.icon_setting).performClick();
        Activity setting = Screens.next(inquiry, 5000);
        assertTrue(Screens.waitFor(() -> setting.findViewById(R.id.useful_expressions) != null, 5000));
        setting.findViewById(R.id.useful_expressions).performClick();
        Activity list = Screens.next(setting, 5000);
        assertTrue(String.valueOf(list), list instanceof UsefulExpressionListActivity);
        RecyclerView rows = list.findViewById(com.torvitor.lifecommon.R.id.recycler_view);
        // The fixture seeds exactly one phrase, so the list must settle at one row before the
        // first row's text is read.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() == 1, 10000));
        assertEquals("请按时服药", phrase(rows, 0));
        Screens.shot(list, "quick-reply-list");

        list.findViewById(R.id.add_useful_expression).performClick();
        Activity edit = Screens.next(list, 5000);
        assertTrue(edit instanceof UsefulExpressionActivity);
        ((EditText) edit.findViewById(R.id.expression_et)).setText("明天上午复诊");
        // The word counter follows the text as it is set: the six characters of the new phrase
        // give "6".
        assertEquals("6", ((TextView) edit.findViewById(R.id.word_count)).getText().toString());
        Screens.shot(edit, "quick-reply-edit");
        edit.findViewById(R.id.button).performClick();
        // Saving closes the edit screen. Waiting for it to finish before counting lets the save
        // reach the store, which then holds the seeded phrase plus the new one.
        assertTrue(Screens.waitFor(edit::isFinishing, 10000));
        assertEquals(2, Backend.store().all("commonword").size());

        // The title's right button puts the list into edit mode. Idling lets the rows lay out
        // their delete buttons before one is clicked.
        list.findViewById(R.id.title_right).performClick();
        Screens.idle();
        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Deleting row 0 removes the seeded phrase, so one record remains and the only row must
        // show the phrase added above. All three conditions are polled together because the store
        // and the list update separately.
        assertTrue(Screens.waitFor(() -> Backend.store().all("commonword").size() == 1 && rows.getChildCount() == 1
                && "明天上午复诊".equals(phrase(rows, 0)), 10000));
        Screens.shot(list, "quick-reply-edited");
    }

    /**
     * Reads the phrase of the i-th attached child, which is a position on screen rather than an
     * adapter position. A row that is not laid out gives null and a NullPointerException.
     */
    static String phrase(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.useful_expression)).getText().toString();
    }
}
