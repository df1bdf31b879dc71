/*
 * Draws a ring centered in the view, with an optional small filled dot inside it and optional
 * vertical lines that run from the top and bottom edges to the ring. The settings come from XML
 * attributes in the two-argument constructor or from public setters. drawRing reads them on every
 * draw, so new values apply the next time the view is drawn. onMeasure sizes a wrap_content axis
 * to fit the ring.
 */
package com.torvitor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torvitor.lifecommon.R;

public class CircleRing extends View {


    private Paint smallPaint;
    private Paint pointPaint;
    private Paint dashPaint;
    private Paint dashBottomPaint;
    public int circleColor;
    public int circleR;
    int circleSmallR;
    int circleSmallColor;
    /**
     * A value of 0 draws the line and any other value hides it. The default of 1 means hidden.
     */
    int dashTop;
    int dashBottom;
    boolean changeBottomColor = false;
    /**
     * The size a wrap_content axis takes, set in onMeasure.
     */
    private int mWidth = getWidth();
    private int mHeight = getHeight();
    boolean isDash;
    boolean isFill;
    public int dashWidth;
    public int dashTopColor;
    public int dashBottomColor;


    public CircleRing(Context context) {
        super(context);
    }

    public CircleRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleRing);
        circleColor = typedArray.getColor(R.styleable.CircleRing_circleColor, getResources().getColor(R.color.C_ffffff));
        circleR = typedArray.getDimensionPixelOffset(R.styleable.CircleRing_circleR, 0);
        dashTop = typedArray.getInt(R.styleable.CircleRing_dashTop, 1);
        dashBottom = typedArray.getInt(R.styleable.CircleRing_dashBottom, 1);
        isFill = typedArray.getBoolean(R.styleable.CircleRing_strokeFill, false);
        isDash = typedArray.getBoolean(R.styleable.CircleRing_strokeIsDash, false);
        dashTopColor = typedArray.getColor(R.styleable.CircleRing_dashTopColor, getResources().getColor(R.color.C_BABABA));
        dashBottomColor = typedArray.getColor(R.styleable.CircleRing_dashBottomColor, getResources().getColor(R.color.C_BABABA));
        // Read as a plain integer, so the line's stroke width is in raw pixels.
        dashWidth = typedArray.getInt(R.styleable.CircleRing_dashWidth, 4);
        typedArray.recycle();
        // All drawing of this view happens on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleR(int circleR) {
        this.circleR = circleR;
    }

    public void setCircleSmallR(int circleSmallR) {
        this.circleSmallR = circleSmallR;
    }

    public void setCircleSmallRColor(int circleSmallColor) {
        this.circleSmallColor = circleSmallColor;
    }

    public void setIsFill(boolean isFill) {
        this.isFill = isFill;
    }

    public void setDashWidth(int dashWidth) {
        this.dashWidth = dashWidth;
    }

    public void setDashTopColor(int dashTopColor) {
        this.dashTopColor = dashTopColor;
    }

    public void setDashBottomColor(int dashBottomColor) {
        this.dashBottomColor = dashBottomColor;
    }

    /**
     * The boolean is inverted into the flag: true stores 0, which drawRing treats as visible.
     */
    public void setDashTop(boolean isShow) {
        if (isShow) {
            this.dashTop = 0;
        } else {
            dashTop = 1;

        }
    }


    public void setDashBottom(boolean isShow) {
        if (isShow) {
            this.dashBottom = 0;
        } else {
            dashBottom = 1;

        }
    }

    public void setIsDash(boolean isDash) {
        this.isDash = isDash;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap_content axis takes the ring's outer size, its diameter and the 4px stroke. In
        // every other case super's measurement stands.
        mWidth = mHeight = 2 * circleR + 4;
        // AT_MOST comes from wrap_content. For example, with circleR 20 that axis becomes 2*20+4 =
        // 44px, while an exact axis keeps the size from its spec.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mWidth, mHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRing(canvas);
    }

    public void drawRing(Canvas canvas) {

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;


        // The paints are rebuilt on each draw so that they pick up the current field values.
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(dashWidth);
        if (isDash) {
            // Each dash is 10px long, followed by a 5px gap.
            dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        }
        pointPaint = new Paint();
        if (!isFill) {
            pointPaint.setStyle(Paint.Style.STROKE);
        } else {
            pointPaint.setStyle(Paint.Style.FILL);
        }

        pointPaint.setColor(circleColor);
        //抗锯齿
        pointPaint.setAntiAlias(true);
        // The 4px stroke is the margin that onMeasure adds to the diameter.
        pointPaint.setStrokeWidth(4);

        smallPaint = new Paint();
        smallPaint.setStyle(Paint.Style.FILL);
        smallPaint.setColor(circleSmallColor);
        //抗锯齿
        smallPaint.setAntiAlias(true);
        smallPaint.setStrokeWidth(0);

        canvas.drawCircle(centerX, centerY, circleR, pointPaint);
        // circleSmallR defaults to 0, so the dot is invisible until a setter gives it a radius.
        canvas.drawCircle(centerX, centerY, circleSmallR, smallPaint);
        if (dashTop == 0) {
            dashPaint.setColor(dashTopColor);
            // This runs from the top edge down to the ring's top. With a height of 100 and circleR
            // 20 it runs from y 0 to 30.
            canvas.drawLine(centerX, 0, centerX, (centerY - circleR), dashPaint);
        }
        if (dashBottom == 0) {
            dashPaint.setColor(dashBottomColor);
            // This mirrors the top line upward from the bottom edge. With a height of 100 and
            // circleR 20 it runs from y 100 to 70.
            canvas.drawLine(centerX, getHeight(), centerX, (getHeight() - (centerY - circleR)), dashPaint);
        }
    }
}
