/*
 * Shows a paged, pull-to-refresh list of the replies that getReplyListByParentUser returns for the
 * current userId. Each row shows the author's avatar, name, text and date, and opens the related
 * consultation when tapped. build sets up the list and the refresh layout, then loads the first
 * page. A pull-down reruns loadData, which replaces the list, and a pull-up runs LoadMore, which
 * appends the batch that follows the last row's createdate. Each request asks for 10 items and
 * hands sendRequset a callback that stops its own spinner.
 */
package com.torvitor.pinsdoctor.component.consult;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 回复我的
 */
public class ReplyToMeActivity extends BaseRecyclerViewActivity<Reply> {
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
        setTitle("回复我的");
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
                // No createDate is added here, so this request always asks for the first page,
                // whatever was loaded before.
                ParamMap param = newParam()
                        .addParam("size", 10)
                        .addParam("user_id", userId);
                return api.getReplyListByParentUser(header(), param);
            }
        }, new ResponseConsumer<List<Reply>>(context) {
            @Override
            protected void consume(HttpResponse<List<Reply>> response) {
                // When errorInfo reports a failure, the method stops here and the current rows are
                // kept.
                if (response.errorInfo(context))
                    return;
                // Replaces the whole list, dropping pages loaded by earlier pull-ups. The adapter
                // is then told all of its data changed, so every visible row is rebound.
                setDataList(response.data);
                adapter.notifyDataSetChanged();
            }
        }, new CommonCallback<Void>() {
            @Override
            public void callback(Void data) {
                // Only the pull-down spinner is finished here; LoadMore finishes the pull-up
                // spinner in its own callback.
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
                // The last row's createdate is the cursor. With 20 rows loaded, the 20th row's
                // date is sent, and the reply holds up to 10 rows that follow it.
                Reply last = SysUtils.getLast(dataList);
                // An empty list yields no cursor, and the request then matches loadData's
                // first-page request.
                if (last != null)
                    param.addParam("createDate", last.createdate);
                return api.getReplyListByParentUser(header(), param);
            }
        }, new ResponseConsumer<List<Reply>>(context) {
            @Override
            protected void consume(HttpResponse<List<Reply>> response) {
                if (response.errorInfo(context))
                    return;
                // An empty batch shows the "no more data" toast and leaves the list unchanged.
                // Otherwise the batch is appended after the existing rows.
                if (response.data.isEmpty()) {
                    showToast(R.string.no_data_more);
                } else {
                    addDataList(response.data);
                }
            }
        }, new CommonCallback<Void>() {
            @Override
            public void callback(Void data) {
                // Finishes the pull-up spinner whatever the outcome of consume.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_consult_reply_to;
    }

    @Override
    protected void buildAdapterView(ViewHolder holder, final Reply reply, int position) {
        ImageView imageView = (ImageView) holder.get(R.id.image);
        // Chooses the fallback icon: level 3 gets the patient icon, and every other value,
        // including 0, gets the doctor icon.
        int resId = reply.create_user_level == 3 ? R.mipmap.icon_default_patient : R.mipmap.icon_default_doctor;
        // A face url that is not null, empty or whitespace is loaded as a round image, with the
        // fallback icon also passed. Otherwise the fallback is set directly, so a recycled row
        // without a url does not keep an earlier author's picture.
        if (StringUtils.isNotBlank(reply.create_user_face_url)) {
            ImageUtils.displayRound(imageView, reply.create_user_face_url, resId);
        } else {
            imageView.setImageResource(resId);
        }
        holder.setText(R.id.text1, reply.createusername);
        holder.setText(R.id.text2, reply.content);
        holder.setText(R.id.text3, DateFormatUtils.format(reply.createdate));
        // Tapping a row opens the consultation detail for the reply's consult_id, and the click is
        // then reported to the analytics helper.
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
