/*
 * Shows the detail screen for one follow-up task: a header filled from a detail request, and a
 * list of per-occurrence records loaded by a second request chosen from task_project. The
 * FollowUpBean from the launching intent supplies the id for the detail request. The returned
 * FollowupDetail is kept in followDetail, and its own id drives the list request, which fills one
 * of three lists and attaches the shared adapter. The adapter checks followDetail.task_project
 * again on every bind to pick the list, the corner badge, the time text and the click target of
 * each row. The whole detail-then-list chain runs on every onResume and on each pull-to-refresh,
 * and whichever request ends the chain closes the refresh indicator.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssessDetailActivity;
import com.torvitor.pinsdoctor.component.patient.assess.AssessResultDetailActivity;
import com.torvitor.pinsdoctor.component.patient.business.DiaryList;
import com.torvitor.pinsdoctor.component.patient.business.FollowUpBean;
import com.torvitor.pinsdoctor.component.patient.business.FollowupDetail;
import com.torvitor.pinsdoctor.component.patient.business.InquiryList;
import com.torvitor.pinsdoctor.component.patient.business.QuestionList;
import com.torvitor.pinsdoctor.component.patient.diary.DbsDiaryRecordActivity;
import com.torvitor.pinsdoctor.component.patient.diary.DiarySnmPeeActivity;
import com.torvitor.pinsdoctor.component.patient.diary.DiaryVnsEpilepsyActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.AnswerListBean;
import com.torvitor.pinsdoctor.component.workspace.inquiry.InquiryOrderDetailActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound from the activity_followup_task_detail layout through the BindView fields below.
 * followDetail must be set before any list callback or adapter bind runs.
 */
public class FollowupTaskDetailActivity extends BaseActivity {

    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.status_image)
    ImageView statusImage;
    @BindView(R.id.status_info)
    TextView statusInfo;
    @BindView(R.id.task_name)
    TextView taskName;
    @BindView(R.id.start_time_select)
    TextView startTime;
    @BindView(R.id.end_time_select)
    TextView endTime;
    @BindView(R.id.frequency_code)
    TextView frequency;
    @BindView(R.id.set_select)
    TextView setSelect;
    @BindView(R.id.note)
    TextView note;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.expand_more)
    ImageView expandMore;
    @BindView(R.id.image_select)
    ImageView imageSelect;
    /**
     * Divider under the note. clickLess shows and hides it together with the note.
     */
    @BindView(R.id.line3)
    View view;

    /**
     * Each list is filled only by its own list request and is cleared before it is refilled. A
     * single load fills at most one of the three, the one whose branch matches task_project.
     */
    List<InquiryList> dataInquiry = new ArrayList<>();
    List<DiaryList> dataDiary = new ArrayList<>();
    List<QuestionList> dataQuestion = new ArrayList<>();

    /**
     * Set by loadData's success callback. The list requests and the adapter read it, so they rely
     * on a detail load having succeeded first.
     */
    FollowupDetail followDetail;
    FollowUpBean followBean;
    /**
     * Intent extra key. It carries the whole serialized FollowUpBean, not only an id.
     */
    private static final String EXTRA_DETAIL_ID = "EXTRA_DETAIL_ID";

    @Override
    protected void build() {
        setTitle("随访计划");
        // The bean is read once here, and every later loadData call reuses its id.
        followBean = (FollowUpBean) getIntent().getSerializableExtra(EXTRA_DETAIL_ID);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        recyclerview.setNestedScrollingEnabled(false);
        // Only pull-to-refresh is enabled; each list arrives whole from a single request.
        refreshLayout.setEnableLoadMore(false);
        // A pull reruns the full chain, so both the header and the list are fetched again.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again each time the activity comes back to the foreground, which includes the
        // first showing after build.
        loadData();
    }

    public void loadData() {

        // The detail request is keyed by the bean's id. The list requests that follow are keyed by
        // followDetail.id instead.
        ParamMap params = new ParamMap().addParam("id", followBean.id);
        ant.run(apiService.getFollowupDetail(params), new Callback<FollowupDetail>() {
            // Becomes true when onSuccess starts a list request, so onComplete leaves the refresh
            // indicator for that request's own onComplete to close. It stays false when onSuccess
            // does not run.
            boolean listLoading;

            @Override
            public void onSuccess(FollowupDetail data) {
                listLoading = true;
                followDetail = data;
                // The header is drawn before the list request starts, so it is already visible
                // while the list loads.
                updateView(followDetail);
                // task_project must equal one of three literal strings exactly. Any other value
                // starts no list request, and the recycler keeps whatever adapter and data it
                // already had.
                if (followDetail.task_project.equals("自评量表")) {
                    getQuestionList();
                } else if (followDetail.task_project.equals("疾病日记")) {
                    getDiaryList();
                } else if (followDetail.task_project.equals("图文问诊")) {
                    getInquiryList();
                } else {
                    // No list request was started, so onComplete must close the indicator itself.
                    listLoading = false;
                }
            }

            @Override
            public void onComplete() {
                // Example: when task_project matches none of the three strings, the indicator is
                // closed here. When it does match, this step is skipped and the list callback
                // closes it instead.
                if (!listLoading) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Fills the header. Status codes 101 to 104 each set a label, a description and an icon. Any
     * other code leaves those three views as they were from the layout or the previous load.
     */
    private void updateView(FollowupDetail data) {
        followDetail = data;
        if (followDetail.status == 101) {
            status.setText("未开始");
            statusInfo.setText("患者未开始本次随访计划");
            statusImage.setImageResource(R.mipmap.icon_followup_notbegain);
        } else if (followDetail.status == 102) {
            status.setText("进行中");
            statusImage.setImageResource(R.mipmap.icon_followup_underway);
            statusInfo.setText("患者正在完成本次随访计划");
        } else if (followDetail.status == 103) {
            status.setText("已完成");
            statusInfo.setText("患者已完成本次随访计划");
            statusImage.setImageResource(R.mipmap.icon_followup_complete);
        } else if (followDetail.status == 104) {
            status.setText("已超时");
            statusInfo.setText("患者完成本次随访计划超时");
            statusImage.setImageResource(R.mipmap.icon_followup_overtime);
        }

        taskName.setText(data.task_name);
        startTime.setText(followDetail.start_date);
        endTime.setText(followDetail.end_date);
        // Only frequency codes 1 and 2 get a label; other codes keep the previous text.
        if (followDetail.frequency_code == 1) {
            frequency.setText("仅一次");
        } else if (followDetail.frequency_code == 2) {
            frequency.setText("每天一次");
        }
        note.setText(followDetail.note);
    }

    /**
     * Runs only from loadData's question branch. It depends on followDetail already holding the
     * freshly loaded detail.
     */
    public void getQuestionList() {
        ParamMap params = new ParamMap().addParam("id", followDetail.id);
        ant.run(apiService.getQuestionList(params), new Callback<List<QuestionList>>() {
            @Override
            public void onSuccess(List<QuestionList> list) {
                dataQuestion.clear();
                dataQuestion.addAll(list);
                // The adapter is set again instead of notified. This rebinds every row from the
                // refreshed list and recomputes the count through getItemCount.
                recyclerview.setAdapter(adapter);

            }

            @Override
            public void onComplete() {
                // The refresh indicator is finished by the list request that matches task_project,
                // or by the detail request when no list request runs.
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * Inquiry branch of loadData. It refills dataInquiry from followDetail.id and ends the refresh
     * the same way as the other list requests.
     */
    public void getInquiryList() {
        ParamMap params = new ParamMap().addParam("id", followDetail.id);
        ant.run(apiService.getInquiryList(params), new Callback<List<InquiryList>>() {
            @Override
            public void onSuccess(List<InquiryList> list) {
                dataInquiry.clear();
                dataInquiry.addAll(list);
                // Re-setting the adapter forces every row to rebind against the new contents of
                // dataInquiry.
                recyclerview.setAdapter(adapter);

            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Diary branch of loadData. It refills dataDiary, and bound rows later open a diary screen
     * chosen by task_name_code.
     */
    public void getDiaryList() {
        ParamMap params = new ParamMap().addParam("id", followDetail.id);
        ant.run(apiService.getDiaryList(params), new Callback<List<DiaryList>>() {
            @Override
            public void onSuccess(List<DiaryList> list) {
                dataDiary.clear();
                dataDiary.addAll(list);
                recyclerview.setAdapter(adapter);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Toggles the note and its divider as a pair, and the arrow follows the note's visibility. All
     * three stay in step only while nothing else changes the note's visibility.
     */
    @OnClick(R.id.expand)
    public void clickLess() {
        if (note.getVisibility() == View.VISIBLE) {
            hide(note);
            hide(view);
            expandMore.setImageResource(R.mipmap.icon_arrow_down2);
        } else {
            show(note);
            show(view);
            expandMore.setImageResource(R.mipmap.icon_arrow_up2);
        }
    }

    /**
     * Holds the row count most recently computed by getItemCount; each call overwrites it.
     */
    int leng;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_followup_task_detail;
    }

    /**
     * Attaches the shared adapter to whichever recycler is passed in.
     */
    protected void setAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * One adapter serves all three task kinds. Each bind branches on followDetail.task_project to
     * choose a list, so that value and the filled list have to agree, or get(position) reads a
     * list that does not hold the row.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row comes from adapter_follow_detail, which holds several corner badges. A bind
            // leaves only one of them showing.
            View v = layoutInflater.inflate(R.layout.adapter_follow_detail, parent, false);
            return new ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows are recycled, so every branch sets the visibility of each badge, the arrow and
            // the line explicitly instead of trusting values left from the row's previous use.
            TextView iconRed = holder.get(R.id.corner_red);
            TextView iconBlue = holder.get(R.id.corner_blue);
            TextView iconYellow = holder.get(R.id.corner_yellow);
            TextView iconGray = holder.get(R.id.corner_gray);
            TextView iconGrayChart = holder.get(R.id.corner_gray_chart);
            TextView iconBlueSelect = holder.get(R.id.corner_blue_select);
            TextView taskCompete = holder.get(R.id.task_compete);
            LinearLayout iconRight = holder.get(R.id.icon_arrow_right);
            View line = holder.get(R.id.line);
            if (followDetail.task_project.equals("图文问诊")) {
                InquiryList data = dataInquiry.get(position);
                // Time text. With frequency code 1 the row shows the plan's range: a single date
                // when start_date equals end_date, otherwise start and end joined by a separator.
                // Any other code shows the record's own createdate, formatted by DateFormatUtils.
                if(followDetail.frequency_code == 1) {
                    if(followDetail.start_date.equals(followDetail.end_date)){
                        holder.setText(R.id.tv_time,followDetail.start_date);
                    }else {
                        holder.setText(R.id.tv_time,followDetail.start_date+"至"+followDetail.end_date);
                    }
                }else {
                    holder.setText(R.id.tv_time, DateFormatUtils.formatDate(data.createdate));
                }
                // Only finish == 1 counts as done; every other value takes the unfinished branch.
                if (data.finish == 1) {
                    taskCompete.setText(followDetail.task_name+"已完成");
                    UiUtils.show(iconRed);
                    UiUtils.show(iconRight);
                    UiUtils.show(line);
                    UiUtils.hide(iconGray);
                    UiUtils.hide(iconBlue);
                    UiUtils.hide(iconBlueSelect);
                    UiUtils.hide(iconGrayChart);
                    UiUtils.hide(iconYellow);
                    // A click listener is attached only to finished rows. Unfinished rows have
                    // any earlier listener removed.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the inquiry record to openOrderDetail, which uses its id as
                            // the order id.
                            openOrderDetail(data);
                        }
                    });
                }else {
                    taskCompete.setText(followDetail.task_name+"未完成");
                    holder.itemView.setOnClickListener(null);
                    UiUtils.show(iconGray);
                    UiUtils.hide(iconRed);
                    UiUtils.hide(iconRight);
                    UiUtils.hide(iconBlue);
                    UiUtils.hide(iconBlueSelect);
                    UiUtils.hide(iconGrayChart);
                    UiUtils.hide(iconYellow);
                    UiUtils.hide(line);
                }
            }else if(followDetail.task_project.equals("自评量表")){
                QuestionList data = dataQuestion.get(position);
                if(followDetail.frequency_code == 1) {
                    if(followDetail.start_date.equals(followDetail.end_date)){
                        holder.setText(R.id.tv_time,followDetail.start_date);
                    }else {
                        holder.setText(R.id.tv_time,followDetail.start_date+"至"+followDetail.end_date);
                    }
                }else {
                    holder.setText(R.id.tv_time, DateFormatUtils.formatDate(data.createdate));
                }
                if (data.finish == 1) {
                    taskCompete.setText(followDetail.task_name+"已完成");
                    // Finished scale rows with task_name_code 204 show the selected badge without
                    // a score. Every other code shows data.getScore() as the text of the blue
                    // badge.
                    if(followDetail.task_name_code == 204){
                        UiUtils.show(iconBlueSelect);
                        UiUtils.show(iconRight);
                        UiUtils.show(line);
                        UiUtils.hide(iconBlue);
                        UiUtils.hide(iconGray);
                        UiUtils.hide(iconGrayChart);
                        UiUtils.hide(iconYellow);
                        UiUtils.hide(iconRed);
                    }else {
                        UiUtils.show(iconRight);
                        UiUtils.show(iconBlue);
                        UiUtils.show(line);
                        UiUtils.hide(iconGrayChart);
                        UiUtils.hide(iconGray);
                        UiUtils.hide(iconGrayChart);
                        UiUtils.hide(iconYellow);
                        UiUtils.hide(iconRed);
                        iconBlue.setText(data.getScore());
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean is used only on the AssessDetailActivity path.
                            AnswerListBean bean = new AnswerListBean();
                            bean.setCreate_date(data.createdate);
                            bean.setId(data.id);
                            bean.setModule(followDetail.task_name_code);
                            bean.setScore_detail(data.getScore_detail());
                            bean.setCreate_date(data.createdate);
                            // Example: code 212 opens AssessResultDetailActivity with the code,
                            // the record id and 0, while code 204 opens AssessDetailActivity with
                            // the bean. The split falls between 211 and 212.
                            if(followDetail.task_name_code>211){
                                AssessResultDetailActivity.Companion.start(context, followDetail.task_name_code, data.id, 0);
                            }else {
                                AssessDetailActivity.startActivity(context, bean);
                            }
                        }
                    });

                }else {
                    taskCompete.setText(followDetail.task_name+"未完成");
                    holder.itemView.setOnClickListener(null);
                    // Unfinished scale rows with code 204 show the gray badge; all other codes
                    // show the gray chart badge. Neither gets the arrow, the line or a click
                    // listener.
                    if(followDetail.task_name_code ==204){
                        UiUtils.show(iconGray);
                        UiUtils.hide(iconBlue);
                        UiUtils.hide(iconRight);
                        UiUtils.hide(iconBlueSelect);
                        UiUtils.hide(iconGrayChart);
                        UiUtils.hide(iconRed);
                        UiUtils.hide(iconYellow);
                        UiUtils.hide(line);
                    }else {
                        UiUtils.show(iconGrayChart);
                        UiUtils.hide(iconBlue);
                        UiUtils.hide(iconBlueSelect);
                        UiUtils.hide(iconGray);
                        UiUtils.hide(iconRed);
                        UiUtils.hide(iconYellow);
                        UiUtils.hide(iconRight);
                        UiUtils.hide(line);
                    }
                }

            }else if(followDetail.task_project.equals("疾病日记")){
                DiaryList data = dataDiary.get(position);
                if(followDetail.frequency_code == 1) {
                    if(followDetail.start_date.equals(followDetail.end_date)){
                        holder.setText(R.id.tv_time,followDetail.start_date);
                    }else {
                        holder.setText(R.id.tv_time,followDetail.start_date+"至"+followDetail.end_date);
                    }
                }else {
                    holder.setText(R.id.tv_time, DateFormatUtils.formatDate(data.createdate));
                }
                if (data.finish == 1) {
                    taskCompete.setText(followDetail.task_name+"已完成");
                    UiUtils.show(iconRight);
                    UiUtils.show(iconYellow);
                    UiUtils.show(line);
                    UiUtils.hide(iconGray);
                    UiUtils.hide(iconBlue);
                    UiUtils.hide(iconBlueSelect);
                    UiUtils.hide(iconGrayChart);
                    UiUtils.hide(iconRed);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Diary codes 103, 101 and 102 each open their own diary screen with
                            // the patient id and the record date. Any other code leaves a click
                            // with no effect.
                            if(followDetail.task_name_code==103) {
                                DiarySnmPeeActivity.startActivity(context, followDetail.patient_id, data.createdate);
                            }else if(followDetail.task_name_code==101){
                                DbsDiaryRecordActivity.startActivity(context, followDetail.patient_id, data.createdate);
                            }else if(followDetail.task_name_code==102){
                                DiaryVnsEpilepsyActivity.startActivity(context, followDetail.patient_id, data.createdate);
                            }
                        }
                    });
                }else {
                    taskCompete.setText(followDetail.task_name+"未完成");
                    holder.itemView.setOnClickListener(null);
                    UiUtils.show(iconGray);
                    UiUtils.hide(iconYellow);
                    UiUtils.hide(iconBlue);
                    UiUtils.hide(iconBlueSelect);
                    UiUtils.hide(iconGrayChart);
                    UiUtils.hide(iconRed);
                    UiUtils.hide(iconRight);
                    UiUtils.hide(line);
                }
            }
        }

        @Override
        public int getItemCount() {

            // The first non-empty list decides the row count
            leng = 0;
            // Lists are checked in the order diary, inquiry, question. Example: with diary empty,
            // inquiry holding 3 and question holding 5, the count is 3.
            if( !dataDiary.isEmpty()) {
                leng = dataDiary.size();
            }else if(!dataInquiry.isEmpty()){
                leng = dataInquiry.size();
            }else if(!dataQuestion.isEmpty()){
                leng = dataQuestion.size();
            }

            return leng;
        }
    };

    /**
     * Static launcher. The bean goes in as a serializable extra, and FLAG_ACTIVITY_CLEAR_TOP
     * clears any activities stacked above an existing instance of this screen in the task.
     */
    public static void startActivity(Context context, FollowUpBean bean) {
        Intent i = new Intent(context, FollowupTaskDetailActivity.class);
        i.putExtra(EXTRA_DETAIL_ID, bean);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
    public void openOrderDetail(InquiryList inquiryList) {
        // The inquiry id is sent as a long extra under the key "orderId".
        long orderId = inquiryList.id;
        Intent intent = new Intent(context, InquiryOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

}
