/*
 * Binds InquiryMessageActivity's title bar, date row, content container and bottom-button fields.
 * Clicks on the left button, the right title text and the bottom button go to clickLeftBtn(),
 * clickTitleRight() and clickButton(). This binding implements Unbinder directly, so there is no
 * base binding to run first or release last. unbind() may be called once; it nulls every field and
 * removes the three listeners.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class InquiryMessageActivity_ViewBinding implements Unbinder {
    private InquiryMessageActivity target;

    private View leftBtnView;
    private View titleRightView;
    private View buttonView;

    @UiThread
    public InquiryMessageActivity_ViewBinding(InquiryMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InquiryMessageActivity_ViewBinding(final InquiryMessageActivity target, View source) {
        this.target = target;

        // The bare R here is the UI kit's R imported above, so left_btn, icon_right and
        // activity_base_toolbar use the kit's ids. The other views use the fully qualified app R.
        // Moving an id from one resource set to the other means changing which R is referenced.
        View leftBtn = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'clickLeftBtn'");
        target.leftBtn = Utils.castView(leftBtn, R.id.left_btn, "field 'leftBtn'", ImageView.class);
        leftBtnView = leftBtn;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
        // with the previous one, so a burst of taps reaches clickLeftBtn() once.
        leftBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeftBtn();
            }
        });
        // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
        // missing or has another view type, so every listed view must exist in the activity's
        // window.
        target.titleView = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.title_view, "field 'titleView'", TextView.class);
        target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
        View titleRight = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.title_right, "field 'titleRight' and method 'clickTitleRight'");
        target.titleRight = Utils.castView(titleRight, com.torvitor.pinsdoctor.R.id.title_right, "field 'titleRight'", TextView.class);
        titleRightView = titleRight;
        titleRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTitleRight();
            }
        });
        target.tvEndDate = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.rvDate = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.rv_date, "field 'rvDate'", RelativeLayout.class);
        target.tvEndDateText1 = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_end_date_text_1, "field 'tvEndDateText1'", TextView.class);
        target.tvEndDateText2 = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_end_date_text_2, "field 'tvEndDateText2'", TextView.class);
        target.activityBaseToolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'activityBaseToolbar'", Toolbar.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
        // The bottom button is both a field and a click target; the view is kept in buttonView so
        // unbind() can detach its listener.
        View button = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.button, "field 'button' and method 'clickButton'");
        target.button = Utils.castView(button, com.torvitor.pinsdoctor.R.id.button, "field 'button'", Button.class);
        buttonView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
        target.buttonLayout = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InquiryMessageActivity target = this.target;
        // target also serves as the bound flag. It is nulled before any field is cleared, so a
        // second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.leftBtn = null;
        target.titleView = null;
        target.iconRight = null;
        target.titleRight = null;
        target.tvEndDate = null;
        target.rvDate = null;
        target.tvEndDateText1 = null;
        target.tvEndDateText2 = null;
        target.activityBaseToolbar = null;
        target.contentLayout = null;
        target.button = null;
        target.buttonLayout = null;

        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
