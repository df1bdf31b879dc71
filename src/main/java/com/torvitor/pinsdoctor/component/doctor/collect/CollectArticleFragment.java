/*
 * Lists collected articles in a RecyclerView inside a pull-to-refresh layout and opens an
 * article's detail screen on tap. mArticleList is the single data source shared by the adapter,
 * loadData and LoadMoreData: loadData replaces it with the first page, LoadMoreData appends the
 * next page keyed on the last item's createdate, and each change is followed by
 * notifyDataSetChanged. build wires the views first, then starts the first load, attaches the
 * refresh and load-more listeners and registers for events, so a CollectionEvent triggers a fresh
 * first-page load.
 */
package com.torvitor.pinsdoctor.component.doctor.collect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.discovery.ActicleDetailActivity;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectBean;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectionEvent;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.home.business.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CollectArticleFragment extends BaseFragment {

  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * Change this only together with a notifyDataSetChanged call, since the adapter reads its size
   * and items straight from this list.
   */
  protected List<CollectBean> mArticleList = new ArrayList<>();
  protected Adapter articleAdapter = new Adapter<ViewHolder>() {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = layoutInflater.inflate(R.layout.item_discovery_list102, parent, false);
      ViewHolder holder = new ViewHolder(view);
      return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
      ConstraintLayout containter = (ConstraintLayout) holder.get(R.id.container);
      TextView titleView = (TextView) holder.get(R.id.title);
      ImageView imageView = (ImageView) holder.get(R.id.imageview);
      TextView abstractx = (TextView) holder.get(R.id.abstractx);

      final CollectBean bean = mArticleList.get(position);
      titleView.setText(bean.title);
      ImageUtils.display(imageView, bean.image_url, R.mipmap.icon_default);
      // The abstractx view is given the formatted createdate, not an abstract.
      abstractx.setText(DateFormatUtils.format(bean.createdate));
      containter.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the list again at click time rather than using bean, so the id comes from
          // whatever item sits at this position when tapped.
          ActicleDetailActivity.startActivity(context, mArticleList.get(position).business_id);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    @Override
    public int getItemCount() {
      return mArticleList.size();
    }
  };

  @Override
  protected void build() {
    initView();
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
        LoadMoreData();
      }
    });
    // Registration is what lets onEvent below receive CollectionEvent posts.
    SysUtils.registerEvent(this);
  }

  /**
   * Fetches the first page and, when it succeeds, discards the old contents and puts the new items
   * in their place; on an error the current list stays as it was and a toast is shown. The third
   * argument stops the refresh indicator.
   */
  private void loadData() {
    context.sendRequset(new RequestFunction<List<CollectBean>>() {
      @Override
      protected ObservableSource<HttpResponse<List<CollectBean>>> createRequestObservable() {
        DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
        // The first page sends no createDate, only size 10 and module 302, the same pair
        // LoadMoreData sends.
        ParamMap param = newParam().addParam("size", 10).addParam("module", 302);
        return api.getCollectionList(header(), param);
      }
    }, new ResponseConsumer<List<CollectBean>>(context) {
      @Override
      protected void consume(HttpResponse<List<CollectBean>> listHttpResponse) {
        if (listHttpResponse.error()) {
          showToast(R.string.network_error);
          return;
        }
        mArticleList.clear();
        mArticleList.addAll(listHttpResponse.data);
        articleAdapter.notifyDataSetChanged();
      }
    }, new CommonCallback<Void>() {
      @Override
      public void callback(Void data) {
        refreshLayout.finishRefresh();
      }
    });
  }

  /**
   * Requests the page after the current one, keyed on time rather than an offset. With three items
   * loaded, the createdate from SysUtils.getLast goes out as createDate; with none loaded the
   * parameter is left off and the request matches loadData's. An empty result shows the
   * no-more-data toast and leaves the list alone, and other results are appended in arrival order.
   */
  private void LoadMoreData() {
    context.sendRequset(new Function<String, ObservableSource<HttpResponse<List<CollectBean>>>>() {
      @Override
      public ObservableSource<HttpResponse<List<CollectBean>>> apply(String s) throws Exception {
        DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
        ParamMap param = newParam().addParam("size", 10).addParam("module", 302);
        if (mArticleList != null && !mArticleList.isEmpty()) {
          param.addParam("createDate", SysUtils.getLast(mArticleList).createdate);
        }
        return api.getCollectionList(header(), param);
      }
    }, new Consumer<HttpResponse<List<CollectBean>>>() {
      @Override
      public void accept(HttpResponse<List<CollectBean>> listHttpResponse) throws Exception {
        refreshLayout.finishLoadMore();
        if (listHttpResponse.error()) {
          showToast(R.string.network_error);
          return;
        }

        if (listHttpResponse.data.isEmpty()) {
          showToast(R.string.no_data_more);
        } else {
          mArticleList.addAll(listHttpResponse.data);
          articleAdapter.notifyDataSetChanged();
        }
      }
    }, new CommonCallback<Void>() {
      @Override
      public void callback(Void data) {
        refreshLayout.finishLoadMore();
      }
    });
  }

  private void initView() {
    // The layout manager and adapter are set here, before loadData, so the first response has a
    // list to notify.
    recyclerview.addItemDecoration(new RecycleViewDivider(context));
    recyclerview.setLayoutManager(new LinearLayoutManager(context));
    recyclerview.setAdapter(articleAdapter);
  }


  /**
   * Any CollectionEvent reloads from the first page, which also drops pages added by load-more.
   */
  @Subscribe
  public void onEvent(CollectionEvent event) {
    loadData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recyclerview;
  }
}
