/*
 * Accumulates vertical scroll distance and reports direction changes. The first downward scroll
 * while visible calls scrollToTop, and the first upward scroll while hidden calls scrollToBottom.
 * Each receives the running total.
 */
package com.torvitor.pinsdoctor.support.listerner;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int distance;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        distance = distance + dy;
        // The abstract method's return value becomes the new visible state, so returning true from
        // scrollToTop lets the next downward scroll call it again.
        if (dy > 0 && visible) {
            visible = false;
            visible = scrollToTop(distance);
        } else if (dy < 0 && !visible) {
            visible = true;
            visible = scrollToBottom(distance);
        }
    }

    public abstract boolean scrollToTop(int distance);

    public abstract boolean scrollToBottom(int distance);
}
