/*
 * Loads images into ImageViews through Glide using shared request options, and also does bitmap
 * work: drawing a text watermark, reading and writing image files, and downsampling. The static
 * block builds the options once. Each display method first makes a GONE view visible, then either
 * shows a fallback drawable for a null source or starts a Glide load with one of those options.
 * displayNoScaleTypeDelay wraps displayNoScaleType behind a progress dialog, and
 * drawTextToRightBottom measures the text and then calls drawTextToBitmap, which draws on a
 * mutable copy.
 */
package com.torvitor.pinsdoctor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torvitor.pinsdoctor.R;
import com.torvitor.base_common.utils.glide.GlideRoundTransform;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The type Image utils.
 */
public class ImageUtils {
    //The constant requestOptions.
    static RequestOptions requestOptions;

    //The constant requestOptionsNoScaleType.
    static RequestOptions requestOptionsNoScaleType;

    //The constant transitionOptions.
    static TransitionOptions transitionOptions;

    //The constant circleOption.
    static RequestOptions circleOption;

    //The constant roundTransformOption.
    static RequestOptions roundTransformOption;


    static {
        // With autoClone, any later modifying call on this shared options object returns a
        // modified copy instead of changing it. This lets display add a per-call placeholder
        // without altering the base options.
        requestOptions = new RequestOptions()
                .error(R.mipmap.ic_global_img_default)
                .centerCrop()
                .autoClone();
        requestOptionsNoScaleType = new RequestOptions()
                .error(R.mipmap.ic_global_img_default)
                .autoClone();
        transitionOptions = new DrawableTransitionOptions().crossFade();
        circleOption = new RequestOptions()
                .transform(new CircleCrop());
        // The corner radius is 10 dp converted with the system display density; for example,
        // density 3.0 gives 30 px. Math.round on a double returns a long, hence the int cast.
        roundTransformOption = new RequestOptions()
                .transform(new GlideRoundTransform((int) Math.round(Resources.getSystem().getDisplayMetrics().density * 10.0)));
    }

    /**
     * init image view
     */
    private static void init(ImageView view) {
        // Only GONE is changed to VISIBLE; an INVISIBLE view stays invisible.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display.
     *
     * @param view the view
     * @param url  the url
     */
    public static void display(final ImageView view, String url) {
        init(view);
        // A null url returns after init and leaves whatever image the view already showed.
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
     * Display.
     *
     * @param view the view
     * @param url  the url
     */
    public static void displayNoScaleType(final ImageView view, String url) {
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

    /**
     * 显示加载对话框，延迟3s后再加载图片
     **/
    public static void displayNoScaleTypeDelay(final ImageView view, String url) {
        init(view);
        if (url == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_blue));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The negative button dismisses the dialog and reports the click to the analytics tracker.
        // Dismissing does not remove the load already posted, so it still runs after the delay.
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        mProgressDialog.setOnShowListener(dialog -> {
            // The 3000 ms delay starts when the dialog is shown. After it, the load is started,
            // and the dialog is cancelled in finally whether or not the call threw; cancelling
            // does not wait for Glide to finish.
            view.postDelayed(() -> {
                try {
                    displayNoScaleType(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mProgressDialog.cancel();
                }
            }, 3000);
        });
        mProgressDialog.setMessage("加载中，请稍候...");
        mProgressDialog.show();
    }

    /**
     * Display.
     *
     * @param view           the view
     * @param url            the url
     * @param iconDefaultRes the icon default res
     */
    public static void display(final ImageView view, String url, @DrawableRes int iconDefaultRes) {
        init(view);
        if (url == null) {
            view.setImageResource(iconDefaultRes);
            return;
        }

        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptions.placeholder(iconDefaultRes).error(iconDefaultRes))
                .transition(transitionOptions)
                .into(view);
    }

    /**
     * Display.
     *
     * @param view           the view
     * @param url            the url
     * @param iconDefaultRes the icon default res
     */
    public static void displayNoScaleType(final ImageView view, String url, @DrawableRes int iconDefaultRes) {
        init(view);
        if (url == null) {
            view.setImageResource(iconDefaultRes);
            return;
        }

        Glide.with(view.getContext())
                .load(url)
                .apply(requestOptionsNoScaleType)
                .error(iconDefaultRes)
                .transition(transitionOptions)
                .into(view);
    }

    /**
     * Display circle.
     *
     * @param view     the view
     * @param object   the object
     * @param drawable the drawable
     */
    public static void displayCircle(final ImageView view, Object object, @DrawableRes int drawable) {
        init(view);
        if (object == null) {
            view.setImageResource(drawable);
            return;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's host, whereas the url
        // methods use the view's context. object may be any model Glide accepts, such as a url,
        // file or resource id.
        Glide.with(view)
                .load(object)
                .apply(circleOption)
                .into(view);
    }

    /**
     * Display Round.
     *
     * @param view     the view
     * @param object   the object
     * @param drawable the drawable
     */
    public static void displayRound(final ImageView view, Object object, @DrawableRes int drawable) {
        init(view);
        if (object == null) {
            view.setImageResource(drawable);
            return;
        }
        Glide.with(view)
                .load(object)
                .apply(roundTransformOption)
                .error(drawable)
                .into(view);
    }

    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int textSize, int textColor, int paddingRight, int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // Alpha 112 of 255 makes the text about 44% opaque. It is set after setColor, so it
        // replaces whatever alpha textColor carried.
        paint.setAlpha(112);
        paint.setTextSize(UiUtils.dpToPx(context, textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // A paddingRight of 0 centres the text horizontally: a bitmap 400 px wide and text 100 px
        // wide give x=150, and text wider than the bitmap is clamped to x=0. Any other value
        // places the text's right edge paddingRight px from the bitmap's right edge.
        if (paddingRight == 0) {
            int len = (bitmap.getWidth() - bounds.width()) / 2;
            if (len < 0) {
                len = 0;
            }
            // The y value is the text baseline, so paddingBottom is measured from the bottom edge
            // to the baseline, and descenders can extend below it.
            bitmap = drawTextToBitmap(context, bitmap, text, paint, bounds, len, bitmap.getHeight() - paddingBottom);
        } else {
            bitmap = drawTextToBitmap(context, bitmap, text, paint, bounds,
                    bitmap.getWidth() - bounds.width() - paddingRight,
                    bitmap.getHeight() - paddingBottom);
        }
        return bitmap;
    }

    /**
     * create Bitmap
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text, Paint paint, Rect bounds, int paddingLeft, int paddingBottom) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        paint.setDither(true);
        paint.setFilterBitmap(true);

        // getConfig can return null for some bitmaps, in which case ARGB_8888 is used for the
        // copy.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Drawing goes onto a new mutable copy: the input bitmap is left unchanged, and the copy
        // is what the caller receives.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, paddingLeft, paddingBottom, paint);
        return bitmap;
    }


    /**
     * 图片路径解析，路径解析
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapByPath(String path) {
        Bitmap bitmap = null;

        // try-with-resources closes the stream. A missing file, a read error or data that cannot
        // be decoded all give a null result.
        try (InputStream is = new BufferedInputStream(new FileInputStream(path))) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param path
     * @param bitmap
     */
    public static void saveImage(String path, Bitmap bitmap) {
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(path))) {
            // Writes JPEG at quality 80 whatever the path's extension; errors are only printed, so
            // the caller is not told about a failed save.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mainImage 需要压缩的图片
     * @param maxWidth  宽度不小于高度时，宽度达到此值则按宽度缩放
     * @param maxHeight 高度不小于宽度时，高度达到此值则按高度缩放
     * @return 压缩后的图片
     */
    public static Bitmap sizeCompres(Bitmap mainImage, float maxWidth, float maxHeight) {
        Bitmap postImage = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass encodes at quality 100. If the result exceeds 1024 KB, the bitmap is
            // re-encoded at 50; for example, a 1.5 MB encoding is redone at the lower quality.
            mainImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            if ((baos.toByteArray().length / 1024) > 1024) {
                baos.reset();
                mainImage.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in; this decode
            // returns null, and postImage is replaced by the second decode.
            newOpts.inJustDecodeBounds = true;
            postImage = BitmapFactory.decodeStream(isBm, null, newOpts);
            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;

            int be = 1;// be=1表示不缩放
            // For example, 4000x3000 with maxWidth 1000 gives be = round(4.0) = 4, while 1400x1000
            // gives round(1.4) = 1, which means no downsampling. The decoder rounds inSampleSize
            // down to a power of two, so a be of 3 acts as 2.
            if (w >= h && w >= maxWidth) {// 如果宽度大的话根据宽度缩放
                be = Math.round(w / maxWidth);// 设置缩放比例
            } else if (h >= w && h >= maxHeight) {// 如果高度高的话根据高度缩放
                be = Math.round(h / maxHeight);// 设置缩放比例
            }

            // Keeps inSampleSize at least 1 when the ratio rounds below 1, for example when a
            // negative maximum is passed.
            if (be <= 0) {
                be = 1;
            }
            newOpts.inSampleSize = be;// 设置缩放比例
            ByteArrayInputStream isBm2 = new ByteArrayInputStream(baos.toByteArray());
            // The second decode reads the compressed JPEG bytes again, so the returned bitmap
            // reflects the quality chosen above. If anything throws earlier, the method returns
            // null from the bounds-only pass.
            postImage = BitmapFactory.decodeStream(isBm2, null, newOpts);
            isBm2.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postImage;

    }
}
