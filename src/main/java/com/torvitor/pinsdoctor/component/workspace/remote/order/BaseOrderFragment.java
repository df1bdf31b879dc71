/*
 * Abstract base for order-list fragments that share one recycler layout, row binder, divider,
 * empty view and pull-to-refresh. build creates a RemoteOrderDataBinder whose row clicks open the
 * order detail, wraps it in a BaseRecyclerAdapter and attaches it. On pull-to-refresh it calls the
 * refresh hook and posts RefreshRemoteCount so the hosting screen reloads its counts. Subclasses
 * load their own data and then call showList or showEmptyView to switch what is visible.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nim.avchatkit.R;
import com.torvitor.base.recyclerview.BaseRecyclerAdapter;
import com.torvitor.base.recyclerview.OnItemClickListener;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.workspace.remote.business.RefreshRemoteCount;
import com.torvitor.pinsdoctor.component.workspace.viewmodel.RemoteOrderDataBinder;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.utils.EasyToCallKt;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOrderFragment extends BaseFragment {


    @BindView(R.id.emptyBg) protected  View emptyBg;//空白背景
    @BindView(com.torvitor.pinsdoctor.R.id.rv) protected   RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) protected SmartRefreshLayout refreshLayout;
    @BindView(com.torvitor.pinsdoctor.R.id.message_list_empty_hint) TextView message_list_empty_hint;

    @Override
    protected int getLayoutId() {
        return com.torvitor.pinsdoctor.R.layout.layout_recycler_view;
    }
    BaseRecyclerAdapter<RemoteOrderListBean> adapter;

    /**
     * Does nothing here, so a pull-to-refresh reloads data only in subclasses that override this
     * method.
     */
    protected void refresh() { }


    @Override
    protected void build() {
        RemoteOrderDataBinder binder = new RemoteOrderDataBinder();
        binder.setOnItemClickListener(new OnItemClickListener<RemoteOrderListBean>() {
            @Override
            public void onClick(RemoteOrderListBean parent, int pos) {
                openOrderDetail(parent);
            }
        });
        adapter = new BaseRecyclerAdapter<>(binder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 1dp divider between rows in the C_E8E8E8 colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(context, EasyToCallKt.dpToPx(1),
                com.torvitor.pinsdoctor.R.color.C_E8E8E8));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                // Posted after the hook, so the count reload runs alongside the subclass reload.
                EventBus.getDefault().post(new RefreshRemoteCount());

            }
        });
    }
    private void openOrderDetail(RemoteOrderListBean item) {
        RemoteOrderDetailActivity.Companion.startActivity(getActivity(), item.relation_app_order_id);
    }


    /**
     * Also redraws the rows, so calling this after the data changes is enough to show it.
     */
    protected void showList() {
        UiUtils.show(recyclerView);
        UiUtils.hide(emptyBg);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike showList, this does not notify the adapter.
     */
    protected void showEmptyView() {
        UiUtils.show(emptyBg);
        UiUtils.hide(recyclerView);
    }
}
