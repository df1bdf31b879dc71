// Stand-in for SiliCompressor (com.iceteck.silicompressorr.SiliCompressor): no video encoder runs on this host,
// so compressVideo writes an unchanged copy of the video into the destination folder and returns its path.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {
    private static SiliCompressor instance;
    private final Context context;

    private SiliCompressor(Context context) { this.context = context; }

    public static synchronized SiliCompressor with(Context context) {
        if (instance == null) instance = new SiliCompressor(context.getApplicationContext());
        return instance;
    }

    /**
     * This stub ignores outWidth, outHeight and bitrate, unlike SiliCompressor, which re-encodes
     * the video at that size and bitrate.
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws URISyntaxException {
        File out = new File(destinationDir, "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4");
        try (InputStream in = new FileInputStream(videoFilePath); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (IOException e) {
            throw new IllegalStateException("compressVideo failed for " + videoFilePath, e);
        }
        return out.getAbsolutePath();
    }
}
