// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.common.media.picker.activity): shows a picture
// and, on confirm, writes its centre crop scaled to outputX x outputY as PNG to the given file (RESULT_OK).
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final String SRC = "src-file", DEST = "file-path", X = "outputX", Y = "outputY";
    private Bitmap source;

    public static void startForFile(Activity activity, String src, int outputX, int outputY, String dest, int requestCode) {
        activity.startActivityForResult(intent(activity, src, outputX, outputY, dest), requestCode);
    }

    public static void startForFile(Fragment fragment, String src, int outputX, int outputY, String dest, int requestCode) {
        fragment.startActivityForResult(intent(fragment.requireContext(), src, outputX, outputY, dest), requestCode);
    }

    private static Intent intent(android.content.Context context, String src, int x, int y, String dest) {
        return new Intent(context, CropImageActivity.class).putExtra(SRC, src).putExtra(X, x).putExtra(Y, y).putExtra(DEST, dest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_crop_image);
        source = BitmapFactory.decodeFile(getIntent().getStringExtra(SRC));
        if (source == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.nim_crop_preview)).setImageBitmap(source);
        findViewById(R.id.nim_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.nim_crop_ok).setOnClickListener(v -> save());
    }

    private void save() {
        int outX = getIntent().getIntExtra(X, source.getWidth()), outY = getIntent().getIntExtra(Y, source.getHeight());
        // The crop box is fixed to the largest centred box with the outX:outY ratio, while the
        // UIKit's crop screen lets the user move and zoom it. For example, a 1000x800 picture with
        // 200x200 output gives scale 4, so an 800x800 box at (100, 0) is cut.
        float scale = Math.min(source.getWidth() / (float) outX, source.getHeight() / (float) outY);
        int w = Math.round(outX * scale), h = Math.round(outY * scale);
        Bitmap crop = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap out = Bitmap.createScaledBitmap(crop, outX, outY, true);
        String dest = getIntent().getStringExtra(DEST);
        File file = new File(dest);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(DEST, dest));
        finish();
    }
}
