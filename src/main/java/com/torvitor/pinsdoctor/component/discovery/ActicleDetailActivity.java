/*
 * Shows one discovery article in an embedded web view and lets the user share it to WeChat or
 * toggle whether it is collected. build reads the article id from the launch intent, sets up the
 * two share buttons and then calls loadData. The share and collect handlers all read mBean, which
 * is filled only once the detail request succeeds. The star's selected state serves as the current
 * collected flag: clickCollect sends collect_id while the star is selected, then flips the
 * selection, adjusts startNum and stores the returned id back in mBean. For an article marked
 * deleted or unpublished, the collect request is sent again with the existing collect_id, and the
 * screen closes.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.discovery.business.ArticleDetail;
import com.torvitor.pinsdoctor.component.doctor.collect.business.CollectionEvent;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.discovery.business.DiscoveryApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.ShareWindow;
import com.torvitor.pinsdoctor.wxapi.WXEntryActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class ActicleDetailActivity extends BaseActivity {

    @BindView(com.netease.nim.uikit.R.id.ll_container)
    LinearLayout container;
    @BindView(R.id.mAgent)
    LinearLayout mAgent;
    @BindView(R.id.tv_star_num)
    TextView tvStarNum;
    @BindView(R.id.image_star)
    ImageView imageStar;
    @BindView(R.id.image_forward)
    ImageView imageForward;
    /**
     * Key for the int extra; startActivity writes it and build reads it, so both must use this
     * same key.
     */
    private static String ACRTICLE_ID = "ArticleId";

    private int id;
    private ArticleDetail mBean;
    /**
     * Local copy of the collect count, so the label can change on each toggle without fetching the
     * article again.
     */
    int startNum = 0;
    ShareWindow shareWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acticle_detail;
    }

    @Override
    protected void build() {
        // Falls back to 0 when the activity is launched without the extra, and 0 is then sent as
        // the article id.
        id = getIntent().getIntExtra(ACRTICLE_ID, 0);
        setTitle("发现");
        // The container stays hidden until a usable article arrives; a failed response leaves it
        // hidden.
        UiUtils.hide(container);
        shareWindow = new ShareWindow(context);
        shareWindow.setOnClickListener1(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                shareWindow.dismiss();
                                                // mBean is non-null here because clickForward only
                                                // shows the share window after the article has
                                                // loaded.
                                                WXEntryActivity.shareToWeixinSession(context, mBean.getTitle(), mBean.getAbstractX(), mBean.getLink_src());
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }
        );
        shareWindow.setOnClickListener2(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                shareWindow.dismiss();
                                                WXEntryActivity.shareToWeixinTimeline(context, mBean.getTitle(), mBean.getAbstractX(), mBean.getLink_src());
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        }
        );
        loadData();
    }

    private void loadData() {
        sendRequset(new Function<String, ObservableSource<HttpResponse<ArticleDetail>>>() {
            @Override
            public ObservableSource<HttpResponse<ArticleDetail>> apply(String s) throws Exception {
                return RetrofitTools.createApi(DiscoveryApi.class).getArticleDetail(header(), newParam().addParam("id", id));
            }
        }, new Consumer<HttpResponse<ArticleDetail>>() {
            @Override
            public void accept(HttpResponse<ArticleDetail> response) throws Exception {
                if (!response.success) {
                    return;
                } else if (response.data.getDelete_flg() != 0 || response.data.getPublish_status() == 0) {
                    showToast("该文章已经被删除");
                    // mBean must be set before clickCollect, which reads it. Forcing the star to
                    // selected makes that request carry the existing collect_id.
                    if (response.data.getCollect_id() != 0) {
                        mBean = response.data;
                        imageStar.setSelected(true);
                        clickCollect();
                    }

                    // finish runs right after clickCollect queues its request, without waiting for
                    // that request's result.
                    finish();
                } else {
                    UiUtils.show(container);
                    mBean = response.data;
                    initView(mBean);
                    startNum = mBean.getCollect_count();
                    tvStarNum.setText(String.valueOf(mBean.getCollect_count()));
                    // A positive collect_id means the article is already collected.
                    imageStar.setSelected(mBean.getCollect_id() > 0);
                }
            }
        });
    }

    private void initView(ArticleDetail data) {

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills mAgent.
        AgentWeb.with(ActicleDetailActivity.this)
                .setAgentWebParent(mAgent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                })
                .createAgentWeb()
                .ready()
                .go(data.getLink_src());
    }

    /**
     * Used by ArticleFragment's list rows and banner pages to open an article by id.
     */
    public static void startActivity(Context ctx, int id) {
        Intent intent = new Intent(ctx, ActicleDetailActivity.class);
        intent.putExtra(ACRTICLE_ID, id);
        ctx.startActivity(intent);
    }

    @OnClick(R.id.image_forward)
    protected void clickForward() {
        // Ignores taps until the detail request has filled mBean.
        if (mBean == null)
            return;
        shareWindow.show(mAgent);
    }

    @OnClick(R.id.image_star)
    protected void clickCollect() {
        sendRequset(new Function<String, ObservableSource<HttpResponse<Integer>>>() {
            @Override
            public ObservableSource<HttpResponse<Integer>> apply(String s) throws Exception {
                DiscoveryApi api = RetrofitTools.createApi(DiscoveryApi.class);
                // article_id and module are always sent. collect_id is added only while the star
                // is selected, so the request differs between the collected and not-collected
                // states.
                ParamMap param = newParam().addParam("article_id", mBean.getId()).addParam("module", mBean.getModule());
                if (imageStar.isSelected()) {
                    param.addParam("collect_id", mBean.getCollect_id());
                }
                return api.addCollection(header(), param);
            }
        }, new Consumer<HttpResponse<Integer>>() {
            @Override
            public void accept(HttpResponse<Integer> response) throws Exception {
                // The event is posted before the error check, so listeners are notified even when
                // the request fails.
                EventBus.getDefault().post(new CollectionEvent());
                if (response.error()) {
                    showToast(R.string.network_error);
                } else {
                    // Example: with startNum 5 and the star selected, the label becomes 4 and the
                    // star is deselected; if the star was not selected, the label becomes 6 and
                    // the star is selected.
                    if (imageStar.isSelected()) {
                        tvStarNum.setText(String.valueOf(--startNum));
                    } else {
                        tvStarNum.setText(String.valueOf(++startNum));
                    }
                    imageStar.setSelected(!imageStar.isSelected());
                    // Stores the id returned by the server, so the next toggle sends that id.
                    mBean.setCollect_id(response.data);
                }
            }
        });
    }

}
