// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): holds its content
// child; a pull down at the top refreshes, a pull up at the bottom loads more; finish* end the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, this stub draws no header or footer; a drag only shifts the first child by
 * half the distance, and a release past four touch slops starts refresh or load-more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, refreshing, loading;
    private final int slop;
    private float downY;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() { return getChildCount() > 0 ? getChildAt(0) : null; }

    @Override public RefreshLayout setOnRefreshListener(OnRefreshListener l) { refreshListener = l; return this; }
    @Override public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener l) { loadMoreListener = l; return this; }
    @Override public RefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }
    @Override public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }
    public boolean isEnableRefresh() { return enableRefresh; }
    public boolean isEnableLoadMore() { return enableLoadMore; }
    @Override public boolean isRefreshing() { return refreshing; }
    @Override public boolean isLoading() { return loading; }

    /**
     * These end the state and snap the content back at once, with none of the library's closing
     * animation or delay.
     */
    @Override public RefreshLayout finishRefresh() { refreshing = false; settle(); return this; }
    @Override public RefreshLayout finishLoadMore() { loading = false; settle(); return this; }

    /** Starts a refresh as a pull would; false when refresh is off or the layout is busy. */
    @Override public boolean autoRefresh() {
        // The library animates its header and calls onRefresh after that; this stub calls the
        // listener at once, inside this call.
        if (!enableRefresh || refreshing || loading) return false;
        refreshing = true;
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    private boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) return false;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    private void settle() { View c = content(); if (c != null) c.setTranslationY(0); }

    private boolean canPull(float dy) {
        View c = content();
        if (c == null || refreshing || loading || Math.abs(dy) <= slop) return false;
        return dy > 0 ? enableRefresh && !c.canScrollVertically(-1) : enableLoadMore && !c.canScrollVertically(1);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(e.getY() - downY);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: return true;
            case MotionEvent.ACTION_MOVE:
                if (content() != null && canPull(dy)) content().setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                settle();
                if (canPull(dy) && Math.abs(dy) > 4 * slop) { if (dy > 0) autoRefresh(); else autoLoadMore(); }
                return true;
            case MotionEvent.ACTION_CANCEL: settle(); return true;
        }
        return super.onTouchEvent(e);
    }
}
