/*
 * ButterKnife binding for FollowListFragment. The constructor looks up the list, the refresh
 * layout and the empty background in the given view and assigns them to the fragment's fields, and
 * unbind clears them.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowListFragment_ViewBinding implements Unbinder {
    private FollowListFragment target;

    public FollowListFragment_ViewBinding(FollowListFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // emptyBg is bound as a plain View, so no type check is made.
        target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg,"field 'emptyBg'");
    }

    @Override
    public void unbind() {
        FollowListFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of nulling the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
        target.emptyBg = null;
    }

}
