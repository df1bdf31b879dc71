/*
 * Connects PrescriptionListFragment2 to its inflated layout. The constructor finds the recycler
 * view, refresh layout, empty-state layout and four filter tabs under source, assigns them to the
 * fragment's fields, and routes a click on each tab to clickSelect with the clicked view. Each
 * tab's view is kept so unbind can remove its listener. unbind runs once: it clears the fragment
 * fields and tab listeners, then calls the base unbind.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.lifecommon.R;
import com.torvitor.pinsdoctor.base.BaseSupportFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrescriptionListFragment2_ViewBinding extends BaseSupportFragment_ViewBinding {
    private PrescriptionListFragment2 target;

    private View allClickView;
    private View checkClickView;
    private View willSendClickView;
    private View sendClickView;

    /**
     * Takes an explicit root view, unlike the activity binding, which can default to the decor
     * view.
     */
    public PrescriptionListFragment2_ViewBinding(final PrescriptionListFragment2 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Each of the four tabs passes the clicked view v to the same clickSelect, which tells
        // them apart by id.
        view = Utils.findRequiredView(source, com.jaeger.library.R.id.all, "field 'all' and method 'clickSelect'");
        target.all = Utils.castView(view, com.jaeger.library.R.id.all, "field 'all'", TextView.class);
        allClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelect(v);
            }
        });
        // Same pattern as the all tab: field, stored click view and debounced listener.
        view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.check, "field 'check' and method 'clickSelect'");
        target.check = Utils.castView(view, com.torvitor.pinsdoctor.R.id.check, "field 'check'", TextView.class);
        checkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelect(v);
            }
        });
        view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.will_send, "field 'willSend' and method 'clickSelect'");
        target.willSend = Utils.castView(view, com.torvitor.pinsdoctor.R.id.will_send, "field 'willSend'", TextView.class);
        willSendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelect(v);
            }
        });
        view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.send, "field 'send' and method 'clickSelect'");
        target.send = Utils.castView(view, com.torvitor.pinsdoctor.R.id.send, "field 'send'", TextView.class);
        sendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelect(v);
            }
        });
        // The empty-state layout has no click handler, so no view is stored for it.
        target.ll_empty = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrescriptionListFragment2 target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.all = null;
        target.check = null;
        target.willSend = null;
        target.send = null;
        target.ll_empty = null;

        // Removing each tab's listener drops the reference from the view back to the fragment.
        allClickView.setOnClickListener(null);
        allClickView = null;
        checkClickView.setOnClickListener(null);
        checkClickView = null;
        willSendClickView.setOnClickListener(null);
        willSendClickView = null;
        sendClickView.setOnClickListener(null);
        sendClickView = null;

        // The base unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
