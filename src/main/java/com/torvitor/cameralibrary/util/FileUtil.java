/*
 * Saves bitmaps to external storage and finds when a photo or video was taken. Both methods report
 * failure through a fallback value: saveBitmap returns "" and getVideoOrPicTime returns the file's
 * modification time.
 */
package com.torvitor.cameralibrary.util;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    /** Writes the bitmap as JPEG to external storage + dir + name; returns its path, or "" when it can't be written. */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, name);
        // A folder that is missing and cannot be created gives "" before any stream is opened.
        if (!folder.exists() && !folder.mkdirs()) return "";
        // try-with-resources closes the stream on every path; an existing file with this name is
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /** When a picture (EXIF date) or video (its creation date) was taken; the file's modification time otherwise. */
    public static Date getVideoOrPicTime(String path, boolean isPicture) {
        try {
            if (isPicture) {
                String t = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                // EXIF dates carry no zone, so this parses in the device's default zone; Locale.US
                // keeps parsing independent of the device language.
                if (t != null) return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(t);
            } else {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                try {
                    r.setDataSource(path);
                    String t = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                    SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.US);
                    // The video date ends in Z, so it is parsed as UTC.
                    f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                    if (t != null) return f.parse(t);
                } finally {
                    // The retriever is released even when reading or parsing throws.
                    r.release();
                }
            }
        } catch (IOException | ParseException | RuntimeException ignored) {
        }
        // Unreadable files, malformed dates and missing tags all reach this line.
        // File.lastModified returns 0 for a missing file, which gives the epoch instant rather
        // than null.
        return new Date(new File(path).lastModified());
    }
}
