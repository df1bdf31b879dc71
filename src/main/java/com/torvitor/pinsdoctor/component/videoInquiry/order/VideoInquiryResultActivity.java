/*
 * Lets a doctor enter a preliminary judgment and disposal advice for a video inquiry and submit
 * them. build() reads the inquiry id and makes both EditTexts scroll inside the page's ScrollView.
 * addEditToForm() checks both fields, posts them, and closes through finishIm() on success. Each
 * useful-expression button starts UsefulExpressionListActivity with its own request code, and
 * onActivityResult appends the returned text to the matching field. The back key and the confirmed
 * title-back dialog also end in finishIm().
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.usefulExpression.UsefulExpressionListActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class VideoInquiryResultActivity extends BaseActivity {
    private static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    /**
     * Request codes tell onActivityResult which field receives a picked expression: 1 goes to the
     * judgment field, and any other code, including 2, goes to the advice field.
     */
    private static final int FIRST_ANALYSIS_REQUEST_CODE = 1;
    private static final int MANAGE_ADVICE_REQUEST_CODE = 2;

    @BindView(R.id.doctor_judgment)
    EditText doctorJudgment;
    @BindView(R.id.doctor_advice)
    EditText doctorAdvice;
    @BindView(R.id.add_video_result)
    Button addVideoResult;

    @BindView(R.id.mScroll)
    public ScrollView mScroll;
    /**
     * Inquiry id read from the "order_id" extra in build(). It is 0 when the extra is absent, and
     * it is sent as inquiry_id on submit.
     */
    int videoId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_result;
    }

    @Override
    protected void build() {
        videoId = getIntent().getIntExtra("order_id", 0);
        setTitle("诊断与建议");
        setTitleBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = AlertDialog.showDialog(context, "返回将不保存诊断与建议，是否继续？");
                alertDialog.setCancelBtnLabel("否");
                alertDialog.setOkLabel("是");
                // The OK handler calls onBackPressed(), which this class overrides to call
                // finishIm(), so confirming closes the page by the same path as the back key.
                alertDialog.setOnOkListener(new AlertDialog.OnOkListener() {
                    @Override
                    public boolean callback() {
                        onBackPressed();
                        return false;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // ScrollingMovementMethod plus setScrollContainer let the advice text scroll inside the
        // EditText itself; the touch listener below keeps the outer ScrollView from taking that
        // drag.
        doctorAdvice.setMovementMethod(new ScrollingMovementMethod());

        doctorAdvice.setScrollContainer(true);

        //当控件触屏的时候，输入框获得焦点  
        doctorAdvice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 禁止父容器拦截触摸事件 
                doctorAdvice.setFocusable(true);
                doctorAdvice
                        .setFocusableInTouchMode(true);
                // This is requested again on each touch event the field receives, so every drag
                // that starts in the field scrolls its text rather than mScroll.
                doctorAdvice
                        .getParent()
                        .requestDisallowInterceptTouchEvent(
                                true);

                return false;
            }
        });

        doctorJudgment.setMovementMethod(new ScrollingMovementMethod());

        doctorJudgment.setScrollContainer(true);

        //当控件触屏的时候，输入框获得焦点  
        doctorJudgment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 禁止父容器拦截触摸事件 
                doctorJudgment.setFocusable(true);
                doctorJudgment.setFocusableInTouchMode(true);
                doctorJudgment.getParent().
                        requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });


    }

    /**
     * StringUtils.isBlank rejects empty or whitespace-only input such as "   ". Judgment is
     * checked before advice, so only one toast appears, naming the first missing field.
     */
    @OnClick(R.id.add_video_result)
    public void addEditToForm() {
        if (StringUtils.isBlank(doctorJudgment.getText().toString())) {
            showToast("请填写初步判断结果");
            return;
        }
        if (StringUtils.isBlank(doctorAdvice.getText().toString())) {
            showToast("请添加处置建议");
            return;
        }
        ParamMap paramMap = new ParamMap()
                .addParam("doctor_id", userId)
                .addParam("inquiry_id", videoId)
                .addParam("primary_diagnosis", doctorJudgment.getText().toString())
                .addParam("disposal_advice", doctorAdvice.getText().toString());

        ant.run(apiService.addDiagnose(paramMap), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                finishIm();
            }
        });
    }


    /**
     * Sets RESULT_OK with an empty Intent before finishing, so the caller's onActivityResult sees
     * OK with no extras.
     */
    protected void finishIm() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }


    @OnClick({R.id.useful_expressions1, R.id.useful_expressions2})
    protected void addUsefulExpression(View view) {
        // Both buttons send the same Intent with EXTRA_SELECT_EXPRESSION set; only the request
        // code differs, and it chooses which field gets the result.
        Intent intent = new Intent(context, UsefulExpressionListActivity.class);
        intent.putExtra("com.torvitor.pinsdoctor.EXTRA_SELECT_EXPRESSION", true);
        if (view.getId() == R.id.useful_expressions1) {
            startActivityForResult(intent, FIRST_ANALYSIS_REQUEST_CODE);
        } else {
            startActivityForResult(intent, MANAGE_ADVICE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The picked string is appended to the field's
        // text: "A" plus "B" gives "AB". Focus then moves to that field, and the cursor goes to
        // its end, at 2 in this example.
        if (requestCode == FIRST_ANALYSIS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String value = data.getStringExtra("com.torvitor.pinsdoctor.EXTRA_EXPRESSION");
                doctorJudgment.setText(doctorJudgment.getText().toString() + value);
                doctorJudgment.requestFocus();
                doctorJudgment.setSelection(doctorJudgment.getText().toString().length());
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                String value = data.getStringExtra("com.torvitor.pinsdoctor.EXTRA_EXPRESSION");
                doctorAdvice.setText(doctorAdvice.getText().toString() + value);
                doctorAdvice.requestFocus();
                doctorAdvice.setSelection(doctorAdvice.getText().toString().length());
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishIm();
    }

    /**
     * Passes the id as the int "order_id" that build() reads.
     */
    public static void startActivity(Context context, long videoId) {
        Intent intent = new Intent(context, VideoInquiryResultActivity.class);
        intent.putExtra("order_id", (int) videoId);
        context.startActivity(intent);
    }


}
