// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.common.ui.recyclerview.adapter): a list
// adapter over typed items; the chat's message adapter extends it.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected final List<T> data = new ArrayList<>();

    public List<T> getData() { return data; }

    public T getItem(int position) { return position >= 0 && position < data.size() ? data.get(position) : null; }

    @Override
    public int getItemCount() { return data.size(); }
}
