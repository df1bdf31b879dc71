/*
 * getItemOffsets reserves room after each item and onDraw paints the drawable into that room, so
 * both use the same tests for orientation and for the last item. Only a LinearLayoutManager set to
 * horizontal counts as horizontal; any other layout manager is drawn as a vertical list.
 */
package com.torvitor.pinsdoctor.view.recycleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider of the given thickness (px) after every item but the last: a horizontal line under each row of a
 * vertical list, a vertical line right of each item of a horizontal list. The resource is a colour or a drawable.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int size;
    private final Drawable divider;

    public RecycleViewDivider(Context context) {
        this(context, 1);
    }

    public RecycleViewDivider(Context context, int size) {
        // Without a resource, the platform's darker_gray colour is used.
        this(context, size, android.R.color.darker_gray);
    }

    public RecycleViewDivider(Context context, int size, int res) {
        this.size = size;
        Drawable d = ContextCompat.getDrawable(context, res);
        // A resource that resolves to nothing falls back to a transparent ColorDrawable, so the
        // space is kept but nothing shows.
        divider = d != null ? d : new ColorDrawable(0);
    }

    private static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
    }

    private static boolean last(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> a = parent.getAdapter();
        // Position count - 1 or beyond counts as last, so with 5 items position 4 gets no divider;
        // with no adapter every view counts as last.
        return a == null || parent.getChildAdapterPosition(view) >= a.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (last(view, parent)) outRect.set(0, 0, 0, 0);
        else if (horizontal(parent)) outRect.set(0, 0, size, 0);
        else outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean h = horizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A size of 0 or less draws nothing.
            if (size <= 0 || last(child, parent)) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (h) {
                // Starts past the child's right margin and spans the parent's height inside its
                // vertical padding.
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            }
            divider.draw(c);
        }
    }
}
