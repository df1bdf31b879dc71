/*
 * Assigns name, status and recyclerView into FunctionListViewholder when ButterKnife.bind runs in
 * the holder's constructor, and nulls them once on unbind. A lookup failure throws
 * IllegalStateException naming the field.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

/**
 * Binds name, status and the recycler view. The recycler id comes from the
 * com.torvitor.lifecommon R class, not this module's own.
 */
public class FunctionListViewholder_ViewBinding implements Unbinder {
  private FunctionListViewholder target;

  public FunctionListViewholder_ViewBinding(FunctionListViewholder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // The found view is cast to RecyclerView; a view of another type fails the lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FunctionListViewholder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling setParam on the holder throws NullPointerException.
    target.name = null;
    target.status = null;
    target.recyclerView = null;
  }
}
