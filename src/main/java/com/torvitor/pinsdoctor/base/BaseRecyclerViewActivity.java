/*
 * Backs an activity with one RecyclerView adapter that reads straight from the mutable dataList,
 * so each change goes through the helpers that edit the list and then refresh the adapter.
 * Subclasses supply the row layout and the binding of each item, and setAdapter attaches the
 * shared adapter to a given RecyclerView.
 */
package com.torvitor.pinsdoctor.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.pinsdoctor.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewActivity<T> extends BaseActivity
{
    protected List<T> dataList = new ArrayList<>(10);

    /**
     * Replaces the contents. Clearing first and then reusing addDataList gives one full refresh
     * instead of two.
     */
    protected void setDataList(List<T> list)
    {
        dataList.clear();
        addDataList(list);
    }

    protected void addDataList(List<T> list)
    {
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    protected void removeListItem(T t)
    {
        // Removes only the first element equal to t. An item not in the list leaves it unchanged,
        // but the adapter is still refreshed.
        dataList.remove(t);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>()
    {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = layoutInflater.inflate(getAdapterLayout(), parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            T item = dataList.get(position);
            buildAdapterView(holder, item, position);
        }

        @Override
        public int getItemCount()
        {
            return dataList.size();
        }
    };

    /**
     * 设置adapter布局
     *
     * @return
     */
    protected abstract int getAdapterLayout();

    /**
     * 绑定adapter数据
     *
     * @param holder
     * @param item
     * @param position
     */
    protected abstract void buildAdapterView(ViewHolder holder, T item, int position);

    protected void setAdapter(RecyclerView view)
    {
        view.setAdapter(adapter);
    }
}
