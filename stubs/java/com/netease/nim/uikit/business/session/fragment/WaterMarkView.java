// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.business.session.fragment): a layout that
// draws its text as a tilted, repeated watermark over its children.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WaterMarkView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x22, 0, 0, 0));
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setParams(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() { return text; }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (text == null || text.isEmpty()) return;
        float step = paint.measureText(text) + 120;
        canvas.save();
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        for (float y = -getHeight(); y < getHeight() * 2; y += 200) {
            for (float x = -getWidth(); x < getWidth() * 2; x += step) canvas.drawText(text, x, y, paint);
        }
        canvas.restore();
    }
}
