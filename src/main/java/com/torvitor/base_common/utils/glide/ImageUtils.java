/*
 * Static helpers that load a URL into an ImageView with Glide using shared preset RequestOptions:
 * center crop with a default error image, no scaling, rounded corners at radius 8, 10, 15 or 25
 * through GlideRoundTransform, or a circle crop. Each display method first makes a GONE view
 * visible. Most of them handle a null URL before Glide is called, either by returning or by
 * showing overrideRes; displayRound8 and displayCircle pass the URL to Glide unchecked. compress
 * shrinks a bitmap in repeated 0.8 steps.
 */
package com.torvitor.base_common.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torvitor.base_common.R;

public class ImageUtils {


    /**
     * autoClone makes later changes, such as placeholder(overrideRes) in display, act on a copy,
     * so the shared static presets stay the same between calls.
     */
    static RequestOptions requestOptions = new RequestOptions()
            .error(R.mipmap.ic_global_img_default)
            .centerCrop()
            .autoClone();

    static RequestOptions requestOptionsNoScaleType = new RequestOptions()
            .error(R.mipmap.ic_global_img_default)
            .autoClone();

    /**
     * The cross-fade is applied only by display(view, url) and displayNoScaleType.
     */
    static TransitionOptions transitionOptions = new DrawableTransitionOptions()
            .crossFade();

    /**
     * The rounded presets set no error image; each displayRound method adds error(overrideRes) per
     * request.
     */
    static RequestOptions roundTransformOption = new RequestOptions()
            .transform(new GlideRoundTransform(10))
            .autoClone();

    static RequestOptions roundTransformOption15 = new RequestOptions()
            .transform(new GlideRoundTransform(15))
            .autoClone();

    static RequestOptions roundTransformOption25 = new RequestOptions()
            .transform(new GlideRoundTransform(25))
            .autoClone();

    static RequestOptions roundTransformOption8 = new RequestOptions()
            .transform(new GlideRoundTransform(8))
            .autoClone();

    /**
     * Only GONE is changed to VISIBLE; an INVISIBLE view stays invisible.
     */
    private static void init(ImageView view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void display(ImageView view, String url) {
        init(view);
        // With a null URL no load starts, and the view keeps whatever image it already shows.
        if (url == null) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptions)
                .transition(transitionOptions)
                .into(view);
    }

    /**
     * overrideRes is used as both placeholder and error image, and is set directly when the URL is
     * null.
     */
    public static void display(ImageView view, String url, int overrideRes) {
        init(view);
        if (url == null) {
            view.setImageResource(overrideRes);
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptions.placeholder(overrideRes).error(overrideRes))
                .into(view);
    }

    public static void displayNoScaleType(ImageView view, String url) {
        init(view);
        if (url == null) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptionsNoScaleType)
                .transition(transitionOptions)
                .into(view);
    }

    public static void displayRound(ImageView view, String url, int overrideRes) {
        init(view);
        if (url == null) {
            view.setImageResource(overrideRes);
            return;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's host rather than only
        // its context.
        Glide.with(view)
                .load(url)
                .apply(roundTransformOption)
                .error(overrideRes)
                .into(view);
    }

    public static void displayRound15(ImageView view, String url, int overrideRes) {
        init(view);
        if (url == null) {
            view.setImageResource(overrideRes);
            return;
        }
        Glide.with(view)
                .load(url)
                .apply(roundTransformOption15)
                .error(overrideRes)
                .into(view);
    }

    public static void displayRound25(ImageView view, String url, int overrideRes) {
        init(view);
        if (url == null) {
            view.setImageResource(overrideRes);
            return;
        }
        Glide.with(view)
                .load(url)
                .apply(roundTransformOption25)
                .error(overrideRes)
                .into(view);
    }

    public static void displayRound8(ImageView view, String url, int overrideRes) {
        init(view);
        // Unlike the other rounded variants, there is no null check here, so a null URL goes
        // straight to Glide.
        Glide.with(view)
                .load(url)
                .error(overrideRes)
                .apply(roundTransformOption8)
                .into(view);
    }

    public static void displayCircle(ImageView view, String url, int overrideRes) {
        init(view);
        // CircleCrop is applied through bitmapTransform, which replaces any other transformation
        // on this request.
        Glide.with(view).load(url)
                .error(overrideRes)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(view);
    }

    /**
     * 缩放压缩方法，每次缩小到0.8倍，直到原图足够小
     */
    public static Bitmap compress(Bitmap bitmap) {
        // The size test looks at the input bitmap, not the scaled copy, so the result is one step
        // smaller than the first bitmap that passes. Worked example: a 1000x1000 ARGB_8888 bitmap
        // is 4,000,000 bytes, /1024/8 = 488 > 200, so the call repeats on 800x800 (2500/8 = 312 >
        // 200) and then on 640x640 (1600/8 = 200, not > 200), which returns 512x512.
        Matrix matrix2 = new Matrix();
        matrix2.setScale(0.8f, 0.8f);
        Bitmap scalabitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
        if (bitmap.getByteCount() / 1024 / 8 > 200) {
            return compress(scalabitmap);
        }
        return scalabitmap;
    }
}
