/*
 * Binds RemotectrlRecordListActivity's list, refresh layout and empty-text views from a root view
 * into its fields after the base binding runs; unbind clears them again. The one-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so a missing id
 * fails at bind time with the quoted field name in the error.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemotectrlRecordListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemotectrlRecordListActivity target;

  public RemotectrlRecordListActivity_ViewBinding(RemotectrlRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemotectrlRecordListActivity_ViewBinding(RemotectrlRecordListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    RemotectrlRecordListActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.emptyText = null;

    super.unbind();
  }
}
