/*
 * Keeps zoom in two pieces of state: a scale factor and a Matrix that only takes effect in MATRIX
 * scale type. onTouchEvent feeds every event to two detectors. The scale detector multiplies the
 * scale. The gesture detector pans, resets on a double tap and forwards single taps as clicks.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-screen picture that pinches to zoom (1x to 4x), drags when zoomed and double-taps back to fit.
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Valid only while the scale type is MATRIX; zoom() reloads it from the fitted image matrix on
     * each switch into that mode.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // f is the step that keeps the scale inside [1, 4]. At scale 3.5 with a factor of
                // 1.5, the product 5.25 clamps to 4 and f = 4 / 3.5 ≈ 1.143, so scale ends exactly
                // at 4.
                float f = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= f;
                zoom().postScale(f, f, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fit size, drags are left unhandled.
                if (scale <= 1f) return false;
                zoom().postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private Matrix zoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copying the FIT_CENTER matrix first makes the first pinch or pan continue from the
            // fitted picture rather than from the bitmap's raw position.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        return matrix;
    }

    /**
     * Going back to FIT_CENTER drops the pan and zoom held in matrix; the next gesture copies the
     * fitted matrix again.
     */
    public void reset() {
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the parent is asked not to intercept, so drags pan the picture instead of
        // being taken by an enclosing scroller or pager.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Always claims the event so the detectors see the whole gesture from its first down.
        return true;
    }
}
