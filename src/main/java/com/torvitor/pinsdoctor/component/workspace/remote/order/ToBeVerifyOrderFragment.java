/*
 * Loads the remote list fetched by getRemoteToWaitList: each resume calls refresh, which runs the
 * base refresh and then sends the request with callBack as receiver. On success the refresh
 * indicator stops, then the result fills the adapter, or the empty view is shown and its hint text
 * set.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.network.CallBack;
import com.torvitor.pinsdoctor.network.joinpins.APIManager;
import com.torvitor.pinsdoctor.utils.SysUtils;

import java.util.List;

public class ToBeVerifyOrderFragment extends BaseOrderFragment {

    @Override
    protected void build() {
        super.build();
    }
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The cast needs the fragment attached to a BaseActivity when this runs.
        APIManager.getInstance().getRemoteToWaitList((BaseActivity) getActivity(), callBack);
    }

    CallBack<List<RemoteOrderListBean>> callBack = new CallBack<List<RemoteOrderListBean>>() {
        @Override
        public void onSuccess(List<RemoteOrderListBean> list) {
            refreshLayout.finishRefresh();
            if (SysUtils.isListEmpty(list)) {
                showEmptyView();
                message_list_empty_hint.setText("暂无待程控");
            } else {
                showList();
                adapter.setDataList(list);
            }
        }
    };
}
