/*
 * Assigns the fragment's recyclerview and refreshLayout from views found by id in the given root,
 * failing if either id is missing or of the wrong type, and unbind sets them back to null.
 */
package com.torvitor.pinsdoctor.component.doctor.collect;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectArticleFragment_ViewBinding implements Unbinder {
  private CollectArticleFragment target;

  @UiThread
  public CollectArticleFragment_ViewBinding(CollectArticleFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectArticleFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call; unlike the activity
    // binding there is no base binding to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
