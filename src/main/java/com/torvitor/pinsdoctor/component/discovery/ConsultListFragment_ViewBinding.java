/*
 * Assigns ConsultListFragment's list and refresh layout from its root view and nulls both on
 * unbind. If either id is missing or has another type, it fails with an exception naming the
 * field.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultListFragment_ViewBinding implements Unbinder {
  private ConsultListFragment target;

  public ConsultListFragment_ViewBinding(ConsultListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConsultListFragment target = this.target;
    // Unbind works once; calling it again throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
