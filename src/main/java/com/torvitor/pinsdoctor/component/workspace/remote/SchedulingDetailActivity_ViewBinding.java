/*
 * Connects SchedulingDetailActivity's @BindView fields to views in its layout, and routes taps on
 * tv_cancel to onCancel through ButterKnife's debouncing listener. unbind reverses both steps, so
 * views and the click listener are released when the screen is torn down.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchedulingDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SchedulingDetailActivity target;

    /**
     * Keeps the cancel view so unbind can detach its listener.
     */
    private View view2131297306;

    @UiThread
    public SchedulingDetailActivity_ViewBinding(SchedulingDetailActivity target) {
        // Looks up views under the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchedulingDetailActivity_ViewBinding(final SchedulingDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.tvUsageCount = Utils.findRequiredViewAsType(source, R.id.tv_usage_count, "field 'tvUsageCount'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'tvRemindTime'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvNoteNothing = Utils.findRequiredViewAsType(source, R.id.tv_note_nothing, "field 'tvNoteNothing'", TextView.class);
        // One lookup serves both the tvCancel field and the onCancel click, so it is fetched once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131297306 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the
        // cancel screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        SchedulingDetailActivity target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTimes = null;
        target.tvUsageCount = null;
        target.tvCount = null;
        target.tvRemindTime = null;
        target.tvNote = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvNoteNothing = null;
        target.tvCancel = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the target.
        view2131297306.setOnClickListener(null);
        view2131297306 = null;

        super.unbind();
    }
}
