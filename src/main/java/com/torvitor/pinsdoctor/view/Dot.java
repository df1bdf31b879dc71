/*
 * A small circle view: onMeasure asks for 6dp each way unless the parent's spec forces another
 * size, and onDraw fills the largest centred circle that fits, in the colour set by setDotColor.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Small round page indicator dot.
 */
public class Dot extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public Dot(Context context) {
        super(context);
        size = (int) (6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes a colour resource id, not a colour value; until it is called the paint keeps its
     * default colour.
     */
    public void setDotColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
