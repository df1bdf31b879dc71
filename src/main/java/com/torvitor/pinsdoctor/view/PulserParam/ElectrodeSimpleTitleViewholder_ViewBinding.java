/*
 * ButterKnife binding for ElectrodeSimpleTitleViewholder. The constructor looks up R.id.title
 * under source and stores it in target.titleView. unbind clears that field and the binding's own
 * reference.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class ElectrodeSimpleTitleViewholder_ViewBinding implements Unbinder {
  private ElectrodeSimpleTitleViewholder target;

  @UiThread
  public ElectrodeSimpleTitleViewholder_ViewBinding(ElectrodeSimpleTitleViewholder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the view is missing or is not a TextView, naming the field
    // in its message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectrodeSimpleTitleViewholder target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleView = null;
  }
}
