/*
 * Shows the user's consult questions in a pull-to-refresh list with paging. build wires the
 * adapter and refresh listeners and runs the first load. loadData replaces dataList with the first
 * page of 10, and LoadMore appends the next page keyed by the last row. The adapter reads dataList
 * directly, so each change is followed by notifyDataSetChanged. Tapping a row opens its detail
 * screen.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.consult.ConsultDetailActivity;
import com.torvitor.pinsdoctor.component.consult.business.ConsultListBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.consult.business.ConsultApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题
 */
public class ConsultListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter and both loaders share this list. It is changed only in the response consumers,
     * and each change must be followed by a notify call or the RecyclerView shows stale rows.
     */
    List<ConsultListBean> dataList = new ArrayList<>();
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.adapter_consult_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The bean is captured as final so the click listener, which is reset on every bind,
            // always refers to the row this holder currently shows.
            final ConsultListBean consultListBean = dataList.get(position);
            holder.setText(R.id.text_view, consultListBean.title);
            ImageUtils.displayRound((ImageView) holder.get(R.id.user_face), consultListBean.createuser_face_url, R.mipmap.icon_default_patient);
            holder.setText(R.id.contentView, consultListBean.content);
            // Counts are shown with a suffix, e.g. a collect_count of 5 becomes "5 收藏".
            holder.setText(R.id.collect_button, consultListBean.collect_count + " 收藏");
            holder.setText(R.id.comment_button, consultListBean.reply_count + " 评论");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConsultDetailActivity.class);
                    // The detail screen receives the row's id under the key "consult_id".
                    intent.putExtra("consult_id", consultListBean.id);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }


    };

    @Override
    protected void build() {
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        // The adapter is attached before the first load so the notifyDataSetChanged in its
        // consumer reaches the list.
        recyclerview.setAdapter(adapter);

        loadData();

        // Pull-to-refresh reruns the first-page query, which replaces the list; pulling up appends
        // the next page.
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

    }

    private void loadData() {
        context.sendRequset(new RequestFunction<List<ConsultListBean>>() {
            @Override
            protected ObservableSource<HttpResponse<List<ConsultListBean>>> createRequestObservable() {
                ConsultApi consultApi = RetrofitTools.createApi(ConsultApi.class);
                // Unlike LoadMore, no createDate cursor is sent, so this requests the start of the
                // list: 10 rows for userId.
                ParamMap params = newParam().addParam("size", 10).addParam("createuserid", userId);
                return consultApi.getConsultList(header(), params);
            }
        }, new ResponseConsumer<List<ConsultListBean>>(context) {
            @Override
            protected void consume(HttpResponse<List<ConsultListBean>> response) {
                // The spinner is stopped before the success check so that a failed response does
                // not leave it running.
                refreshLayout.finishRefresh();
                if (!response.success) return;
                // Clearing and then adding replaces the whole list, so a refresh discards any
                // pages loaded earlier.
                dataList.clear();
                dataList.addAll(response.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void LoadMore() {
        context.sendRequset(new RequestFunction<List<ConsultListBean>>() {
            @Override
            protected ObservableSource<HttpResponse<List<ConsultListBean>>> createRequestObservable() {
                ConsultApi consultApi = RetrofitTools.createApi(ConsultApi.class);
                // The next page is keyed by the last row's createdate. With an empty list no
                // createDate is sent and the request carries only the size and the user filter.
                ParamMap params = newParam().addParam("size", 10).addParam("createuserid", userId);
                ConsultListBean last = SysUtils.getLast(dataList);
                if (last != null) params.addParam("createDate", last.createdate);
                return consultApi.getConsultList(header(), params);
            }
        }, new ResponseConsumer<List<ConsultListBean>>(context) {
            @Override
            protected void consume(HttpResponse<List<ConsultListBean>> response) {
                // This follows the same order as the refresh path, so the footer stops even when
                // the request fails.
                refreshLayout.finishLoadMore();
                if (!response.success) return;
                // An empty page means nothing further remains, so the user gets a toast and the
                // list is left as it is. For example, with 10 rows shown and an empty response,
                // the list keeps its 10 rows.
                if (response.data.isEmpty()) showToast(R.string.no_data_more);
                else {
                    // Rows are appended after the existing ones, so with 10 shown and 10 returned
                    // the adapter then reports 20.
                    dataList.addAll(response.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }
}
