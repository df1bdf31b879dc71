/*
 * Generic RecyclerView adapter that hands both layout choice and binding to an
 * IBaseRecyclerDataBinder. The binder's layout resource id is used as the view type,
 * onCreateViewHolder inflates that id, and onBindViewHolder passes each holder its list item and
 * position. Callers replace or append the item list, but neither method notifies the RecyclerView,
 * so callers must trigger the refresh themselves.
 */
package com.torvitor.base.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<Data> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    IBaseRecyclerDataBinder<Data> binder;
    List<Data> dataList;


    public BaseRecyclerAdapter(IBaseRecyclerDataBinder<Data> dataBinder) {
        this.binder = dataBinder;
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the layout resource id returned by getItemViewType.
        return new BaseRecyclerAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        this.binder.bindViewData(holder, dataList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, the binder's layout id.
        return binder.getItemLayoutRes();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is not reached before data exists.
        return dataList == null ? 0 : dataList.size();
    }

    public List<Data> getDataList() {
        return dataList;
    }

    public void setDataList(List<Data> dataList) {
        // Stores the caller's list by reference, so later addDataList calls append to that same
        // list.
        this.dataList = dataList;
    }

    public void addDataList(List<Data> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View targetView) {
            super(targetView);
        }

        public <V extends View> V get(int id) {
            return itemView.findViewById(id);
        }

    }

}
