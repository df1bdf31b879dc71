package com.torvitor.pinsdoctor.component.doctor.collect;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.consult.ConsultDetailActivity;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectBean;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectionEvent;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.home.business.DoctorApi;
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

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists collected consultations. Each request asks for 10 rows, and the createdate of the last
 * loaded row is the cursor for the next page.
 */
public class CollectConsultFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<CollectBean> dataList = new ArrayList<>();

    /**
     * Reads dataList directly, so every change to the list must be followed by a notify call to
     * keep getItemCount in step with the rows.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself. Passing true
            // would add the view to the parent twice.
            View view = layoutInflater.inflate(R.layout.adapter_consult_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CollectBean collectBean = dataList.get(position);
            holder.setText(R.id.text_view, collectBean.title);
            ImageView icon = (ImageView) holder.get(R.id.user_face);
            // Both branches set the image, because holders are recycled and would otherwise keep
            // the previous row's picture. A null or blank URL goes straight to the default icon.
            if (StringUtils.isNotBlank(collectBean.image_url)) {
                ImageUtils.displayRound(icon, collectBean.image_url, R.mipmap.icon_default_patient);
            } else {
                icon.setImageResource(R.mipmap.icon_default_patient);

            }
            holder.setText(R.id.contentView, collectBean.content);
            // The listener is replaced on every bind, so a recycled holder opens the consultation
            // of the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConsultDetailActivity.class);
                    intent.putExtra("consult_id", collectBean.business_id);
                    startActivity(intent);
                    // Reports the click to the analytics auto-tracker.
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
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void build() {
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        recyclerview.setAdapter(adapter);
        loadData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        // Subscribes to CollectionEvent, and each event reloads the first page.
        SysUtils.registerEvent(this);
    }


    /**
     * Loads the first page. No createDate is sent, so the newest 10 rows come back and replace the
     * whole list. On failure the old rows stay.
     */
    private void loadData() {
        context.sendRequset(new RequestFunction<List<CollectBean>>() {

            @Override
            protected ObservableSource<HttpResponse<List<CollectBean>>> createRequestObservable() {

                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                ParamMap param = newParam().addParam("size", 10).addParam("module", MODULE);

                return api.getCollectionList(header(), param);
            }
        }, new ResponseConsumer<List<CollectBean>>(context) {
            @Override
            protected void consume(HttpResponse<List<CollectBean>> result) {
                // Stops the spinner before the success check, so a failed request does not leave
                // it spinning.
                refreshLayout.finishRefresh();
                if (!result.success) {
                    return;
                }
                dataList.clear();
                dataList.addAll(result.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the page after the last loaded row. With an empty list no createDate is sent, so
     * this is the same request as the first page.
     */
    private void LoadMore() {
        context.sendRequset(new RequestFunction<List<CollectBean>>() {

            @Override
            protected ObservableSource<HttpResponse<List<CollectBean>>> createRequestObservable() {

                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                ParamMap param = newParam().addParam("size", 10).addParam("module", MODULE);
                // 以最后一条的时间作为分页起点
                CollectBean collectBean = SysUtils.getLast(dataList);
                if (collectBean != null) {
                    // For example, after 10 rows are loaded, the 10th row's createdate becomes the
                    // starting point for rows 11 to 20.
                    param.addParam("createDate", collectBean.createdate);
                }
                return api.getCollectionList(header(), param);
            }
        }, new ResponseConsumer<List<CollectBean>>(context) {
            @Override
            protected void consume(HttpResponse<List<CollectBean>> result) {
                refreshLayout.finishLoadMore();
                if (!result.success) {
                    return;
                }
                // An empty page means the end was reached. The list is left untouched, so further
                // pulls only repeat the toast.
                if (result.data.isEmpty()) {
                    showToast(R.string.no_data_more);
                } else {
                    dataList.addAll(result.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Sent as "module" by both refresh and load-more, so both query the same list.
     */
    public static final int MODULE = 401;


    /**
     * Fragments need a public no-arg constructor so the framework can recreate them.
     */
    public CollectConsultFragment() {

    }


    /**
     * Any CollectionEvent on the bus discards extra loaded pages and reloads only the first 10
     * rows.
     */
    @Subscribe
    public void onEvent(CollectionEvent event) {

        loadData();
    }

}
