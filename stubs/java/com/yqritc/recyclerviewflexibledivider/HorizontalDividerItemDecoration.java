// Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration: a line of the given colour and
// size below every row but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(int color, int size) { paint.setColor(color); this.size = size; }

    private boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return parent.getAdapter() == null || position == RecyclerView.NO_POSITION || position >= parent.getAdapter().getItemCount() - 1;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
        }
    }

    public static class Builder {
        /**
         * With no colour set, this stub paints a fixed light grey, one pixel high; the library
         * instead draws the theme's list divider drawable.
         */
        private int color = 0xFFE8E8E8, size = 1;

        /**
         * The context is ignored here; the library reads resources through it.
         */
        public Builder(Context context) {}

        public Builder color(int color) { this.color = color; return this; }
        public Builder size(int size) { this.size = size; return this; }
        public HorizontalDividerItemDecoration build() { return new HorizontalDividerItemDecoration(color, size); }
    }
}
