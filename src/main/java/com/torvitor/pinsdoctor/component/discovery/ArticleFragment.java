/*
 * Shows the discovery article tab: an auto-scrolling picture banner with page dots above a paged
 * list of articles, with pull-to-refresh and load-more. A refresh sends the banner request and the
 * first-page list request together as one merged request, each with its own response handler, and
 * ends the refresh spinner in the completion callback. Load-more asks for ten more articles, using
 * the createdate of the last loaded item as the cursor, and appends them. Both adapters read
 * mPictureList and mArticleList directly, so a list must be updated before its adapter is notified
 * or replaced. Tapping a banner page or a row opens ActicleDetailActivity with that item's id.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseFragment;
import com.torvitor.pinsdoctor.component.discovery.business.ArticleBean;
import com.torvitor.pinsdoctor.component.discovery.business.ArticlePictureBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.discovery.business.DiscoveryApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.BlankResponsConsumer;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseFunction;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.AutoScrollViewPager;
import com.torvitor.pinsdoctor.view.Dot;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment {
    /**
     * View-type values compared against each article's show_style, which getItemViewType returns
     * unchanged.
     */
    public static final int ARTICLE_SHOW_COMMON = 101;
    public static final int ARTICLE_SHOW_PICTURE = 102;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loopviewpager)
    AutoScrollViewPager loopviewpager;

    @BindView(R.id.ll_dots)
    LinearLayout llDots;//轮询的圆点图片

    /**
     * Module code sent with every banner and list request in this fragment.
     */
    public static final int MODULE = 302;

    /**
     * Backing list for MyPagerAdapter and initDots; it is replaced on each successful banner load.
     */
    private List<ArticlePictureBean> mPictureList = new ArrayList<>();
    private List<ArticleBean> mArticleList = new ArrayList<>();
    MyPagerAdapter picAdapter;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_article;
    }

    @Override
    protected void build() {
        // initView attaches articleAdapter and the page listener before the first load is sent.
        initView();
        loadData();
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMoreData();
            }
        });
    }


    private void loadData() {
        context.sendRequset(new RequestFunction<Object>() {
            @Override
            protected ObservableSource<HttpResponse<Object>> createRequestObservable() {
                DiscoveryApi api = RetrofitTools.createApi(DiscoveryApi.class);
                // The banner request passes size 5; the list requests pass size 10.
                ParamMap param1 = newParam().addParam("size", 5).addParam("module", MODULE);
                Observable ob1 = context.addResponseFunction(api.getArticlePicture(header(), param1), new ResponseFunction<List<ArticlePictureBean>>() {
                    @Override
                    protected void consume(HttpResponse<List<ArticlePictureBean>> response) {
                        // A failure or an empty result hides the banner and leaves the old
                        // pictures in mPictureList.
                        if (!response.success || response.data.isEmpty()) {
                            UiUtils.hide(loopviewpager);
                            return;
                        }
                        loopviewpager.setVisibility(View.VISIBLE);
                        mPictureList.clear();
                        mPictureList.addAll(response.data);
                        // The dots are rebuilt from the new pictures before the new adapter is
                        // set, giving one dot per picture.
                        initDots();
                        picAdapter = new MyPagerAdapter();
                        loopviewpager.setAdapter(picAdapter);
                    }
                });

                ParamMap param2 = newParam().addParam("size", 10).addParam("module", MODULE);
                Observable ob2 = context.addResponseFunction(api.getArticleList(header(), param2), new ResponseFunction<List<ArticleBean>>() {
                    @Override
                    protected void consume(HttpResponse<List<ArticleBean>> response) {
                        if (!response.success)
                            return;
                        // A refresh replaces the whole list rather than appending to it.
                        mArticleList.clear();
                        mArticleList.addAll(response.data);
                        articleAdapter.notifyDataSetChanged();
                    }
                }, true);

                // merge emits both responses in whatever order they arrive; each ResponseFunction
                // handles only its own response.
                return Observable.merge(ob1, ob2);
            }
        }, new BlankResponsConsumer(context), new CommonCallback<Void>() {
            @Override
            public void callback(Void v) {
                // Runs when the request finishes, so the refresh spinner stops after either
                // outcome.
                refreshLayout.finishRefresh();
            }
        }, false);
    }

    private void LoadMoreData() {
        context.sendRequset(new Function<String, ObservableSource<HttpResponse<List<ArticleBean>>>>() {
            @Override
            public ObservableSource<HttpResponse<List<ArticleBean>>> apply(String s) throws Exception {
                DiscoveryApi api = RetrofitTools.createApi(DiscoveryApi.class);
                ParamMap param = newParam().addParam("size", 10).addParam("module", MODULE);
                // With an empty list no createDate is sent, so the request is the same as a
                // first-page load.
                if (mArticleList != null && !mArticleList.isEmpty())
                    param.addParam("createDate", ((ArticleBean) SysUtils.getLast(mArticleList)).getCreatedate());
                return api.getArticleList(header(), param);
            }
        }, new Consumer<HttpResponse<List<ArticleBean>>>() {
            @Override
            public void accept(HttpResponse<List<ArticleBean>> response) throws Exception {
                if (!response.success)
                    return;
                // An empty page means no more articles: a toast is shown and nothing is appended.
                if (response.data.isEmpty()) {
                    showToast(R.string.no_data_more);
                    return;
                }
                mArticleList.addAll(response.data);
                articleAdapter.notifyDataSetChanged();
            }
        }, new CommonCallback<Void>() {
            @Override
            public void callback(Void v) {
                refreshLayout.finishLoadMore();
            }
        }, false);
    }

    private void initView() {
        recyclerView.addItemDecoration(new RecycleViewDivider(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(articleAdapter);

        loopviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (llDots == null)
                    return;
                // Recolors every dot on each page change. Example: with five dots and position 2,
                // only the third dot gets C_1A75D2 and the others get C_F1F8FF.
                for (int i = 0; i < llDots.getChildCount(); i++) {
                    Dot dot = (Dot) llDots.getChildAt(i);
                    if (i == position) {
                        dot.setDotColor(R.color.C_1A75D2);
                    } else {
                        dot.setDotColor(R.color.C_F1F8FF);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        loopviewpager.setCycle(true);
        // Starts with an adapter over the still-empty picture list; a successful banner load
        // replaces it.
        picAdapter = new MyPagerAdapter();
        loopviewpager.setAdapter(picAdapter);
    }

    private void initDots() {
        llDots.removeAllViews();
        for (int i = 0; i < mPictureList.size(); i++) {
            Dot dot = new Dot(context);
            //设置宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置间距
            params.setMargins(5, 5, 5, 5);

            // The first dot starts highlighted, to match page 0 of the adapter set right after.
            if (i == 0) {
                dot.setDotColor(R.color.C_1A75D2);
            } else {
                dot.setDotColor(R.color.C_F1F8FF);
            }
            llDots.addView(dot, params);
        }
    }

     /**
      * Created as a field initializer, so it exists before initView attaches it and before any
      * response calls notifyDataSetChanged.
      */
     RecyclerView.Adapter articleAdapter = new RecyclerView.Adapter<ViewHolder>() {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // viewType is the article's show_style: 101 inflates the title-only layout, and 102 or
            // any other value inflates the picture layout.
            switch (viewType) {
                case ARTICLE_SHOW_COMMON://只有标题的列表
                    view = layoutInflater.inflate(R.layout.item_discovery_list101, parent, false);
                    break;
                case ARTICLE_SHOW_PICTURE://有图的列表
                    view = layoutInflater.inflate(R.layout.item_discovery_list102, parent, false);
                    break;
                default:
                    view = layoutInflater.inflate(R.layout.item_discovery_list102, parent, false);
                    break;
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Both row layouts need the container, title, imageview and abstractx ids, because all
            // four are looked up whatever the view type.
            ConstraintLayout container = (ConstraintLayout) holder.get(R.id.container);
            TextView tvTitle = (TextView) holder.get(R.id.title);
            ImageView imageView = (ImageView) holder.get(R.id.imageview);
            TextView tvContent = (TextView) holder.get(R.id.abstractx);
            ArticleBean itemBean = mArticleList.get(position);
            tvTitle.setText(itemBean.getTitle());
            ImageUtils.displayRound(imageView, itemBean.getImage_src(), R.mipmap.icon_default);
            // The abstractx view is filled with the article's source.
            tvContent.setText(itemBean.getSource());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list when the row is clicked, using the position the row was bound
                    // with.
                    ActicleDetailActivity.startActivity(context, mArticleList.get(position).getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return mArticleList.get(position).getShow_style();
        }

        @Override
        public int getItemCount() {
            return mArticleList.size();
        }
    };

    /**
     * Pager adapter over mPictureList; each page is inflated when it is needed and removed again
     * in destroyItem.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPictureList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View item = View.inflate(context, R.layout.item_discovery_pic, null);
            ImageView image = (ImageView) item.findViewById(com.lihang.R.id.image);
            TextView textView = (TextView) item.findViewById(R.id.text);
            textView.setText(mPictureList.get(position).getTitle());
            ImageUtils.display(image, mPictureList.get(position).getImage_src(), R.mipmap.ic_global_img_default);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActicleDetailActivity.startActivity(context, mPictureList.get(position).getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The page is attached to the pager's container here, and the same view is returned as
            // its key.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
