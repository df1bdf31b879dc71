/*
 * Caches child-view lookups for a RecyclerView row so each id is searched with findViewById only
 * once. The cache is a SparseArray kept as the row view's tag, and the setText helpers fetch a
 * TextView through it.
 */
package com.torvitor.pinsdoctor.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的ViewHolder实现
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's tag is reserved for this cache. A missing view is cached as null and looked up
     * again on the next call. The cast to T is unchecked, so a wrong type fails at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        SparseArray<View> views = (SparseArray<View>) itemView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            itemView.setTag(views);
        }

        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public void setText(int id, CharSequence txt) {
        TextView textView = get(id);
        textView.setText(txt);
    }

    public void setText(int id, int txtResId) {
        TextView textView = get(id);
        textView.setText(txtResId);
    }
}
