/*
 * Binds the phrase list screen. recycler_view, resolved from the lifecommon R, is bound to a
 * field, and add_useful_expression, resolved from the app's R, is bound to addUsefulExpression
 * through a debounced click listener. unbind must be called once; it clears the field and detaches
 * the listener.
 */
package com.torvitor.pinsdoctor.component.usefulExpression;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.lifecommon.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class UsefulExpressionListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UsefulExpressionListActivity target;

  private View view2131296368;

  public UsefulExpressionListActivity_ViewBinding(UsefulExpressionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsefulExpressionListActivity_ViewBinding(final UsefulExpressionListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // R here is the lifecommon resource class, matching the id named in the activity's @BindView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The fully qualified app R is needed because the imported R belongs to the other module.
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.add_useful_expression, "method 'addUsefulExpression'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUsefulExpression();
      }
    });
  }

  @Override
  public void unbind() {
    UsefulExpressionListActivity target = this.target;
    // Calling unbind a second time throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296368.setOnClickListener(null);
    view2131296368 = null;

    super.unbind();
  }
}
