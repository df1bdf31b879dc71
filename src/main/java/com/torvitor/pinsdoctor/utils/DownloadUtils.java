/*
 * Downloads an image URL on a background thread into the public Pictures directory, registers the
 * file with the media scanner, and reports success or failure with a toast posted back to the main
 * thread.
 */
package com.torvitor.pinsdoctor.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Saves a remote image into the public Pictures folder and tells the user the outcome. */
public class DownloadUtils {

    public static void save(Context context, String url) {
        // An empty or null url fails at once, on the caller's thread.
        if (TextUtils.isEmpty(url)) {
            UiUtils.showToast(context, "保存失败");
            return;
        }
        // The worker and the later toast use the application context, so the caller's context is
        // not held by the thread.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = saveTo(url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            if (file != null) {
                MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()}, null, null);
            }
            main.post(() -> UiUtils.showToast(app, file != null ? "已保存到相册" : "保存失败"));
        }).start();
    }

    static File saveTo(String url, File dir) {
        String name = Uri.parse(url).getLastPathSegment();
        // The millisecond prefix keeps repeated saves of one URL from overwriting each other; a
        // URL with no last path segment falls back to image.jpg, e.g. .../a/b.png becomes
        // <millis>_b.png.
        File file = new File(dir, System.currentTimeMillis() + "_" + (TextUtils.isEmpty(name) ? "image.jpg" : name));
        try {
            dir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies 8 KB at a time until read reports end of stream with -1.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            Log.e("DownloadUtils", "save image failed", e);
            // Any failure removes the partly written file, and null makes save() report failure.
            file.delete();
            return null;
        }
    }
}
