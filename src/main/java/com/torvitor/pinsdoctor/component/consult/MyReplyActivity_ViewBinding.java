/*
 * Looks up MyReplyActivity's recycler view and refresh layout by id and stores them in the
 * activity's fields, then clears those fields on unbind. When only the activity is given, the
 * window's decor view is the root that is searched. findRequiredViewAsType fails if either id is
 * missing or holds a view of another type.
 */
package com.torvitor.pinsdoctor.component.consult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyReplyActivity target;

  public MyReplyActivity_ViewBinding(MyReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyReplyActivity_ViewBinding(MyReplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyReplyActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
