/*
 * Assigns the name, status and info TextViews into FunctionViewholder when ButterKnife.bind runs
 * in the holder's constructor; a missing or non-TextView id throws IllegalStateException naming
 * the field. unbind nulls them and throws if called a second time.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class FunctionViewholder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  private FunctionViewholder target;

  public FunctionViewholder_ViewBinding(FunctionViewholder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    FunctionViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's setters throw NullPointerException.
    target.name = null;
    target.status = null;
    target.info = null;
  }
}
