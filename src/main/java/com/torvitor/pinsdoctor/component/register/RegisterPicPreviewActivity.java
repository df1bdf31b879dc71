/*
 * Full-screen, portrait-only activity that previews one image given by the REGISTER_IMAGE extra,
 * and finishes at once if that extra is missing or empty. Glide loads the image first as a bitmap
 * at its original size, only to read its width and height. display then loads the same url again
 * into the ImageView, rotating it 90 degrees when it is wider than tall. Tapping the image closes
 * the screen.
 */
package com.torvitor.pinsdoctor.component.register;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.RotateTransformationUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RegisterPicPreviewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("REGISTER_IMAGE");
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        setContentView(R.layout.activity_register_preview);
        ImageView imageView = findViewById(R.id.imageView);
        // This check comes after setContentView, so for an empty url the layout is inflated and
        // then the activity finishes without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Loading through the application context means the request is not cancelled with this
        // activity's lifecycle.
        Glide.with(getApplicationContext().getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        // The first bitmap is used only for its dimensions; display fetches the
                        // url a second time.
                        display(width, height, url, imageView);
                        LogUtils.log("本地Url:" + url);
                    }
                });
        imageView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // 横图旋转90度显示
    public void display(int width, int height, String url, ImageView imageView) {
        // For example, a 1200x800 image is rotated, while 800x1200 or square images are shown
        // unrotated.
        if (width > height) {
            Glide.with(getApplicationContext()).load(url)
                    .apply(RequestOptions.bitmapTransform(new RotateTransformationUtils(90))).into(imageView);
        } else {
            ImageUtils.displayNoScaleType(imageView, url);
        }
    }

}
