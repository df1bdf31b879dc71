// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a RecyclerView adapter over groups,
// each an optional header, its children and an optional footer, with click listeners (set before binding, so a
// listener the binding puts on the row wins). Declares no getContext().
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0x10000, TYPE_FOOTER = 0x10001, TYPE_CHILD = 0x10002;

    public interface OnHeaderClickListener { void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition); }
    public interface OnFooterClickListener { void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition); }
    public interface OnChildClickListener { void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition); }

    protected Context mContext;
    private OnHeaderClickListener headerClick;
    private OnFooterClickListener footerClick;
    private OnChildClickListener childClick;

    public GroupedRecyclerViewAdapter(Context context) { mContext = context; }

    public abstract int getGroupCount();
    public abstract int getChildrenCount(int groupPosition);
    public abstract boolean hasHeader(int groupPosition);
    public abstract boolean hasFooter(int groupPosition);
    public abstract int getHeaderLayout(int viewType);
    public abstract int getFooterLayout(int viewType);
    public abstract int getChildLayout(int viewType);
    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);
    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);
    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener l) { headerClick = l; }
    public void setOnFooterClickListener(OnFooterClickListener l) { footerClick = l; }
    public void setOnChildClickListener(OnChildClickListener l) { childClick = l; }

    /** Rows of one group: header, children, footer. */
    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    private int groupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) start += countGroupItem(g);
        return start;
    }

    /** {group, child}, child -1 for a header, -2 for a footer; null past the end. */
    private int[] locate(int position) {
        for (int g = 0, n = getGroupCount(); g < n; g++) {
            int count = countGroupItem(g);
            if (position < count) {
                if (hasHeader(g) && position-- == 0) return new int[]{g, -1};
                return position < getChildrenCount(g) ? new int[]{g, position} : new int[]{g, -2};
            }
            position -= count;
        }
        return null;
    }

    @Override public int getItemCount() {
        int count = 0;
        for (int g = 0, n = getGroupCount(); g < n; g++) count += countGroupItem(g);
        return count;
    }

    @Override public int getItemViewType(int position) {
        int[] p = locate(position);
        return p[1] == -1 ? TYPE_HEADER : p[1] == -2 ? TYPE_FOOTER : TYPE_CHILD;
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] p = locate(position);
        final int group = p[0], child = p[1];
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int[] at = locate(holder.getAdapterPosition());
                if (at == null) return;
                if (at[1] == -1) { if (headerClick != null) headerClick.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, at[0]); }
                else if (at[1] == -2) { if (footerClick != null) footerClick.onFooterClick(GroupedRecyclerViewAdapter.this, holder, at[0]); }
                else if (childClick != null) childClick.onChildClick(GroupedRecyclerViewAdapter.this, holder, at[0], at[1]);
            }
        });
        if (child == -1) onBindHeaderViewHolder(holder, group);
        else if (child == -2) onBindFooterViewHolder(holder, group);
        else onBindChildViewHolder(holder, group, child);
    }

    public void notifyDataChanged() { notifyDataSetChanged(); }

    /** The group's children were added (getChildrenCount already counts them). */
    public void notifyChildrenInserted(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (count > 0) notifyItemRangeInserted(groupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0), count);
    }

    /** The group's children were removed (getChildrenCount no longer counts them, so all rows are redrawn). */
    public void notifyChildrenRemoved(int groupPosition) { notifyDataSetChanged(); }
}
