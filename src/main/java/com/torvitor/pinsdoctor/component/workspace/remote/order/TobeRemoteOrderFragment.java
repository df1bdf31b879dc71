/*
 * Loads the remote list fetched by getRemoteToProgramList: each resume calls refresh, which runs
 * the base refresh and then sends the request with callBack as receiver. The empty hint text is
 * set once in build, so onSuccess only stops the refresh indicator and chooses between the empty
 * view and the filled adapter.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.widget.TextView;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.data.response.RemoteOrderListBean;
import com.torvitor.pinsdoctor.network.CallBack;
import com.torvitor.pinsdoctor.network.joinpins.APIManager;
import com.torvitor.pinsdoctor.utils.SysUtils;

import java.util.List;

public class TobeRemoteOrderFragment extends BaseOrderFragment {

    @Override
    protected void build() {
        super.build();
        TextView message_list_empty_hint = emptyBg.findViewById(R.id.message_list_empty_hint);
        message_list_empty_hint.setText("暂无待程控当天");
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
        APIManager.getInstance().getRemoteToProgramList((BaseActivity) getActivity(), callBack);
    }

    CallBack<List<RemoteOrderListBean>> callBack = new CallBack<List<RemoteOrderListBean>>() {
        @Override
        public void onSuccess(List<RemoteOrderListBean> list) {
            refreshLayout.finishRefresh();
            if (SysUtils.isListEmpty(list)) {
                showEmptyView();
            } else {
                showList();
                adapter.setDataList(list);
            }
        }
    };
}
