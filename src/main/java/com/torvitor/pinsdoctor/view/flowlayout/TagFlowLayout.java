/*
 * Builds one child per adapter item and lays the children out in rows, keeping the selection in
 * the adapter's set rather than in the views. A tap edits a copy of the set and writes it back
 * with setSelectedList, which repaints the children through refreshSelection; only then are the
 * listeners called. onMeasure and onLayout apply the same wrap test to the inner width, so
 * measured rows match laid-out rows.
 */
package com.torvitor.pinsdoctor.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Lays tags out in rows, wrapping when a row is full. Tapping a tag toggles it; by default one tag is selected at
 * a time (tapping another moves the selection). Listeners hear the new selection, then the tapped tag.
 */
public class TagFlowLayout extends ViewGroup {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayout parent);
    }

    private StringTagAdapter adapter;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = 1;
    private final int spacing;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(StringTagAdapter adapter) {
        this.adapter = adapter;
        // After this, any setSelectedList on the adapter, from any caller, repaints the tags.
        adapter.setOnChanged(this::refreshSelection);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(getContext(), i);
            // The lambda captures position, a per-iteration copy, because the loop variable i
            // cannot be captured.
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
        refreshSelection();
    }

    public StringTagAdapter getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** How many tags may be selected at once; 1 (the default) moves the selection, 0 or less means no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers may change it freely; with no adapter it is empty.
        return adapter == null ? new HashSet<>() : new HashSet<>(adapter.getSelectedList());
    }

    public boolean isSelectNone() {
        return getSelectedList().isEmpty();
    }

    /** The item of the (first) selected tag, or null. */
    public Object getSelectedObject() {
        if (isSelectNone()) return null;
        // The set has no order, so the smallest position is taken: {4, 2} returns item 2.
        int first = Integer.MAX_VALUE;
        for (int p : adapter.getSelectedList()) first = Math.min(first, p);
        return adapter.getItem(first);
    }

    private void onTagTapped(View view, int position) {
        // With the limit reached, a tap on an unselected tag leaves the set unchanged but still
        // notifies both listeners.
        Set<Integer> sel = getSelectedList();
        if (sel.contains(position)) {
            sel.remove(position);
        } else if (maxSelectCount == 1) {
            // With a limit of 1, {2} and a tap on 5 give {5}.
            sel.clear();
            sel.add(position);
        } else if (maxSelectCount <= 0 || sel.size() < maxSelectCount) {
            sel.add(position);
        }
        StringTagAdapter a = adapter;
        a.setSelectedList(sel);
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(a.getSelectedList()));
        if (onTagClickListener != null) onTagClickListener.onTagClick(view, position, this);
    }

    private void refreshSelection() {
        // Child i is taken as adapter position i, as setAdapter adds one child per item in order.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(adapter.getSelectedList().contains(i));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width mode is UNSPECIFIED this limit is ignored and all tags go in one row.
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowH = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            // A tag never wraps when it is first in its row, so a tag wider than the row still
            // gets a row of its own.
            if (x > 0 && !unbounded && x + c.getMeasuredWidth() > max) {
                y += rowH + spacing;
                x = 0;
                rowH = 0;
            }
            // x carries a trailing spacing, which is removed for width: tags of 50 and 60 px with
            // 8 px spacing end at x = 126 and width 118.
            x += c.getMeasuredWidth() + spacing;
            width = Math.max(width, x - spacing);
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        // With no visible children this is only the padding.
        int w = width + getPaddingLeft() + getPaddingRight(), h = y + rowH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > max) {
                y += rowH + spacing;
                x = getPaddingLeft();
                rowH = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + spacing;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }
}
