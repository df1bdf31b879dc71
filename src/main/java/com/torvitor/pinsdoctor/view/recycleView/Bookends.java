/*
 * Maps each adapter position either to a fixed header view or to the wrapped adapter's item at
 * that position minus the header count, and builds and binds holders to match. An observer
 * registered on the wrapped adapter re-sends its notices on this adapter; a move becomes a full
 * data-set change rather than a shifted move.
 */
package com.torvitor.pinsdoctor.view.recycleView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header views before its items. Header i is at position i; the wrapped item at
 * position p shows at p + header count. Changes of the wrapped adapter are passed on shifted.
 */
public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets view type HEADER_TYPE + i, a large negative number, which onCreateViewHolder
     * turns back into i.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;
    private final T base;
    private final List<View> headers = new ArrayList<>();

    public Bookends(T base) {
        this.base = base;
        base.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + headers.size(), count); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + headers.size(), count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + headers.size(), count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    public void addHeader(View view) {
        // Sends no change notice itself.
        headers.add(view);
    }

    public T getWrappedAdapter() {
        return base;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER_TYPE + position;
        return base.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int h = viewType - HEADER_TYPE;
        if (h >= 0 && h < headers.size()) {
            View v = headers.get(h);
            // A view can have only one parent, so the header is detached from any earlier parent
            // before a new holder wraps it.
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            return new RecyclerView.ViewHolder(v) { };
        }
        return base.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are not bound; their view is the header itself.
        if (position >= headers.size()) base.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + base.getItemCount();
    }
}
