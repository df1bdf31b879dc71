/*
 * DrawableWrapper draws the icon, and the dot is painted afterwards so it sits on top. Whether the
 * dot shows depends on a single flag set through setShowRedPoint.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Wraps an icon (its states pass through) and draws a red dot at its top right corner while shown.
 */
public class RedPointDrawable extends DrawableWrapper {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean showRedPoint;

    public RedPointDrawable(Context context, Drawable drawable) {
        super(drawable);
        paint.setColor(Color.parseColor("#FF3B30"));
        // The dot radius is 4 dp converted to pixels and kept as a float.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        // Bounds start at the icon's intrinsic size, so the wrapper can be drawn without being
        // sized first.
        setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static RedPointDrawable wrap(Context context, Drawable drawable) {
        return new RedPointDrawable(context, drawable);
    }

    public void setShowRedPoint(boolean show) {
        // Only a real change triggers a redraw.
        if (showRedPoint != show) {
            showRedPoint = show;
            invalidateSelf();
        }
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showRedPoint) {
            Rect b = getBounds();
            // The centre is inset by the radius on both axes, so the dot touches the top and right
            // edges of the bounds. For example, bounds 0 to 48 with radius 8 put the centre at
            // (40, 8).
            canvas.drawCircle(b.right - radius, b.top + radius, radius, paint);
        }
    }
}
