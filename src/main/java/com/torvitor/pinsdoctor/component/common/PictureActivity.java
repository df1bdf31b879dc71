package com.torvitor.pinsdoctor.component.common;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.torvitor.pinsdoctor.view.PinchImageView;

/**
 * Shows the picture at the "path" extra (URL or file) full screen on black; pinch to zoom, tap to close.
 */
public class PictureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PinchImageView imageView = new PinchImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Glide.with(this).load(getIntent().getStringExtra("path")).into(imageView);
    }
}
