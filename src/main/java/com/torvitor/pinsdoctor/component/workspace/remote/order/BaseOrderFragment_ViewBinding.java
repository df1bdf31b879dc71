/*
 * Binds the four views of BaseOrderFragment's layout into its fields and clears them again. Each
 * lookup uses the root view passed to the constructor, and Butterknife's required lookups fail
 * when an id is missing or the view has the wrong type. unbind nulls every bound field and throws
 * if it is called a second time, since the first call drops the target.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseOrderFragment_ViewBinding implements Unbinder {
  private BaseOrderFragment target;

  @UiThread
  public BaseOrderFragment_ViewBinding(BaseOrderFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The empty-hint text is bound here as well, so the layout must contain
    // message_list_empty_hint.
    target.message_list_empty_hint = Utils.findRequiredViewAsType(source, R.id.message_list_empty_hint, "field 'message_list_empty_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyBg = null;
    target.refreshLayout = null;
    target.message_list_empty_hint = null;
  }
}
