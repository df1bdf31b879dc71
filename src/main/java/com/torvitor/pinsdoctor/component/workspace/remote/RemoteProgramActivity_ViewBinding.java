/*
 * Connects RemoteProgramActivity's annotated view fields and click methods to views found under a
 * source view. The constructor looks up each required view, assigns the activity's fields, and
 * puts a DebouncingOnClickListener on each clickable view that calls the matching activity method.
 * Each clickable view is also kept in its own field so that unbind can detach its listener. unbind
 * then clears the fields and listeners and must be called only once, after construction.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.InnerImageView;

public class RemoteProgramActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind also uses it to detect a second call.
     */
    private RemoteProgramActivity target;

    private View view7f0902e3;

    private View view7f090379;

    private View view7f0902db;

    private View view7f090a39;

    private View view7f0903c7;

    private View view7f0903c6;

    private View view7f0903c9;

    public RemoteProgramActivity_ViewBinding(RemoteProgramActivity target) {
        // The decor view holds the whole window, so every id used below is looked up under it.
        this(target, target.getWindow().getDecorView());
    }

    public RemoteProgramActivity_ViewBinding(final RemoteProgramActivity target, View source) {
        // The base binding is set up with the same target and source before this class assigns its
        // own fields.
        super(target, source);

        this.target = target;

        // Required lookups fail with an exception naming the field if the layout lacks the id or
        // the view has another type.
        target.rvScheduler = Utils.findRequiredViewAsType(source, R.id.rv_scheduler, "field 'rvScheduler'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.remoteProgramCount = Utils.findRequiredViewAsType(source, R.id.tv_remote_program_count, "field 'remoteProgramCount'", TextView.class);
        target.remoteTodoCount = Utils.findRequiredViewAsType(source, R.id.tv_remote_todo_count, "field 'remoteTodoCount'", TextView.class);
        // One local variable is reused for every clickable view; each view is also saved in its
        // own field for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.icon_setting, "field 'iconSetting' and method 'settingClick'");
        // iconSetting is both a field and a click target, so it is found once and then cast; the
        // description names both uses.
        target.iconSetting = Utils.castView(view, R.id.icon_setting, "field 'iconSetting'", InnerImageView.class);
        view7f0902e3 = view;
        // A debouncing listener ignores clicks that follow a previous one before it re-enables, so
        // a fast double tap calls settingClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.left_back, "field 'leftBtn' and method 'backClick'");
        target.leftBtn = Utils.castView(view, R.id.left_back, "field 'leftBtn'", InnerImageView.class);
        view7f090379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        // tv_book, tv_set_scheduling and the three ll_ blocks have no field; only their listeners
        // are kept.
        view = Utils.findRequiredView(source, R.id.tv_book, "method 'introduceClick'");
        view7f0902db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.introduceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_scheduling, "method 'onSetSchedulingClick'");
        view7f090a39 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetSchedulingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_to_be_verify, "method 'onOrderClick'");
        view7f0903c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, because onOrderClick chooses the order type
                // from its id.
                target.onOrderClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_to_be_remote, "method 'onOrderClick'");
        view7f0903c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_total, "method 'onOrderClick'");
        view7f0903c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RemoteProgramActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding its views after unbinding.
        target.rvScheduler = null;
        target.tvEmpty = null;
        target.remoteProgramCount = null;
        target.remoteTodoCount = null;
        target.iconSetting = null;
        target.leftBtn = null;

        // Each anonymous listener captures the target, so removing it also drops that reference
        // from the view.
        view7f0902e3.setOnClickListener(null);
        view7f0902e3 = null;
        view7f090379.setOnClickListener(null);
        view7f090379 = null;
        view7f0902db.setOnClickListener(null);
        view7f0902db = null;
        view7f090a39.setOnClickListener(null);
        view7f090a39 = null;
        view7f0903c7.setOnClickListener(null);
        view7f0903c7 = null;
        view7f0903c6.setOnClickListener(null);
        view7f0903c6 = null;
        view7f0903c9.setOnClickListener(null);
        view7f0903c9 = null;

        // The base binding is released last, after this class has cleared its own part.
        super.unbind();
    }
}
