/*
 * Connects AddSchedulingActivity to its inflated layout. The constructor finds each required view
 * by id, casts it to the field's type and stores it on the activity. It also gives every clickable
 * view a listener that calls the matching handler, and those views are kept here. unbind reverses
 * this: it nulls the activity's view fields, detaches the kept listeners and then lets the base
 * class release its own bindings. It must be called at most once per instance, because a second
 * call throws.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AddSchedulingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; a null value is how a repeated unbind is
     * detected.
     */
    private AddSchedulingActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners; for mFourWeekCl and btn_button
     * these are the only references, since the activity has no field for them.
     */
    private View view7f090305;
    private View view7f090304;
    private View view7f0909da;
    private View view7f090a42;
    private View view7f0904a7;
    private View view7f0907f6;
    private View view7f090102;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public AddSchedulingActivity_ViewBinding(AddSchedulingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddSchedulingActivity_ViewBinding(final AddSchedulingActivity target, View source) {
        // The base class is bound from the same root before this class's fields are set.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, with the quoted description in its message, when the id
        // is absent or the view has a different type.
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
        View view;
        // For a view with both a field and a click handler, the view is found once, cast for the
        // field and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.img_Subtraction, "field 'imgSubtraction' and method 'clickSub'");
        target.imgSubtraction = Utils.castView(view, R.id.img_Subtraction, "field 'imgSubtraction'", TextView.class);
        view7f090304 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap does not change the count twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.clickSub();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'clickAdd'");
        target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", TextView.class);
        view7f090305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.clickAdd();
            }
        });
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'clickStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view7f090a42 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.clickStartTime(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'clickEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view7f0909da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                // clickEndTime and clickRemindTime take the clicked view and use it for focus
                // handling.
                target.clickEndTime(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remind_time, "field 'rlRemindTime' and method 'clickRemindTime'");
        target.rlRemindTime = Utils.castView(view, R.id.rl_remind_time, "field 'rlRemindTime'", ConstraintLayout.class);
        view7f0907f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.clickRemindTime(p1);
            }
        });
        target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.mScheduleTimeTv = Utils.findRequiredViewAsType(source, R.id.mScheduleTimeTv, "field 'mScheduleTimeTv'", TextView.class);
        target.moreScheduleTv = Utils.findRequiredViewAsType(source, R.id.moreScheduleTv, "field 'moreScheduleTv'", TextView.class);
        target.moreScheduleImg = Utils.findRequiredViewAsType(source, R.id.moreScheduleImg, "field 'moreScheduleImg'", ImageView.class);
        // Only a click handler is bound here; the activity holds no field for this view.
        view = Utils.findRequiredView(source, R.id.mFourWeekCl, "method 'clickWeek'");
        view7f0904a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.clickWeek();
            }
        });
        // The submit button, which starts validation and the request through addSchedule.
        view = Utils.findRequiredView(source, R.id.btn_button, "method 'addSchedule'");
        view7f090102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.addSchedule();
            }
        });
    }

    @Override
    public void unbind() {
        AddSchedulingActivity target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references once it is unbound.
        target.llCount = null;
        target.etCount = null;
        target.imgSubtraction = null;
        target.imgAdd = null;
        target.ivTime = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rlRemindTime = null;
        target.tvRemindTime = null;
        target.ivArrow = null;
        target.etNote = null;
        target.mScheduleTimeTv = null;
        target.moreScheduleTv = null;
        target.moreScheduleImg = null;

        // Listeners are removed so the views stop holding the activity through the anonymous
        // listener classes, each of which captures target.
        view7f090304.setOnClickListener(null);
        view7f090304 = null;
        view7f090305.setOnClickListener(null);
        view7f090305 = null;
        view7f090a42.setOnClickListener(null);
        view7f090a42 = null;
        view7f0909da.setOnClickListener(null);
        view7f0909da = null;
        view7f0907f6.setOnClickListener(null);
        view7f0907f6 = null;
        view7f0904a7.setOnClickListener(null);
        view7f0904a7 = null;
        view7f090102.setOnClickListener(null);
        view7f090102 = null;

        // The base class is unbound last, after this class's own state is released.
        super.unbind();
    }
}
