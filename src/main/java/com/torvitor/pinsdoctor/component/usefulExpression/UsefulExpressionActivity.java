/*
 * Editor for a single common phrase. It is opened through startActivity with existing text and an
 * id to edit, or with a plain Intent to create a new phrase, in which case the id defaults to -1.
 * A ButterKnife text-change binding keeps the character counter in step with the field. commit
 * requires non-blank text of at most 300 characters, then calls addCommonWord with doctor_id and
 * common_word, adding id when editing. The screen closes only after the call succeeds.
 */
package com.torvitor.pinsdoctor.component.usefulExpression;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UsefulExpressionActivity extends BaseActivity {

    public static final String EXTRA_EXPRESSION = "com.torvitor.pinsdoctor.EXTRA_EXPRESSION";
    public static final String EXTRA_EXPRESSION_ID = "com.torvitor.pinsdoctor.EXTRA_EXPRESSION_ID";

    @BindView(R.id.expression_et)
    EditText expressionEt;

    @BindView(R.id.word_count)
    TextView wordCountTV;

    private String expression;
    /**
     * -1 means a new phrase; any other value is sent as the "id" parameter.
     */
    private int expressionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_useful_expresssion;
    }

    @Override
    protected void build() {
        setTitle("常用语");
        setTitleBack(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        Intent intent = getIntent();
        expression = intent.getStringExtra(EXTRA_EXPRESSION);
        // This -1 default matches the check in commit, so an Intent without the extra creates a
        // phrase.
        expressionId = intent.getIntExtra(EXTRA_EXPRESSION_ID, -1);
        if (expression != null) {
            expressionEt.setText(expression);
            // Places the cursor at the end of the text, capped at 300.
            expressionEt.setSelection(Math.min(expression.length(), 300));
        }
    }

    @OnTextChanged(value = R.id.expression_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void expressionChange() {
        // Counts every character, including spaces, which is the same measure the 300 limit in
        // commit uses.
        int length = expressionEt.getText().toString().length();
        wordCountTV.setText(String.valueOf(length));
    }

    @OnClick(R.id.button)
    protected void commit() {
        // Overwrites the field with the current text, so a later commit always sends what is on
        // screen.
        expression = expressionEt.getText().toString();
        // Trimming is used only for the blank check; the untrimmed text is the one that is
        // measured and sent.
        if (TextUtils.isEmpty(expression.trim())) {
            UiUtils.showToast(context, "请设置有效内容");
            return;
        }
        // Exactly 300 characters still passes; 301 is rejected with a toast.
        if (expression.length() > 300) {
            UiUtils.showToast(context, "常用语字数大于300字，无法添加成功");
            return;
        }
        // Both branches call the same addCommonWord endpoint and differ only in whether the id
        // parameter is present.
        if (expressionId != -1) {
            ParamMap paramMap = new ParamMap()
                    .addParam("doctor_id", userId)
                    .addParam("common_word", expression)
                    .addParam("id", expressionId);

            ant.run(apiService.addCommonWord(paramMap), new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    // finish is reached only from onSuccess, so after a failed call the screen
                    // stays open with the text kept.
                    finish();
                }
            });
        } else {
            ParamMap paramMap = new ParamMap()
                    .addParam("doctor_id", userId)
                    .addParam("common_word", expression);

            ant.run(apiService.addCommonWord(paramMap), new Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    finish();
                }
            });
        }

    }

    /**
     * Passing -1 as the id opens create mode with prefilled text; a null expression leaves the
     * field empty.
     */
    public static void startActivity(Context context, String expression, int expressionId) {
        Intent intent = new Intent(context, UsefulExpressionActivity.class);
        intent.putExtra(EXTRA_EXPRESSION, expression);
        intent.putExtra(EXTRA_EXPRESSION_ID, expressionId);
        context.startActivity(intent);
    }
}
