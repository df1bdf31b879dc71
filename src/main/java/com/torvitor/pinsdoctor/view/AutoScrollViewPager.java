/*
 * One self-rescheduling runnable drives the paging: attaching starts it, detaching and a finger
 * down remove it, and lifting or cancelling the touch starts the countdown again from the full
 * interval.
 */
package com.torvitor.pinsdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner ViewPager that moves to the next page every few seconds while attached and not touched; with cycle on
 * it wraps from the last page to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    private boolean cycle;
    /**
     * Each run reschedules itself even with fewer than two pages, so paging starts if the adapter
     * later gains pages.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                int item = getCurrentItem() + 1;
                // Without cycle the index stays on the last page, e.g. 3 pages at item 2 gives 2
                // again; with cycle it jumps to 0 without smooth scrolling, since item != 0 is
                // false.
                if (item >= count) item = cycle ? 0 : count - 1;
                setCurrentItem(item, item != 0);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void schedule() {
        // Removing first keeps at most one pending run, so repeated touches or attaches never
        // stack timers.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) removeCallbacks(next);
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) schedule();
        return super.dispatchTouchEvent(ev);
    }
}
