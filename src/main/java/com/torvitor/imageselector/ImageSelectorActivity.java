/*
 * Lists device media in a four-column grid and returns the picked file paths to the caller.
 * onCreate queries images and/or videos into paths and added, sorts the merged list by date added,
 * and builds a top bar and the grid in code. selected keeps picks in tap order and drives both the
 * darkened cells and the count shown in the bar. finishWith sets a result only when something was
 * picked.
 */
package com.torvitor.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torvitor.imageselector.utils.ImageSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of the device's pictures and/or videos, newest first. Single mode returns the tapped file; otherwise taps
 * toggle up to the limit and 确定 returns the selection in order.
 */
public class ImageSelectorActivity extends Activity {
    /**
     * Intent extra keys that onCreate reads and ImageSelector's builder writes.
     */
    public static final String SINGLE = "single", MEDIA_TYPE = "media_type", MAX_COUNT = "max_count", MAX_DURATION = "max_duration";
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Date added for each path, used only to sort the merged image and video lists.
     */
    private final Map<String, Long> added = new HashMap<>();
    private TextView okTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(MEDIA_TYPE, 0);
        // The extra is in seconds while MediaStore durations are in milliseconds, so 15 becomes
        // 15000.
        long maxDuration = getIntent().getIntExtra(MAX_DURATION, 0) * 1000L;
        // Type 2 skips images and type 1 skips videos; any other value loads both.
        if (type != 2) query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
        if (type != 1) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, maxDuration);
        // Each query returns its rows newest first, but videos are appended after images, so the
        // merged list is re-sorted newest first here.
        Collections.sort(paths, (a, b) -> Long.compare(added.get(b), added.get(a)));
        boolean single = getIntent().getBooleanExtra(SINGLE, false);
        int max = getIntent().getIntExtra(MAX_COUNT, 0);
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        okTv = new TextView(this);
        okTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        okTv.setPadding((int) (15 * d), 0, (int) (15 * d), 0);
        // With nothing to show, the bar carries a no-files message; tapping it still calls
        // finishWith with an empty list, which just closes the activity.
        okTv.setText(paths.isEmpty() ? "没有可选的文件" : "确定");
        okTv.setOnClickListener(v -> finishWith(selected));
        // Single mode hides the bar because a tap returns at once, unless the bar is needed for
        // the no-files message.
        okTv.setVisibility(single && !paths.isEmpty() ? View.GONE : View.VISIBLE);
        root.addView(okTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d)));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        // Square cells, each a quarter of the screen width.
        int cell = getResources().getDisplayMetrics().widthPixels / 4;
        grid.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return paths.size(); }
            @Override public Object getItem(int i) { return paths.get(i); }
            @Override public long getItemId(int i) { return i; }
            @Override public View getView(int i, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when GridView offers one.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageSelectorActivity.this);
                iv.setLayoutParams(new GridView.LayoutParams(cell, cell));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A translucent black filter (alpha 120) marks selected cells; unselected cells
                // get a transparent filter, which clears any filter left over from reuse.
                iv.setColorFilter(selected.contains(paths.get(i)) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
                Glide.with(iv).load(paths.get(i)).into(iv);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, i, id) -> {
            String path = paths.get(i);
            if (single) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                finishWith(one);
                return;
            }
            // Tapping a picked cell unpicks it. Otherwise, if a limit above 0 has already been
            // reached, a toast is shown and nothing is added: with max 3 and 3 picked, the bar
            // stays 确定(3/3).
            if (selected.contains(path)) selected.remove(path);
            else if (max > 0 && selected.size() >= max) Toast.makeText(this, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
            else selected.add(path);
            okTv.setText(max > 0 ? "确定(" + selected.size() + "/" + max + ")" : "确定(" + selected.size() + ")");
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        });
        // Height 0 with weight 1 gives the grid all the height below the 48dp bar.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void query(Uri uri, long maxDuration) {
        // The duration filter applies only when a limit above 0 is set, and onCreate passes a
        // limit only for the video query.
        String where = maxDuration > 0 ? MediaStore.Video.Media.DURATION + "<=?" : null;
        String[] args = maxDuration > 0 ? new String[]{String.valueOf(maxDuration)} : null;
        // Column 0 is the file path and column 1 the date added; a null cursor is skipped both by
        // try-with-resources and by the loop test.
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, where, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) if (c.getString(0) != null) {
                paths.add(c.getString(0));
                added.put(c.getString(0), c.getLong(1));
            }
        }
    }

    private void finishWith(ArrayList<String> result) {
        // An empty list sets no result, so the caller receives the default cancelled result.
        if (!result.isEmpty()) setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, result));
        finish();
    }
}
