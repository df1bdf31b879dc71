/*
 * Supplies the single item layout and fills each holder for BaseRecyclerAdapter.
 */
package com.torvitor.base.recyclerview;

public interface IBaseRecyclerDataBinder<Data> {
    int getItemLayoutRes();

    void bindViewData(BaseRecyclerAdapter.ViewHolder holder, Data data, int position);
}
