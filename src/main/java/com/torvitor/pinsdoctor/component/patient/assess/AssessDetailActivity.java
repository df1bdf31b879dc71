/*
 * Shows the details of one completed assessment questionnaire. The AnswerListBean passed in
 * through the intent supplies the module code, the total score, the creation date and a JSON
 * string of per-question answers. build() parses those answers into dataList and may pull the
 * first entry out as the form filler's name. It then maps module and score to a degree code
 * through DiagnosisDescriptionUtils and switches visibility, colours and backgrounds to match that
 * code. The anonymous adapter reads dataList and answerListBean while binding rows, so build()
 * sets both before it attaches the adapter.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.DiagnosisDescriptionUtils;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.AnswerListBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.AnswerNewBean;
import com.torvitor.pinsdoctor.constant.CommonConst;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.torvitor.utils.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class AssessDetailActivity extends BaseActivity {

    /**
     * Intent extra key written by startActivity and read back by build; if the two sides used
     * different keys, build would receive null and fail at its first use of answerListBean.
     */
    private static final String ANSWERLISTBEAN = "AnswerListBean";

    @BindView(R.id.image)
    ImageView image;//评估结果大背景
    @BindView(R.id.image_back)
    ImageView imageBack;//评估结果小背景
    @BindView(R.id.text_explain)
    TextView textExplain;//文本描述

    @BindView(R.id.ll_text)
    ConstraintLayout llText;//背景渐变图

    @BindView(R.id.all_score)
    TextView allScore;//总分
    @BindView(R.id.no_sore)
    TextView noSore;//无评估
    @BindView(R.id.consult_doctor)
    TextView consultDoctor;//请咨询医生
    @BindView(R.id.score_unit)
    TextView scoreUnit;//分
    @BindView(R.id.diagnose_text)
    TextView diagnoseText;//诊断
    @BindView(R.id.degree)
    TextView degree;//程度
    @BindView(R.id.tv_score_text)
    TextView tvScoreText;//累计总分
    @BindView(R.id.diagnose_time)
    TextView diagnoseTime;//诊断时间
    @BindView(R.id.writer)
    TextView writer;//评估表填写人


    @BindView(R.id.view1)
    View view1;//分割控件

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The record being shown. build reads it once; the adapter reads it again for every row to
     * decide whether scores are shown.
     */
    private AnswerListBean answerListBean;

    /**
     * Rows for the answer list, parsed from the bean's score_detail JSON and possibly missing the
     * leading filler entry. After build it is never null.
     */
    private List<AnswerNewBean> dataList;

    @BindView(R.id.degree_color)
    LinearLayout degreeColor;//程度小圆点
    /**
     * Degree code returned by getDegree: 0 and 5 get special layouts, and 1 to 4 pick a label and
     * colour set.
     */
    int degreeScore ;//诊断结果

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_record_detail;
    }

    @Override
    protected void build() {
        setTitleBack(R.mipmap.icon_cancel);
        // The bean must be present, because every step below dereferences it.
        answerListBean = (AnswerListBean) getIntent().getSerializableExtra(ANSWERLISTBEAN);
        // The title is looked up by module code in CommonConst.ASSESS_TITLE.
        this.setTitle(CommonConst.ASSESS_TITLE.get(answerListBean.getModule()));

        // Parses the JSON into answer beans. A null result is replaced by an empty list below, so
        // the adapter always has a list to count.
        dataList = JsonTools.fromJson(answerListBean.getScore_detail(), new TypeToken<List<AnswerNewBean>>() {
        });
        //评估表填写人逻辑
        if (dataList == null) {
            dataList = new ArrayList<>();
        }else {
            // Only runs when there are two or more entries. With exactly one entry, the writer
            // line keeps whatever text and visibility the layout gives it.
            if (dataList.size()>1){
                // Strips ASCII and then full-width commas from the first answer, so an answer of
                // "A,B" becomes "AB". A null answer becomes an empty string.
                String replace = dataList.get(0).a == null ? "" : dataList.get(0).a.replaceAll(",", "");
                String replace1 = replace.replaceAll("，", "");
                // The text is set before the check but is only visible when the first question
                // names the assessor or filler.
                writer.setText("评估表填写人：" + replace1);
                if (dataList.get(0).q.contains("评估人")||dataList.get(0).q.contains("填写人")){
                    writer.setVisibility(View.VISIBLE);
                    // The entry is removed before setAdapter, so it never appears as a question
                    // row.
                    dataList.remove(0);
                }else {
                    // When the first entry is an ordinary question, it stays in the list, and both
                    // the writer line and its divider are hidden.
                    writer.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                }
            }

        }

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context));
        recyclerView.setAdapter(answerListAdapter);

        allScore.setText(String.valueOf(answerListBean.getScore()));

        // Derives the degree code from module and score. This code alone chooses among the layout
        // branches below.
        degreeScore = DiagnosisDescriptionUtils.getDegree(answerListBean.getModule(), answerListBean.getScore());

        // The bean's creation date is formatted as a display string for the diagnosis time.
        String date = DateFormatUtils.parseYYMMDDHHmm(answerListBean.getCreate_date());
        diagnoseTime.setText(date);
        // The explanatory text also depends on module and score, so it can differ between modules
        // that share a degree code.
        String doctorText = DiagnosisDescriptionUtils.getDoctorText(answerListBean.getModule(), answerListBean.getScore());
        textExplain.setText(doctorText);

        //按评估程度设置显示内容和背景颜色
        if (degreeScore == 0) {//无评估
           UiUtils.show(noSore);
           UiUtils.show(consultDoctor);
           UiUtils.hide(allScore);
           UiUtils.hide(scoreUnit);
           UiUtils.hide(diagnoseText);
           UiUtils.hide(degree);
           UiUtils.hide(degreeColor);

          image.setBackground(ContextCompat.getDrawable(context, R.drawable.pic_bluecircle));//评估结果大背景
          imageBack.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bluecircle));//评估结果小背景
          llText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradientramp_blue));//增加背景渐变图
        } else if (degreeScore == 5) {//需进一步咨询
            UiUtils.hide(noSore);
            UiUtils.hide(diagnoseText);
            UiUtils.hide(degree);
            UiUtils.show(consultDoctor);
            UiUtils.show(allScore);
            UiUtils.show(scoreUnit);
            UiUtils.hide(degreeColor);

            allScore.setTextColor(getResources().getColor(R.color.C_3072F6));
            image.setBackground(ContextCompat.getDrawable(context, R.drawable.pic_bluecircle));//评估结果大背景
            imageBack.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_bluecircle));//评估结果小背景
            llText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradientramp_blue));//增加背景渐变图
        } else {//显示 分数 评估结果
            UiUtils.hide(noSore);
            UiUtils.hide(consultDoctor);
            UiUtils.show(allScore);
            UiUtils.show(scoreUnit);
            UiUtils.show(diagnoseText);
            UiUtils.show(degree);
            UiUtils.show(degreeColor);
            if (degreeScore == 1) {//正常
                allScore.setTextColor(getResources().getColor(R.color.C_39CEAE));
                degree.setText("正常");
                degree.setTextColor(getResources().getColor(R.color.C_39CEAE));
                image.setBackground(ContextCompat.getDrawable(context, R.drawable.pic_circle_green));//评估结果大背景
                imageBack.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_greencircle));//评估结果小背景
                llText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradientramp_green));//增加背景渐变图
            } else if (degreeScore == 2) {//轻度
                allScore.setTextColor(getResources().getColor(R.color.C_FDBE3E));
                degree.setText("轻度");
                degree.setTextColor(getResources().getColor(R.color.C_FDBE3E));
                image.setBackground(ContextCompat.getDrawable(context, R.drawable.pic_yellowcircle));//评估结果大背景
                imageBack.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yellowcircle));//评估结果小背景
                llText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradientramp_yellow));//增加背景渐变图
            } else if (degreeScore == 3) {//中度
                allScore.setTextColor(getResources().getColor(R.color.C_FF8201));
                degree.setText("中度");
                degree.setTextColor(getResources().getColor(R.color.C_FF8201));
                image.setBackground(ContextCompat.getDrawable(context, R.drawable.pic_orangecircle));//评估结果大背景
                imageBack.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_orangecircle));//评估结果小背景
                llText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradientramp_orange));//增加背景渐变图
            } else if (degreeScore == 4) {//重度
                allScore.setTextColor(getResources().getColor(R.color.C_FE7074));
                degree.setText("重度");
                degree.setTextColor(getResources().getColor(R.color.C_FE7074));
                image.setBackground(ContextCompat.getDrawable(context, R.drawable.pic_redcircle));//评估结果大背景
                imageBack.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_redcircle));//评估结果小背景
                llText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradientramp_red));//增加背景渐变图
            }
        }
    }

    /**
     * Entry point for other screens. The bean is stored under ANSWERLISTBEAN so that build can
     * cast it back.
     */
    public static void startActivity(Context context, AnswerListBean answerListBean) {
        Intent intent = new Intent(context, AssessDetailActivity.class);
        intent.putExtra(ANSWERLISTBEAN, answerListBean);
        context.startActivity(intent);
    }

    /**
     * Closing text keyed by module code. Modules 207 and 208 map to identical strings.
     */
    SparseArray<String> SelfDiagnosisTitle = new SparseArray<String>() {{
        put(203, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考。一般情况下，分值越高则表示您的症状越明显，您也可以咨询您的医生来了解评估结果的意义。");
        put(204, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考，您也可以咨询您的医生来了解评估结果的意义。");
        put(205, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考。一般情况下，分值越高则表示您的症状越明显，您也可以咨询您的医生进一步了解评估结果的意义。");
        put(206, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考。一般情况下，分值越高则表示您的生活质量越差，您也可以咨询您的医生进一步了解评估结果的意义。");
        put(207, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考。一般情况下，分值越高则表示您的膀胱过度活动症越严重，您也可以咨询您的医生进一步了解评估结果的意义。");
        put(208, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考。一般情况下，分值越高则表示您的膀胱过度活动症越严重，您也可以咨询您的医生进一步了解评估结果的意义。");
        put(209, "感谢您的认真作答，评估结果会上传给您的医生，作为长期跟踪随访您的病情变化的参考。");
        put(210, "感谢您的耐心填写，您的意见对于我们来说非常宝贵，如有疑问请拨打400-000-0000，谢谢~");
    }};

    /**
     * Kept as a field so build can attach it. Because it reads dataList directly, any change to
     * the list after setAdapter needs a notify call before it shows.
     */
    RecyclerView.Adapter<ViewHolder> answerListAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = layoutInflater.inflate(R.layout.item_answer_record, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView tv_topic = holder.get(R.id.tv_topic);
            TextView tv_answer = holder.get(R.id.tv_answer);
            TextView tv_score = holder.get(R.id.tv_score);
            TextView tv_tip_score = holder.get(R.id.tv_tip_score);

            ConstraintLayout rl_choice = holder.get(R.id.rl_choice);
            LinearLayout ll_note = holder.get(R.id.ll_note);
            TextView tv_note = holder.get(R.id.tv_note);
            TextView tv_note_text = holder.get(R.id.tv_note_text);

            AnswerNewBean answerNewBean = dataList.get(position);
            // An empty question hides only the question block. The note and score still bind, so
            // such a row can show just a note.
            if (TextUtils.isEmpty(answerNewBean.q)) {
                rl_choice.setVisibility(View.GONE);

            } else {
                rl_choice.setVisibility(View.VISIBLE);
                tv_topic.setText(answerNewBean.q);
                // Drops the first and last characters, so "[A]" shows as "A".
                if (answerNewBean.a != null){
                    // 去掉答案首尾的括号
                    tv_answer.setText(answerNewBean.a.substring(1, answerNewBean.a.length() - 1));
                } else {
                    tv_answer.setText("");
                }
            }

            // Visibility depends only on nt. The label n is set regardless, but it is only seen
            // when nt is non-empty.
            ll_note.setVisibility(TextUtils.isEmpty(answerNewBean.nt) ? View.GONE : View.VISIBLE);
            tv_note.setText(answerNewBean.nt);
            tv_note_text.setText(answerNewBean.n);

            // Modules 210 and 204 show no per-question score. Every other module shows s followed
            // by the unit 分.
            if (!(answerListBean.getModule() == 210 || answerListBean.getModule() == 204)) {
                tv_score.setText(String.valueOf(answerNewBean.s));
                tv_tip_score.setText("分");
            } else {
                tv_score.setText("");
                tv_tip_score.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // Counts dataList, which build has made non-null before the adapter is attached.
            return dataList.size();
        }
    };
}
