/*
 * Binds VideoInquiryResultActivity's annotated fields to views and routes clicks to its methods.
 * The constructor first lets the base binding run, then looks up each required id and keeps the
 * clicked views. It gives each clicked view one debouncing listener. unbind() reverses this once
 * and then calls the base unbind.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class VideoInquiryResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoInquiryResultActivity target;

    private View addVideoResultView;
    private View usefulExpressions1View;
    private View usefulExpressions2View;

    @UiThread
    public VideoInquiryResultActivity_ViewBinding(VideoInquiryResultActivity target) {
        // With only the activity given, the window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoInquiryResultActivity_ViewBinding(final VideoInquiryResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.doctorJudgment = Utils.findRequiredViewAsType(source, R.id.doctor_judgment, "field 'doctorJudgment'", EditText.class);
        target.doctorAdvice = Utils.findRequiredViewAsType(source, R.id.doctor_advice, "field 'doctorAdvice'", EditText.class);
        // The add button is both a bound field and a click target, so the view is fetched once,
        // cast for the field, and kept so unbind() can remove its listener.
        View view2131296369 = Utils.findRequiredView(source, R.id.add_video_result, "field 'addVideoResult' and method 'addEditToForm'");
        target.addVideoResult = Utils.castView(view2131296369, R.id.add_video_result, "field 'addVideoResult'", Button.class);
        addVideoResultView = view2131296369;
        view2131296369.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addEditToForm();
            }
        });
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.mScroll, "field 'mScroll'", ScrollView.class);
        // Both expression buttons call the same method and pass the clicked view;
        // addUsefulExpression uses that view's id to pick the request code.
        View view2131298952 = Utils.findRequiredView(source, R.id.useful_expressions1, "method 'addUsefulExpression'");
        usefulExpressions1View = view2131298952;
        view2131298952.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addUsefulExpression(p0);
            }
        });
        View view2131298953 = Utils.findRequiredView(source, R.id.useful_expressions2, "method 'addUsefulExpression'");
        usefulExpressions2View = view2131298953;
        view2131298953.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addUsefulExpression(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoInquiryResultActivity target = this.target;
        // A second unbind() throws because the first one cleared target. This class's fields and
        // listeners are released before super.unbind() releases the base bindings.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.doctorJudgment = null;
        target.doctorAdvice = null;
        target.addVideoResult = null;
        target.mScroll = null;

        addVideoResultView.setOnClickListener(null);
        addVideoResultView = null;
        usefulExpressions1View.setOnClickListener(null);
        usefulExpressions1View = null;
        usefulExpressions2View.setOnClickListener(null);
        usefulExpressions2View = null;

        super.unbind();
    }
}
