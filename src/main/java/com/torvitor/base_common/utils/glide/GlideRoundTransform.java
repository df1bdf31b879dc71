/*
 * Glide bitmap transformation that first center-crops to the requested size through the CenterCrop
 * parent, then redraws the result with its corners rounded by radius pixels. Glide caches
 * transformed images by key, so equals, hashCode and updateDiskCacheKey all combine the class ID
 * with the radius. Two instances with the same radius share cache entries, while different radii
 * get separate entries.
 */
package com.torvitor.base_common.utils.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {
    private static final String ID = "com.torvitor.base_common.utils.glide.GlideRoundTransform";
    /**
     * Encoded with Glide's key charset so the disk cache key bytes stay the same from run to run.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as 4 big-endian bytes; for example, radius 10 adds 00 00 00 0A after
        // the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Output matches the cropped source size and uses ARGB_8888, whose alpha channel lets the
        // cut-off corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader paints each source pixel at its own position, so filling a rounded rect
        // the size of the bitmap copies the image without its corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same radius is used as the x and y corner radius, in pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
