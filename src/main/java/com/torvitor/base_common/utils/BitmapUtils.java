/*
 * Static bitmap helpers: lossless PNG encoding to a byte array or to a file, capturing a view's
 * current drawing, turning a bitmap a quarter turn onto a canvas with swapped dimensions, and
 * fetching one over HTTP. They keep no shared state; caught failures are logged and turned into a
 * null return.
 */
package com.torvitor.base_common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; compressing happens before the
        // optional recycle because a recycled bitmap can no longer be read.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap getBitmap(View v) {
        Bitmap screenshot;
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    public static String saveBitmap(Context context, Bitmap bm, String url) {
        try {
            File f = new File(url);
            if (!f.exists()) {
                // Missing parent directories are created first; an existing file is overwritten by
                // the stream below.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // Returns the absolute path on success, or null after logging any IOException.
            return f.getAbsolutePath();
        } catch (IOException e) {
            Log.e("bitmapUtils", e.getMessage());
            return null;
        }
    }


    public static Bitmap adjustBitmapRotation(Bitmap source, int rotationDegree) {
        Matrix matrix = new Matrix();
        // Rotating about the centre leaves the image offset. For a 100x50 source at 90 degrees,
        // the source origin lands at (75,-25), and the translation below shifts it by (-25,25) to
        // (50,0), the top-right of the 50x100 target.
        matrix.setRotate(rotationDegree, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
        float translateX = 0, translateY = 0;
        // Only 90 is special-cased; any other angle puts the source origin at (0, width), the
        // bottom-left, which is where a 270-degree turn needs it.
        if (rotationDegree == 90) {
            translateX = source.getHeight();
        } else {
            translateX = 0;
            translateY = source.getWidth();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // values[2] and values[5] are the matrix's translate terms, that is, where the source's
        // (0,0) lands after the rotation.
        float x = values[2];
        float y = values[5];
        matrix.postTranslate(translateX - x, translateY - y);
        // The target always swaps width and height, matching a quarter turn.
        Bitmap target = Bitmap.createBitmap(source.getHeight(), source.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, matrix, paint);
        return target;
    }

    public static Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) myFileUrl.openConnection();
            // Connect may take up to 10 seconds and each read up to 5 seconds before an
            // IOException ends the download.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream yields null for data that is not a decodable image, the same result as
            // a caught IOException.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is released, on both success and failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

}
