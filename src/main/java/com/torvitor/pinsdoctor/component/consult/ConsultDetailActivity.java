/*
 * Shows one consultation with its replies in a paged list, and lets the user post replies, answer
 * a specific reply, like or unlike replies and delete their own. build() sets up the header view,
 * which ConsultDetailPresenter fills with the detail, inside a Bookends wrapper around
 * replyAdapter. It also wires pull-to-refresh and load-more, builds a delete popup, and then calls
 * loadData. loadData merges the detail request with a request for the first 10 replies, and
 * LoadMore fetches the next 10 after the last loaded createdate. Two pieces of state are shared:
 * dataList backs the adapter, and replyId records the last tapped reply for the send and delete
 * requests.
 */
package com.torvitor.pinsdoctor.component.consult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.consult.business.ConsultDetail;
import com.torvitor.pinsdoctor.component.consult.business.ConsultDetailPresenter;
import com.torvitor.pinsdoctor.component.consult.business.Reply;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.consult.business.ConsultApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.BlankResponsConsumer;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.support.http.common.ResponseFunction;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.torvitor.pinsdoctor.view.recycleView.Bookends;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConsultDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the consultation id; build() falls back to 0 when the extra is absent,
     * and that 0 is still sent in every request.
     */
    public static final String P_CONSULT_ID = "consult_id";
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.comment_layout)
    ViewGroup commentLayout;
    @BindView(R.id.comment_content)
    EditText commentContent;
    /**
     * Popup holding the single delete action; row taps open it only on replies whose creator id
     * matches the current userId.
     */
    MenuWindow menuWindow;
    int consultId;
    ConsultDetailPresenter presenter;
    View headerView;
    /**
     * Adapter actually set on the RecyclerView; it carries headerView above the reply rows, so
     * list changes are notified through this wrapper rather than replyAdapter.
     */
    Bookends<RecyclerView.Adapter<ViewHolder>> mainAdapter;
    /**
     * Reply rows in display order. loadData replaces its contents, LoadMore appends to it, and
     * praise edits its items in place.
     */
    List<Reply> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_detail;
    }

    @Override
    protected void build() {
        setTitle("咨询详情");
        consultId = getIntent().getIntExtra(P_CONSULT_ID, 0);

        // Inflated without a parent because Bookends, not the RecyclerView, attaches it as a
        // header.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_consult_detail_header, null);
        presenter = new ConsultDetailPresenter(this, headerView);
        // Tapping the header resets replyId to 0, so the next send carries no reply_id and answers
        // the consultation itself.
        headerView.setOnClickListener(view -> {
            replyId = 0;
            commentContent.setHint("回复");
            UiUtils.showInputMethod(context, commentContent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // replyAdapter is an instance field initializer, so it already exists when build() runs.
        mainAdapter = new Bookends<>(replyAdapter);
        mainAdapter.addHeader(headerView);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        recyclerview.setAdapter(mainAdapter);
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
        menuWindow = new MenuWindow(context);
        // Delete flow: dismiss the popup, ask for confirmation, then call deleteReply with the
        // replyId set by the row tap that opened this menu.
        menuWindow.addButton("删除", view -> {
            menuWindow.dismiss();
            AlertDialog.showDialog(context, "确定删除吗？", () -> {
                sendRequset(
                        new Function<String, ObservableSource<HttpResponse<Object>>>() {
                            @Override
                            public ObservableSource<HttpResponse<Object>> apply(String s) throws Exception {
                                ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                                ParamMap paramMap = newParam()
                                        .addParam("id", replyId);
                                return api.deleteReply(header(), paramMap);
                            }
                        },
                        new ResponseConsumer<Object>(context) {
                            @Override
                            protected void consume(HttpResponse<Object> response) {
                                if (response.errorInfo(context))
                                    return;
                                // On success the refresh indicator is shown and the detail plus
                                // first page are reloaded, so the deleted row disappears.
                                refreshLayout.autoRefresh();
                                loadData();
                            }
                        });
                return true;
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        loadData();
    }

    /**
     * Keyset paging: sends the createdate of the last reply in dataList with size 10. When
     * dataList is empty no createDate is added, so the request matches the first page.
     */
    private void LoadMore() {
        sendRequset(
                new RequestFunction<List<Reply>>() {
                    @Override
                    protected ObservableSource<HttpResponse<List<Reply>>> createRequestObservable() {
                        ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                        ParamMap paramMap = newParam()
                                .addParam("consult_id", consultId)
                                .addParam("size", 10);
                        Reply lastHandlerProject = SysUtils.getLast(dataList);
                        if (lastHandlerProject != null) {
                            paramMap.addParam("createDate", lastHandlerProject.createdate);
                        }
                        return api.getReplyList(header(), paramMap);
                    }
                },
                new ResponseConsumer<List<Reply>>(context) {
                    @Override
                    protected void consume(HttpResponse<List<Reply>> response) {
                        // Called before the success check so the load-more spinner stops on
                        // failures too.
                        refreshLayout.finishLoadMore();
                        if (!response.success) return;
                        // An empty page only shows the no-more-data toast; dataList and the
                        // adapter stay unchanged.
                        if (response.data.isEmpty()) {
                            showToast(R.string.no_data_more);
                        } else {
                            dataList.addAll(response.data);
                            mainAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Full reload: builds two requests, the consultation detail and the first 10 replies. It
     * merges them into one observable, and the callback ends the pull-to-refresh state.
     */
    private void loadData() {
        sendRequset(
                new RequestFunction<Object>() {
                    @Override
                    protected ObservableSource<HttpResponse<Object>> createRequestObservable() {
                        ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                        ParamMap paramMap = newParam()
                                .addParam("id", consultId);
                        paramMap.addParam("user_id",userId);
                        Observable observable = addResponseFunction(
                                api.getConsultDetail(header(), paramMap),
                                new ResponseFunction<ConsultDetail>() {
                                    @Override
                                    protected void consume(HttpResponse<ConsultDetail> response) {
                                        ConsultDetail consultDetail = response.data;
                                        // A null body or an id of 0 counts as a missing
                                        // consultation. The screen shows a toast and closes
                                        // instead of rendering.
                                        if (consultDetail == null || consultDetail.id == 0) {
                                            showToast("数据不存在！");
                                            finish();
                                            return;
                                        }
                                        presenter.setData(consultDetail);
                                    }
                                });
                        ParamMap paramMap1 = newParam()
                                .addParam("consult_id", consultId)
                                .addParam("size", 10);
                        Observable observable1 = addResponseFunction(
                                api.getReplyList(header(), paramMap1),
                                new ResponseFunction<List<Reply>>() {
                                    @Override
                                    protected void consume(HttpResponse<List<Reply>> response) {
                                        // Clears the list instead of appending, so a refresh
                                        // resets paging. The next LoadMore then continues from the
                                        // last reply of this page.
                                        dataList.clear();
                                        dataList.addAll(response.data);
                                        mainAdapter.notifyDataSetChanged();
                                    }
                                },true);
                        // merge subscribes to both sources together, so the detail and reply
                        // responses can arrive in either order. Each one is handled only by its
                        // own ResponseFunction.
                        return Observable.merge(observable, observable1);
                    }
                },
                new BlankResponsConsumer(context),
                new CommonCallback<Void>() {
                    @Override
                    public void callback(Void aVoid) {
                        // Ends the pull-to-refresh animation started by the user or by
                        // autoRefresh.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @OnClick(R.id.button)
    protected void clickButton() {
        // The text must hold some non-whitespace character. Blank or spaces-only input shows a
        // toast and sends nothing.
        String content = commentContent.getText().toString();
        if (StringUtils.isBlank(content)) {
            showToast("请填写回复内容");
            return;
        }
        UiUtils.hideInputMethod(context, commentContent);
        ParamMap paramMap = newParam()
                .addParam("consult_id", consultId)
                .addParam("content", content);
        // A nonzero replyId, set by tapping a row, turns this into an answer to that reply.
        // replyId is not cleared after sending, so later sends keep that target until the header
        // is tapped.
        if (replyId != 0) {
            paramMap.addParam("reply_id", replyId);
        }
        sendRequset(
                new RequestFunction<Object>() {
                    @Override
                    protected ObservableSource<HttpResponse<Object>> createRequestObservable() {
                        ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                        return api.addReply(header(), paramMap);
                    }
                },
                new ResponseConsumer<Object>(context) {
                    @Override
                    protected void consume(HttpResponse<Object> response) {
                        if (response.errorInfo(context))
                            return;
                        // The input is emptied only after a successful response, so a failed send
                        // keeps the typed text.
                        commentContent.getText().clear();
                        refreshLayout.autoRefresh();
                        loadData();
                    }
                });
    }

    /*
     * 点赞
     * */
    private void praise(Reply item, ImageView praiseView) {
        // Toggles a like. A nonzero praise_id marks the reply as already liked and is sent along
        // with reply_id. On success the local state flips: with praise_id 0 and count 4, a
        // response of 17 gives praise_id 17 and count 5. With praise_id 17 and count 5, the result
        // is praise_id 0 and count 4.
        sendRequset(
                new RequestFunction<Integer>() {
                    @Override
                    protected ObservableSource<HttpResponse<Integer>> createRequestObservable() {
                        ConsultApi api = RetrofitTools.createApi(ConsultApi.class);
                        ParamMap paramMap = newParam()
                                .addParam("reply_id", item.id);
                        if (item.praise_id != 0) {
                            paramMap.addParam("praise_id", item.praise_id);
                        }
                        return api.praiseReply(header(), paramMap);
                    }
                },
                new ResponseConsumer<Integer>(context) {
                    @Override
                    protected void consume(HttpResponse<Integer> response) {
                        if (response.success) {
                            if (item.praise_id == 0) {
                                item.praise_id = response.data;
                                item.praise_count++;
                            } else {
                                item.praise_id = 0;
                                item.praise_count--;
                            }
                            mainAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the local counters are left alone, and a full reload
                            // brings the list back in line with the server.
                            showToast(R.string.data_error);
                            loadData();
                        }
                    }
                });
    }

    /**
     * Binds one dataList entry per row; positions index dataList directly and getItemCount is its
     * size.
     */
    RecyclerView.Adapter<ViewHolder> replyAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(layoutInflater.inflate(R.layout.adapter_consult_reply_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Reply info = dataList.get(position);
            TextView praiseTextView = holder.get(R.id.praiseText);
            praiseTextView.setTextColor(ContextCompat.getColor(context, R.color.C_C1C1C1));
            praiseTextView.setText(String.valueOf(info.praise_count));
            ImageView headView = holder.get(R.id.user_face);
            ImageView user_huizhen_doc_icon = holder.get(R.id.icon_official_certification);
            // Only creator levels 0, 1 and 9 show the certification icon; every other level hides
            // it.
            if (info.create_user_level == 0 || info.create_user_level == 9 || info.create_user_level == 1) {
                show(user_huizhen_doc_icon);
            } else {
                hide(user_huizhen_doc_icon);
            }
            // Default avatar: the patient image for level 3 and the doctor image for all other
            // levels. It is the placeholder when a face URL exists and the whole image when the
            // URL is blank.
            int default_ic = R.mipmap.icon_default_doctor;
            if (info.create_user_level == 3) {
                default_ic = R.mipmap.icon_default_patient;
            }
            if (StringUtils.isNotBlank(info.create_user_face_url)) {
                ImageUtils.displayRound(headView, info.create_user_face_url, default_ic);
            } else {
                headView.setImageResource(default_ic);
            }
            holder.setText(R.id.nameView, info.createusername);
            ImageView praiseView = holder.get(R.id.praiseView);
            if (info.praise_id != 0) {
                praiseView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_praise_yellow));
            } else {
                praiseView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_praise_gray));
            }
            ViewGroup praiseLayout = holder.get(R.id.praiseLayout);
            // The listener captures this row's Reply, so praise updates exactly the object
            // displayed here.
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praise(info, praiseView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            String content = info.content;
            // When the reply answers another user, that user's name is prefixed to the text;
            // otherwise the plain content is shown.
            if (StringUtils.isNotBlank(info.parent_user_name)) {
                content = "回复@" + info.parent_user_name + "：" + content;
            }
            holder.setText(R.id.contentView, content);
            holder.setText(R.id.createdateView, DateFormatUtils.format(info.createdate));
            // Every row tap stores this reply's id in replyId first. For the user's own reply, the
            // delete menu then acts on it; otherwise the hint names the author, and the next send
            // answers this reply.
            holder.itemView.setOnClickListener(view -> {
                replyId = info.id;
                // userId is converted to a string because createuserid holds the creator id as
                // text.
                if (info.createuserid.equals(String.valueOf(userId))) {
                    menuWindow.show(recyclerview);
                } else {
                    commentContent.setHint("回复@" + info.createusername + "：");
                    UiUtils.showInputMethod(context, commentContent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };
    /**
     * Target reply id shared by row taps, the header tap, the delete request and clickButton; 0
     * means no specific reply.
     */
    int replyId;
}
