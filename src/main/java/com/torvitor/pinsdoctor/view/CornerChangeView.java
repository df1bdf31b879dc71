/*
 * Both shapes are drawn in one colour: first the full track at low alpha, then the filled part at
 * full opacity, and each setter redraws the view.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded score bar: a light track with the first colorWidth (0..1) of it filled in the score's colour.
 */
public class CornerChangeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorBack = Color.parseColor("#1A75D2");
    private float colorWidth;

    public CornerChangeView(Context context) {
        super(context);
    }

    public CornerChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorBack(int color) {
        colorBack = color;
        invalidate();
    }

    public void setColorWidth(float ratio) {
        // Clamped so values such as 1.3 fill the whole bar and negatives draw no fill.
        colorWidth = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully round ends.
        float r = getHeight() / 2f;
        paint.setColor(colorBack);
        // setColor also sets alpha from the colour, so alpha is applied after it, 40 of 255 for
        // the track, then back to 255 for the fill.
        paint.setAlpha(40);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
        paint.setAlpha(255);
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * colorWidth, getHeight()), r, r, paint);
    }
}
