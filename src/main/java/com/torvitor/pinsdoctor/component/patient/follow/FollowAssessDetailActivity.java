/*
 * Shows the detail of one finished assessment. startActivity packs a QuestionList and a module
 * number into the intent, and build reads them back. build then parses the record's score_detail
 * JSON into a list of answers and shows them in a RecyclerView. A header shows the creation date
 * and, for modules that carry a score, the total score; for other modules the header block is
 * hidden. The module number is also checked for each row to decide whether item scores are shown.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.QuestionList;
import com.torvitor.pinsdoctor.component.patient.diary.business.AnswerNewBean;
import com.torvitor.pinsdoctor.constant.CommonConst;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.torvitor.utils.JsonTools;

import java.util.List;

public class FollowAssessDetailActivity extends BaseActivity {
    /**
     * Intent extra keys; startActivity and build must use the same pair.
     */
    private static final String ANSWERLISTBEAN="AnswerListBean";
    private static final String MUDULE="MODULE";

    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_tip_score)
    TextView tvTipScore;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;

    QuestionList answerListBean;
    private List<AnswerNewBean> dataList;
    int module;
    @Override
    protected void build() {
        setTitleBack(R.mipmap.icon_cancel);
        answerListBean= (QuestionList) getIntent().getSerializableExtra(ANSWERLISTBEAN);
        // A missing module extra falls back to 0, and that value also selects the title from
        // CommonConst.ASSESS_TITLE.
        module=getIntent().getIntExtra(MUDULE,0);
        setTitle(CommonConst.ASSESS_TITLE.get(module));

        // dataList is assigned before the adapter is attached, because getItemCount reads its size
        // and needs a non-null list.
        dataList =  JsonTools.fromJson(answerListBean.getScore_detail(), new TypeToken<List<AnswerNewBean>>() {});

        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(context));
        recyclerView.setAdapter(answerListAdapter);



        tvTopic.setText("诊测分数");
        tvAnswer.setText(DateFormatUtils.formatDateZn(answerListBean.getCreatedate()));
        // For modules without a score, the top block ll_top is hidden instead of the score fields
        // being filled.
        if (SysUtils.isHasScore(module)) {
            tvScore.setText(String.valueOf(answerListBean.getScore()));
            tvTipScore.setText("分");
        }else{
            llTop.setVisibility(View.GONE);
        }
    }

    public static void startActivity(Context context, QuestionList answerListBean, int module) {
        Intent intent = new Intent(context, FollowAssessDetailActivity.class);
        intent.putExtra(ANSWERLISTBEAN,answerListBean);
        intent.putExtra(MUDULE,module);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_questionaire_record_detail;
    }

    /**
     * The field initializer runs at construction, before build, but it reads dataList only when
     * the RecyclerView asks for items, which happens after build has set it.
     */
    RecyclerView.Adapter<ViewHolder> answerListAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_follow_assess, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tvTopic = holder.get(R.id.tv_topic);
            TextView tvAnswer = holder.get(R.id.tv_answer);
            TextView tvScore = holder.get(R.id.tv_score);
            TextView tvTipScore = holder.get(R.id.tv_tip_score);
            RelativeLayout rlChoice=holder.get(R.id.rl_choice);
            LinearLayout llNote=holder.get(R.id.ll_note);
            TextView tvNote=holder.get(R.id.tv_note);
            TextView tvNoteText=holder.get(R.id.tv_note_text);

            AnswerNewBean answerBean= dataList.get(position);
            // A row with no question text hides the choice block and shows only its note and score
            // parts.
            if(TextUtils.isEmpty(answerBean.q)){
                rlChoice.setVisibility(View.GONE);
            }else{
                rlChoice.setVisibility(View.VISIBLE);
                tvTopic.setText(answerBean.q);
                if(answerBean.a!=null){
                // Drops the first and last characters of the answer, so "[A]" becomes "A"; the
                // answer must be at least two characters long, or substring throws.
                tvAnswer.setText(answerBean.a.substring(1,answerBean.a.length() - 1));}else{
                tvAnswer.setText("");}
            }
            // The note block is visible only when nt has text; n is still written into
            // tv_note_text either way.
            llNote.setVisibility(TextUtils.isEmpty(answerBean.nt)?View.GONE:View.VISIBLE);
            tvNote.setText(answerBean.nt);
            tvNoteText.setText(answerBean.n);
            // The score shows only when it is non-zero and the module is scored. Otherwise both
            // fields are cleared so a recycled holder does not keep a previous row's score.
            if(answerBean.s!=0&&SysUtils.isHasScore(module)){
            tvScore.setText(String.valueOf(answerBean.s));
            tvTipScore.setText("分");
            }else{
                tvScore.setText("");
                tvTipScore.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    };
}
