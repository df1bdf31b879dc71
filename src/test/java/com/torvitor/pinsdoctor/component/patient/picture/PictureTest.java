/*
 * Tests a patient's pictures and videos under Robolectric, and the doctor's case pictures with
 * their rename, delete and upload steps. The case-picture test logs in through the doctor login so
 * that uploads can run. It finds the pictures tab's list through casePictures and then changes the
 * list. After each change it checks both the stub backend's resource table and the list itself.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.Doctor;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.Screens;
import com.torvitor.pinsdoctor.component.patient.Patients;
import com.torvitor.stubs.backend.Backend;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Pictures and videos the patient uploaded, and the doctor's case pictures and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PictureTest {
    /**
     * Every test starts from the picture seed. The doctor test logs in again on it through the
     * login screen.
     */
    @Before
    public void login() {
        Patients.login("pat-picture.json");
    }

    @Test
    public void patientPicturesOpenPreviewOrPlayer() throws Exception {
        // The patient's upload list holds two items: a picture named 头颅CT first, then a video.
        Activity pictures = Patients.open(Patients.openPatient(0), R.id.patient_picture);
        assertTrue(pictures instanceof PatientPictureActivity);
        RecyclerView rv = pictures.findViewById(R.id.recycler_view);
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
        assertEquals("头颅CT", ((TextView) Patients.row(rv, 0).findViewById(R.id.text)).getText().toString());
        Screens.shot(pictures, "patient-pictures");
        Patients.row(rv, 0).performClick();
        Activity preview = Screens.next(pictures, 3000);
        assertTrue(preview instanceof PatientPicturePreviewActivity);
        Screens.shot(preview, "patient-picture-preview");
        // Clicking the video is checked through the intent it started, not through Screens.next.
        // The test matches the player class by its name suffix and reads the video path from the
        // path extra.
        Patients.row(rv, 1).performClick();
        Intent video = shadowOf(pictures).getNextStartedActivity();
        assertTrue(video.getComponent().getClassName().endsWith("VideoPlayNewActivity"));
        assertEquals("https://pins-app-resources.oss.example/p/walk.mp4", video.getStringExtra("path"));
    }

    /** The pictures tab's list (add tile first), once loaded. */
    private static RecyclerView casePictures(Activity main) throws Exception {
        // A one-element array lets the lambda hand the found view back out, since a lambda can
        // only read local variables that are effectively final.
        RecyclerView[] rv = new RecyclerView[1];
        boolean ok = Screens.waitFor(() -> {
            // Matches the pictures fragment (type 101) only once its view exists. Fragments
            // without a view are skipped on each poll.
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments())
                if (f instanceof DoctorPictureOrVideoFragment && f.getArguments().getInt("type") == 101 && f.getView() != null)
                    rv[0] = f.getView().findViewById(R.id.recyclerview);
            // Two items means the add tile plus the one seeded picture.
            return rv[0] != null && rv[0].getAdapter().getItemCount() == 2;
        }, 5000);
        // On failure, the message shows the count the list reached, or null if the list was never
        // found.
        assertTrue("list " + (rv[0] == null ? null : rv[0].getAdapter().getItemCount()), ok);
        return rv[0];
    }

    @Test
    public void doctorCasePicturesUploadRenameDelete() throws Exception {
        // Grants the camera, audio and media permissions up front, so the add and pick steps below
        // run without a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Doctor.login("pat-picture.json"); // through LoginActivity, which prepares the OSS uploader
        Activity pd = Patients.openPatient(0);
        // The case-picture entry is on the inquiry tab of the patient screen, so that tab is
        // selected first.
        pd.findViewById(R.id.mInquiryTab).performClick();
        Activity main = Patients.open(pd, R.id.tv_patient_picture);
        assertTrue(main instanceof PictureAndVideoMainActivity);
        RecyclerView rv = casePictures(main);
        // Row 1 is the seeded picture, because row 0 is the add tile.
        assertEquals("术前MRI", ((TextView) Patients.row(rv, 1).findViewById(com.netease.nim.uikit.R.id.tv_title)).getText().toString());
        Screens.shot(main, "patient-case-pictures");

        Patients.row(rv, 1).findViewById(R.id.cl_content).performClick();
        Activity preview = Screens.next(main, 3000);
        assertTrue(preview instanceof DoctorPicturePreviewActivity);
        Screens.shot(preview, "patient-case-picture-preview");

        // Clicking the title opens a rename dialog. Its edit field is found by the name it
        // currently holds.
        Patients.row(rv, 1).findViewById(com.netease.nim.uikit.R.id.tv_title).performClick();
        Dialog name = Patients.dialog();
        ((EditText) Patients.withText(name.getWindow().getDecorView(), "术前MRI")).setText("术后MRI");
        ((android.app.AlertDialog) name).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // First waits for the backend record 91 to take the new name, then waits for the list row
        // to show it as well.
        assertTrue(Screens.waitFor(() -> "术后MRI".equals(Patients.record("resource", 91).get("resource_name").getAsString()), 5000));
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null
                && "术后MRI".equals(((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(com.netease.nim.uikit.R.id.tv_title)).getText().toString()), 5000));

        Patients.row(rv, 1).findViewById(R.id.iv_delete_item).performClick();
        Patients.dialog().findViewById(R.id.btn_ok).performClick();
        // After the delete is confirmed, record 91 is gone and the list holds only the add tile.
        assertTrue(Screens.waitFor(() -> Patients.record("resource", 91) == null && rv.getAdapter().getItemCount() == 1, 5000));

        // Writes a real 8x8 PNG into the cache directory, so the upload has a file with bytes in
        // it.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Patients.row(rv, 0).findViewById(R.id.cl_add).performClick();
        assertTrue(Screens.waitFor(() -> Patients.popup() != null && Patients.popup().isShowing(), 5000));
        // The add tile opens a popup, and 从相册选择 starts the picker for a result. The test then
        // answers that picker with the PNG's path in a select_result list.
        Patients.withText(Patients.popup().getContentView(), "从相册选择").performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(png.getPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // Allows up to fifteen seconds, because the upload has to finish before the resource
        // record is added as the second entry.
        assertTrue(Screens.waitFor(() -> Backend.store().all("resource").size() == 2, 15000));
        // The new record wraps its resource in a datas array. The first item of that array is
        // checked for its type (101) and for relate_id 11.
        JsonObject added = Backend.store().all("resource").get(1).getAsJsonArray("datas").get(0).getAsJsonObject();
        String url = added.get("resource_path").getAsString();
        assertEquals(101, added.get("resource_type").getAsInt());
        assertEquals(11, added.get("relate_id").getAsInt());
        // Strips the scheme, the host and any query from the URL to get the stored object's key.
        // For example, a URL whose path is dir/f.png followed by a query gives dir/f.png. The test
        // then asserts that the stub backend holds bytes under that key.
        assertTrue(Backend.object(url.replaceFirst("^https?://[^/]+/", "").replaceFirst("\\?.*", "")).length > 0);
        // The list goes back to two items once the uploaded picture shows.
        assertTrue(Screens.waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000));
    }
}
