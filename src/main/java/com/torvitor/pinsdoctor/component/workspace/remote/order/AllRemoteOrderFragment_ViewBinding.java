/*
 * Binds the three views of AllRemoteOrderFragment's layout into its fields and clears them again.
 * The constructor looks each view up by id in the given root. Butterknife's findRequired helpers
 * fail when a view is missing or has the wrong type, naming the field in the message. unbind nulls
 * the fields and may run only once.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllRemoteOrderFragment_ViewBinding implements Unbinder {
  private AllRemoteOrderFragment target;

  @UiThread
  public AllRemoteOrderFragment_ViewBinding(AllRemoteOrderFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRemoteOrderFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.emptyBg = null;
  }
}
