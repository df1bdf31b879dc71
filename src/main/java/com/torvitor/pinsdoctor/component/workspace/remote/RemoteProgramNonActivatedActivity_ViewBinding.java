/*
 * Attaches debounced click listeners to btn_active and tv_view that call onActiveClick and
 * onViewClick on RemoteProgramNonActivatedActivity. The views are found under the decor view or a
 * given source view, and unbind detaches the listeners. Neither view is stored as a field on the
 * activity, so only the binding keeps references to them. unbind may run once; a second call
 * throws.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class RemoteProgramNonActivatedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RemoteProgramNonActivatedActivity target;

    private View view7f0900fe;

    private View view7f090a62;

    public RemoteProgramNonActivatedActivity_ViewBinding(RemoteProgramNonActivatedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemoteProgramNonActivatedActivity_ViewBinding(final RemoteProgramNonActivatedActivity target, View source) {
        // The base binding is set up first with the same target and source.
        super(target, source);

        this.target = target;

        View view;
        // The lookup fails with an exception if the layout has no btn_active view.
        view = Utils.findRequiredView(source, R.id.btn_active, "method 'onActiveClick'");
        view7f0900fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view, "method 'onViewClick'");
        view7f090a62 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        RemoteProgramNonActivatedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the check above.
        this.target = null;

        // Removing the listeners drops their captured reference to the activity.
        view7f0900fe.setOnClickListener(null);
        view7f0900fe = null;
        view7f090a62.setOnClickListener(null);
        view7f090a62 = null;

        super.unbind();
    }
}
