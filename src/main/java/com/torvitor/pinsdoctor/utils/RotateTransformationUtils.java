/*
 * Glide bitmap transformation that returns a rotated copy of the image; equality, hash and the
 * disk-cache key are all derived from the angle, so results cached for one angle are reused only
 * for that same angle.
 */
package com.torvitor.pinsdoctor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation rotating the image clockwise by the given degrees. */
public class RotateTransformationUtils extends BitmapTransformation {
    private final float degrees;

    public RotateTransformationUtils(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Bounds come from the rotated source, so a 90 degree turn of a 400x300 bitmap gives
        // 300x400; outWidth and outHeight are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformationUtils && ((RotateTransformationUtils) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(degrees);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text, e.g. rotate90.0, changes whenever degrees does, so cached images of
        // different rotations stay apart.
        messageDigest.update(("rotate" + degrees).getBytes(StandardCharsets.UTF_8));
    }
}
