/*
 * Fills GroupActViewholder's three TextView fields from the source view by id, and clears them
 * again on unbind.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class GroupActViewholder_ViewBinding implements Unbinder {
  private GroupActViewholder target;

  /**
   * Each lookup is required, so a layout without the name, status or info id fails here instead of
   * later in setParam.
   */
  public GroupActViewholder_ViewBinding(GroupActViewholder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupActViewholder target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.info = null;
  }
}
