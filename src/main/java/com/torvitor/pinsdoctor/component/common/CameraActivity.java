/*
 * Launches the system camera to write into a file named under the app's files folder, then returns
 * that file's path. onCreate chooses a photo, a video or a chooser offering both.
 * onSaveInstanceState keeps the target files across recreation, and onActivityResult checks which
 * file received data.
 */
package com.torvitor.pinsdoctor.component.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo or records a video with the device camera into the app's files and returns its path as the
 * "path" extra. P_FEATURE: 0x101 photo, 0x102 video, 0x103 either; P_DURATION: longest video in seconds.
 */
public class CameraActivity extends AppCompatActivity {
    public static final int FEATURE_PICTURE = 0x101, FEATURE_VIDEO = 0x102, FEATURE_BOTH = 0x103;
    private File photo, video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already under way, so only the target files are restored
        // and nothing is launched again.
        if (savedInstanceState != null) {
            photo = (File) savedInstanceState.getSerializable("photo");
            video = (File) savedInstanceState.getSerializable("video");
            return;
        }
        int feature = getIntent().getIntExtra("P_FEATURE", FEATURE_BOTH);
        File dir = new File(getFilesDir(), "camera");
        dir.mkdirs();
        // Both files share one timestamp, for example IMG_<ms>.jpg and VID_<ms>.mp4.
        long now = System.currentTimeMillis();
        Intent takePhoto = null, record = null;
        // Any value except FEATURE_VIDEO prepares a photo, and any value except FEATURE_PICTURE
        // prepares a video, so an unknown flag behaves like FEATURE_BOTH.
        if (feature != FEATURE_VIDEO) {
            photo = new File(dir, "IMG_" + now + ".jpg");
            takePhoto = output(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), photo);
        }
        if (feature != FEATURE_PICTURE) {
            video = new File(dir, "VID_" + now + ".mp4");
            record = output(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), video);
            int duration = getIntent().getIntExtra("P_DURATION", 0);
            // A limit of 0 or less leaves the camera app's own limit in place.
            if (duration > 0) record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, duration);
        }
        // When both intents exist, a chooser offers video capture and adds the photo intent as an
        // extra choice.
        Intent intent = takePhoto == null ? record : record == null ? takePhoto
                : Intent.createChooser(record, "拍摄").putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhoto});
        startActivityForResult(intent, 1);
    }

    private Intent output(Intent intent, File file) {
        // The authority is the package name plus ".camera"; FileProvider throws
        // IllegalArgumentException unless a provider with that authority covers this folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".camera", file);
        // The grants let the camera app write the output through the content URI.
        return intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo", photo);
        outState.putSerializable("video", video);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A file counts as taken only if it has bytes, and length is 0 for a missing file. In both
        // mode, the file the camera actually wrote is picked, with video checked first.
        File taken = video != null && video.length() > 0 ? video : photo != null && photo.length() > 0 ? photo : null;
        // A cancelled or empty capture sets no result; the activity closes either way.
        if (resultCode == RESULT_OK && taken != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", taken.getAbsolutePath()));
        }
        finish();
    }
}
