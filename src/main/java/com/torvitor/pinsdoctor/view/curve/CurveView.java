/*
 * Draws from an abstract Adapter that supplies the count, each point's level and label, and the
 * level range. The view subscribes to the adapter's observable, so notifyDataSetChanged
 * re-measures and redraws it. Points sit 56 dp apart, starting 24 dp from the left, and the
 * measured width grows with the count. check holds the selected index, or -1 for none, and decides
 * which point is drawn larger and highlighted.
 */
package com.torvitor.pinsdoctor.view.curve;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvitor.pinsdoctor.support.listerner.CommonCallback;

/**
 * Curve of levels over time: one point per adapter entry, evenly spaced, with its month-day under it. Tapping a
 * point (or setCheck) selects it and reports its index.
 */
public class CurveView extends View {
    public abstract static class Adapter {
        /**
         * Private to the view; only CurveView registers on it, through setAdapter.
         */
        private final android.database.DataSetObservable observable = new android.database.DataSetObservable();

        public abstract int getCount();

        public abstract int getLevel(int i);

        public abstract String getMonthDay(int i);

        public abstract String getYear(int i);

        /**
         * Max and min set the vertical scale: the max level plots at the top and the min level at
         * the bottom.
         */
        public abstract int getMaxLevel();

        public abstract int getMinLevel();

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Adapter adapter;
    private CommonCallback<Integer> callback;
    private int check = -1;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout(); // the width follows the count
            invalidate();
        }
    };

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
    }

    public void setAdapter(Adapter adapter) {
        // Detaching from the previous adapter stops its changes from relaying out this view. The
        // new adapter must be non-null, because its observable is used next.
        if (this.adapter != null) this.adapter.observable.unregisterObserver(observer);
        this.adapter = adapter;
        adapter.observable.registerObserver(observer);
        requestLayout();
        invalidate();
    }

    public void setCallBack(CommonCallback<Integer> callback) {
        this.callback = callback;
    }

    public void setCheck(int index) {
        check = index;
        invalidate();
        // Reports even when the index is unchanged, or when it is set from code rather than by a
        // tap.
        if (callback != null) callback.callback(index);
    }

    public int getCheck() {
        return check;
    }

    private float step() {
        return 56 * density;
    }

    private float px(int i) {
        return 24 * density + i * step();
    }

    private float py(int i) {
        // A 16 dp top inset plus 48 dp kept free in all puts the lowest level 32 dp above the
        // bottom, clear of the labels drawn 12 dp above it.
        float top = 16 * density, h = getHeight() - 48 * density;
        // At least 1, so equal max and min cannot divide by zero. With min 0 and max 10, level 10
        // lands at the top and level 5 halfway down.
        int range = Math.max(1, adapter.getMaxLevel() - adapter.getMinLevel());
        return top + h * (adapter.getMaxLevel() - adapter.getLevel(i)) / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = adapter == null ? 0 : adapter.getCount();
        // Leaves 24 dp on each side of the span: 3 points need 48 + 2 × 56 = 160 dp, with the last
        // point at 24 + 112 = 136 dp.
        int w = (int) (48 * density + Math.max(0, n - 1) * step());
        // Height defaults to 200 dp unless the parent fixes it.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to draw without data, and py also needs an adapter.
        if (adapter == null || adapter.getCount() == 0) return;
        int n = adapter.getCount();
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            if (i == 0) path.moveTo(px(i), py(i));
            else path.lineTo(px(i), py(i));
        }
        // One Paint serves the line, the dots and the labels, so its style and colour are reset
        // before each use.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.parseColor("#1A75D2"));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            paint.setColor(i == check ? Color.parseColor("#FF8201") : Color.parseColor("#1A75D2"));
            // The checked point gets a 6 dp radius, the others 4 dp.
            canvas.drawCircle(px(i), py(i), (i == check ? 6 : 4) * density, paint);
            paint.setColor(Color.parseColor("#999999"));
            String label = adapter.getMonthDay(i);
            // Each label is centred under its point by subtracting half its measured width; a null
            // label is skipped.
            if (label != null) canvas.drawText(label, px(i) - paint.measureText(label) / 2, getHeight() - 12 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the down when there is no data lets touches pass through.
        if (adapter == null || adapter.getCount() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Picks the nearest column: a tap 0.6 steps right of the first point rounds to index
            // 1.
            int i = Math.round((event.getX() - px(0)) / step());
            if (i >= 0 && i < adapter.getCount()) setCheck(i);
        }
        // Consumes the down so that the later up arrives here.
        return true;
    }
}
