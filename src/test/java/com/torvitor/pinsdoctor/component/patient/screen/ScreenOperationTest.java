/*
 * Robolectric UI tests that open a seeded patient's detail screen, walk into the screening and
 * operation-record screens, and check what the screens and the stub backend store hold afterwards.
 * Each test is logged in on a JSON seed. It clicks a view and takes the activity that the click
 * started from Screens.next, given the launching activity and a timeout in milliseconds. Adapters
 * fill only after data arrives, so counts and texts are polled with Screens.waitFor rather than
 * read once. The operations helper leads to the record list, where row 1 opens a read-only
 * ScreenDetailActivity and row 2 an editable ScreenMainActivity. Screens.shot saves an image of
 * each state reached.
 */
package com.torvitor.pinsdoctor.component.patient.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.assess.Assess;
import com.torvitor.pinsdoctor.component.patient.assess.AssessResultDetailActivity;
import com.torvitor.pinsdoctor.component.patient.picture.ScreenPicturePreviewActivity;
import com.torvitor.stubs.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A record's pictures, operation records by stage, a record read-only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenOperationTest {
    /**
     * Runs before every test, so each one starts logged in on the main seed;
     * aRecordsCompletedScaleOpensItsResult logs in again on top of this.
     */
    @Before
    public void login() {
        Assess.login("assess-main.json");
    }

    /**
     * Returns patient 11's operation-record list only once it shows twelve rows. The adapter null
     * check is needed because polling can start before the adapter is attached. Callers click rows
     * 1 and 2 directly, and findViewHolderForAdapterPosition returns null for rows that are not
     * bound yet.
     */
    private static OperationRecordListActivity operations() throws Exception {
        Activity pd = Assess.pd("11");
        pd.findViewById(R.id.tv_oprate_record).performClick();
        OperationRecordListActivity list = (OperationRecordListActivity) Screens.next(pd, 5000);
        RecyclerView rv = list.findViewById(R.id.mPersonRecordRv);
        assertTrue(Screens.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12, 5000));
        return list;
    }

    @Test
    public void manageARecordsPictures() throws Exception {
        // Uses patient 12, whose seeded screening record the test expects to hold two pictures.
        Activity pd = Assess.pd("12");
        pd.findViewById(R.id.tv_befor_oprate).performClick();
        ScreenMainActivity screen = (ScreenMainActivity) Screens.next(pd, 5000);
        assertTrue(Screens.waitFor(() -> screen.mPictureAdapter.getData().size() == 2, 5000));
        screen.findViewById(R.id.mCheckPictureRl).performClick();
        ScreenImageListActivity images = (ScreenImageListActivity) Screens.next(screen, 3000);
        RecyclerView rv = images.findViewById(R.id.mPictureRv);
        // Waits for the image list's four rows before touching position 1, because an unbound row
        // has no view holder.
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 4, 5000));
        Screens.shot(images, "screen-images");
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_item).performClick();
        // Lets pending UI work run so the confirmation dialog exists before
        // ShadowDialog.getLatestDialog reads it.
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(com.torvitor.lifecommon.R.id.btn_ok).performClick();
        // Both conditions sit in one poll: the store must drop to two images and the list to three
        // rows. Passing on the list update alone would not prove the deletion reached the backend.
        assertTrue(Screens.waitFor(() -> Backend.store().all("image").size() == 2 && rv.getAdapter().getItemCount() == 3, 5000));
        // Position 1 is looked up again after the deletion, because the list was rebound; a click
        // on its cover opens the preview.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ic_cover).performClick();
        Activity preview = Screens.next(images, 3000);
        assertTrue(preview instanceof ScreenPicturePreviewActivity);
        Screens.shot(preview, "screen-preview");
    }

    @Test
    public void openAnOperationRecordOfAStage() throws Exception {
        OperationRecordListActivity list = operations();
        Screens.shot(list, "screen-operation-records");
        RecyclerView rv = list.findViewById(R.id.mPersonRecordRv);
        // Row 2 opens an editable ScreenMainActivity for that record's stage, and its remark and
        // title come from the record.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity screen = Screens.next(list, 3000);
        assertTrue(screen instanceof ScreenMainActivity);
        EditText remark = screen.findViewById(R.id.mContentEt);
        // The remark is filled after the record loads, so it is polled for up to five seconds.
        assertTrue(Screens.waitFor(() -> "术前评估完成".equals(remark.getText().toString()), 5000));
        assertEquals("术前评估", ((TextView) screen.findViewById(R.id.title_view)).getText().toString());
        Screens.shot(screen, "screen-operation-record");
    }

    @Test
    public void viewAnotherDoctorsRecordReadOnly() throws Exception {
        OperationRecordListActivity list = operations();
        RecyclerView rv = list.findViewById(R.id.mPersonRecordRv);
        // Row 1 opens ScreenDetailActivity rather than ScreenMainActivity; that is the read-only
        // view this test checks.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = Screens.next(list, 3000);
        assertTrue(detail instanceof ScreenDetailActivity);
        Screens.idle();
        assertEquals("外院手术计划", ((TextView) detail.findViewById(R.id.mContentEt)).getText().toString());
        Screens.shot(detail, "screen-detail");
    }

    /** A record's completed scale (entry id 73/74, result 51) opens its result, from one's own and another doctor's record. */
    @Test
    public void aRecordsCompletedScaleOpensItsResult() throws Exception {
        // Logs in again on a second seed, replacing the @Before login. operations still expects
        // twelve rows under this seed.
        Assess.login("assess-record-result.json");
        OperationRecordListActivity list = operations();
        RecyclerView rv = list.findViewById(R.id.mPersonRecordRv);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        ScreenMainActivity own = (ScreenMainActivity) Screens.next(list, 3000);
        // Waits for the one selected scale to load before clicking position 0 of the scale list.
        assertTrue(Screens.waitFor(() -> own.mAssesSelectAdapter.getData().size() == 1, 5000));
        own.<RecyclerView>findViewById(R.id.mAssessRv).findViewHolderForAdapterPosition(0).itemView.performClick();
        showsResult(own, "screen-own-record-result");
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ScreenDetailActivity other = (ScreenDetailActivity) Screens.next(list, 3000);
        // The read-only screen exposes the same selected-scale adapter, so both branches can be
        // driven the same way.
        assertTrue(Screens.waitFor(() -> other.mAssesSelectAdapter.getData().size() == 1, 5000));
        other.<RecyclerView>findViewById(R.id.mAssessRv).findViewHolderForAdapterPosition(0).itemView.performClick();
        showsResult(other, "screen-other-record-result");
    }

    /**
     * Shared by both branches. It asserts that the activity started from the given screen is the
     * result detail, with a score of 4 and two answer rows, then saves an image under the given
     * name. The first assertion's message is the activity's string, so a failure names the screen
     * that actually opened.
     */
    private static void showsResult(Activity from, String shot) throws Exception {
        Activity result = Screens.next(from, 3000);
        assertTrue(String.valueOf(result), result instanceof AssessResultDetailActivity);
        TextView score = result.findViewById(R.id.all_score);
        assertTrue(Screens.waitFor(() -> "4".equals(score.getText().toString()), 5000));
        assertEquals(2, result.<RecyclerView>findViewById(R.id.mAnswerRv).getAdapter().getItemCount());
        Screens.shot(result, shot);
    }
}
