/*
 * Shows the signed-in user's notices as a list with pull-to-refresh and load-more, and lets the
 * user mark them read one at a time or all at once. loadData asks for the first page (size 10) and
 * replaces the list. LoadMoreData sends the createdate of the last shown item as a cursor and
 * appends what comes back. Tapping an unread row posts a read request, then sets that item's
 * read_status to 1 and redraws. The title-right button first asks the server for the unread count,
 * and the answer decides which dialog opens. Both loads share dataList and adapter from the base
 * list activity.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Ant;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.doctor.business.UnreadBean;
import com.torvitor.pinsdoctor.component.home.business.NoticeBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class NoticeListActivity extends BaseRecyclerViewActivity<NoticeBean> {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sets up the title bar, list and refresh listeners, then loads the first page at once so the
     * screen is filled without a pull.
     */
    @Override
    protected void build() {
        setTitle("消息");
        setTitleRight("一键已读");
        setTitleRightColor(Color.parseColor("#3072F6"));
        // The button does not mark anything itself; getUnreadCount runs first so the dialog can
        // match the real unread state.
        setTitleRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUnreadCount();
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        setAdapter(recyclerview);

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
        loadData();
    }

    /**
     * The server's unread count picks the dialog. A count of 3 gives setAllNoticeReaded(true) and
     * a confirmation; a count of 0 or less gives the "nothing unread" notice.
     */
    private void getUnreadCount() {
        Ant.fly(context, apiService.getUnreadNoticeSize(new ParamMap().addParam("user_id", userId)), new Callback<UnreadBean>() {
            @Override
            public void onSuccess(UnreadBean unreadBean) {
                if(unreadBean.getUnread_count()>0){
                    setAllNoticeReaded(true);
                }else{
                    setAllNoticeReaded(false);
                }
            }
        });
    }

    /**
     * No createDate is sent, so this always asks for the newest page. setDataList replaces the
     * list, so a pull-to-refresh also resets paging. The third callback stops the refresh
     * indicator.
     */
    private void loadData() {
        sendRequset(new RequestFunction<List<NoticeBean>>() {
            @Override
            protected ObservableSource<HttpResponse<List<NoticeBean>>> createRequestObservable() {
                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                ParamMap param = newParam()
                        .addParam("size", 10)
                        .addParam("user_id", userId);
                return api.getNoticeList(header(), param);
            }
        }, new ResponseConsumer<List<NoticeBean>>(context) {
            @Override
            protected void consume(HttpResponse<List<NoticeBean>> response) {
                // When errorInfo reports an error, the method returns before setDataList, so the
                // old rows stay on screen.
                if (response.errorInfo(context))
                    return;
                setDataList(response.data);
            }

        }, new CommonCallback<Void>() {
            @Override
            public void callback(Void object) {
                refreshLayout.finishRefresh();
            }

        });
    }

    /**
     * Pages by cursor rather than by page number: the createdate of the last loaded item tells the
     * server where to continue.
     */
    private void LoadMoreData() {
        sendRequset(new Function<String, ObservableSource<HttpResponse<List<NoticeBean>>>>() {
            @Override
            public ObservableSource<HttpResponse<List<NoticeBean>>> apply(String s) throws Exception {
                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                ParamMap param = newParam().addParam("size", 10)
                        .addParam("user_id", userId);
                NoticeBean lastBean = SysUtils.getLast(dataList);
                // When getLast returns null, no createDate is added, and the request carries the
                // same parameters as loadData's.
                if (lastBean != null) {
                    param.addParam("createDate", lastBean.createdate);
                }
                return api.getNoticeList(header(), param);
            }
        }, new Consumer<HttpResponse<List<NoticeBean>>>() {
            @Override
            public void accept(HttpResponse<List<NoticeBean>> response) throws Exception {
                // The load-more indicator is stopped before the success check, so it also stops
                // when the request fails.
                refreshLayout.finishLoadMore();
                if (!response.success) {
                    return;
                }
                // An empty page is read as the end of the data: the user sees a toast and the list
                // is left as it is.
                if (response.data.isEmpty()) {
                    showToast(R.string.no_data_more);
                } else {
                    addDataList(response.data);
                }
            }
        });
    }

    @Override
    protected void buildAdapterView(ViewHolder holder, NoticeBean noticeBean, int position) {
        ImageView image = (ImageView) holder.get(R.id.image);
        image.setImageResource(R.mipmap.icon_trumpet);
        holder.setText(R.id.title, noticeBean.title);
        holder.setText(R.id.content, noticeBean.message);
        holder.setText(R.id.createdateView, DateFormatUtils.format(noticeBean.createdate));
        ImageView iconDot = (ImageView) holder.get(R.id.icon_dot);

        //未读的通知需要显示小红点
        if (noticeBean.read_status == 0) {
            UiUtils.show(iconDot);
        }else{
            UiUtils.hide(iconDot);
        }

        //点击查看详情需要通知后台+小红点取消
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReadRequest(noticeBean);
            }
        });
    }

    /**
     * Only a read_status of 1 skips the request, so a second tap on an already-read item sends
     * nothing. The request runs in the background.
     */
    private void sendReadRequest(NoticeBean noticeBean) {
        if (noticeBean.read_status == 1)//已读,不需要再发送
            return;

        sendRequsetBackground(new Function<String, ObservableSource<HttpResponse<Object>>>() {
            @Override
            public ObservableSource<HttpResponse<Object>> apply(String s) throws Exception {
                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                ParamMap param = newParam()
                        .addParam("id", noticeBean.id);
                return api.setNoticeRead(header(), param);
            }
        }, new ResponseConsumer<Object>(context) {
            @Override
            protected void consume(HttpResponse<Object> response) {
                if (response.errorInfo(context))
                    return;
                //设置状态为已读
                noticeBean.read_status = 1;
                // The whole adapter is refreshed because only the bean changed and its position is
                // not tracked here; the rebind hides the dot.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * With unread notices, a cancellable dialog asks for confirmation. On OK, markAllRead is
     * called, and on success loadData reloads the first page so the read states come from the
     * server. With none unread, only a single-button notice is shown.
     */
    private void setAllNoticeReaded(boolean hasUnread) {
        if(hasUnread) {
            AlertDialog alertDialog = AlertDialog.showDialog(context, "确认将所有未读消息置为已读吗？");
            //设置取消按钮
            alertDialog.showCancelButton(true);
            alertDialog.setOnOkListener(new AlertDialog.OnOkListener() {
                @Override
                public boolean callback() {
                    ant.run(apiService.markAllRead(new ParamMap().addParam("user_id", userId)), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            loadData();
                        }
                    });
                    return false;
                }
            });
        }else{
            AlertDialog alertDialog = AlertDialog.showDialog(context, "您暂时没有未读消息");
            //设置取消按钮
            alertDialog.showCancelButton(false);
            alertDialog.setOkLabel("知道了");
        }
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_notice_list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

}
