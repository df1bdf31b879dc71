/*
 * Shows the current user's own replies as a paged, pull-to-refresh list, each row opening the
 * related consultation. build sets up the list and the refresh layout, then loads the first page.
 * A pull-down reruns loadData, which replaces the list, and a pull-up runs LoadMore, which appends
 * the next batch. Both requests ask getReplyListByUser for 10 items of userId. Each also hands
 * sendRequset a callback that stops only its own spinner on the refresh layout.
 */
package com.torvitor.pinsdoctor.component.consult;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.consult.business.Reply;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.consult.business.ConsultApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.ObservableSource;

import java.util.List;

/**
 * 我的回复
 */
public class MyReplyActivity extends BaseRecyclerViewActivity<Reply> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void build() {
        setTitle("我的回复");
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        setAdapter(recyclerview);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });

        // Loads the first page as soon as the screen is built, without waiting for a pull gesture.
        loadData();
    }

    private void loadData() {
        sendRequset(new RequestFunction<List<Reply>>() {
            @Override
            protected ObservableSource<HttpResponse<List<Reply>>> createRequestObservable() {
                ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                // No createDate is added here, so the request carries only size and user; that is
                // what separates the first page from LoadMore's request.
                ParamMap param = newParam()
                        .addParam("size", 10)
                        .addParam("user_id", userId);
                return api.getReplyListByUser(header(), param);
            }
        }, new ResponseConsumer<List<Reply>>(context) {
            @Override
            protected void consume(HttpResponse<List<Reply>> response) {
                // errorInfo gets the context, and when it returns true the method stops here, so a
                // failed refresh leaves the list as it was.
                if (response.errorInfo(context))
                    return;
                // Replaces the whole list rather than appending, so a pull-down refresh drops
                // every page loaded before it.
                setDataList(response.data);
            }
        }, new CommonCallback<Void>() {
            // Only the pull-down spinner is finished here; the pull-up spinner is finished by
            // LoadMore's own callback.
            @Override
            public void callback(Void data) {
                refreshLayout.finishRefresh();
            }
        });
    }

    private void LoadMore() {
        sendRequset(new RequestFunction<List<Reply>>() {
            @Override
            protected ObservableSource<HttpResponse<List<Reply>>> createRequestObservable() {
                ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                ParamMap param = newParam()
                        .addParam("size", 10)
                        .addParam("user_id", userId);
                // The last loaded reply's createdate acts as the cursor. With 10 rows on screen,
                // the 10th row's date is sent, so the next batch of up to 10 continues after it.
                Reply last = SysUtils.getLast(dataList);
                // With an empty list there is no last reply and no createDate, so the request is
                // the same as loadData's first-page request.
                if (last != null)
                    param.addParam("createDate", last.createdate);
                return api.getReplyListByUser(header(), param);
            }
        }, new ResponseConsumer<List<Reply>>(context) {
            @Override
            protected void consume(HttpResponse<List<Reply>> response) {
                if (response.errorInfo(context))
                    return;
                // An empty batch means there is nothing further to show: the user gets a toast and
                // the list stays unchanged. A non-empty batch is appended after the existing rows.
                if (response.data.isEmpty()) {
                    showToast(R.string.no_data_more);
                } else {
                    addDataList(response.data);
                }
            }
        }, new CommonCallback<Void>() {
            @Override
            public void callback(Void data) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_consult_my_reply;
    }

    @Override
    protected void buildAdapterView(ViewHolder holder, final Reply reply, int position) {
        // Prefixes the row with the name of the user this reply answered.
        holder.setText(R.id.text1, "回复" + reply.parent_user_name + "：");
        holder.setText(R.id.text2, reply.content);
        holder.setText(R.id.text3, DateFormatUtils.format(reply.createdate));
        // Tapping a row opens the consultation detail for the reply's consult_id. The click is
        // reported to the analytics helper after the activity is started.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConsultDetailActivity.class);
                intent.putExtra("consult_id", reply.consult_id);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
