/*
 * Binds AssessRecordActivity's refresh layout, list, empty text and explanation panel from its
 * view tree on top of the base activity's bindings, and clears them again in unbind.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AssessRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AssessRecordActivity target;

  /**
   * With no explicit root, lookups search the window's decor view, so the activity's content must
   * already be set.
   */
  public AssessRecordActivity_ViewBinding(AssessRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessRecordActivity_ViewBinding(AssessRecordActivity target, View source) {
    // The base binding runs first. Each lookup below throws if its id is missing or the view has
    // another type.
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.imageExplain = Utils.findRequiredViewAsType(source, R.id.image_explain, "field 'imageExplain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssessRecordActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.emptyText = null;
    target.imageExplain = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
