// Stand-in for GroupedRecyclerViewAdapter's com.donkingliang.groupedadapter.holder.BaseViewHolder.
package com.donkingliang.groupedadapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) { super(itemView); }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View v = views.get(id);
        if (v == null) { v = itemView.findViewById(id); views.put(id, v); }
        return (T) v;
    }

    public BaseViewHolder setText(int id, CharSequence text) { ((TextView) get(id)).setText(text); return this; }
    public BaseViewHolder setVisible(int id, int visibility) { get(id).setVisibility(visibility); return this; }
    public BaseViewHolder setImageResource(int id, int resId) { ((ImageView) get(id)).setImageResource(resId); return this; }
    public BaseViewHolder setBackgroundRes(int id, int resId) { get(id).setBackgroundResource(resId); return this; }
}
