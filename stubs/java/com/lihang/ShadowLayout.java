// Stand-in for ShadowLayout (com.lihang.ShadowLayout): a FrameLayout that draws a soft shadow around its
// content inside its padding.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius, corner;

    public ShadowLayout(Context context) { this(context, null); }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The shadow size, corner radius and shadow colour are fixed here, and attrs only reach
        // FrameLayout. The library's ShadowLayout reads these values from its own layout
        // attributes.
        radius = 5 * density;
        corner = 8 * density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(radius, 0, 0, Color.parseColor("#2a000000"));
        int pad = (int) radius;
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) setPadding(pad, pad, pad, pad);
    }

    @Override protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, corner, corner, paint);
        super.onDraw(canvas);
    }
}
