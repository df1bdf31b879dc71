/*
 * Binds the activity's four view fields by id under the root view, after the base binding has
 * handled the superclass's own bindings. unbind clears these fields and then calls the base
 * unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.curve.CurveView;

public class SignListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignListActivity target;

  public SignListActivity_ViewBinding(SignListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignListActivity_ViewBinding(SignListActivity target, View source) {
    super(target, source);

    // The target is kept so that unbind can clear its fields and notice a repeated call.
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDateEffect = Utils.findRequiredViewAsType(source, R.id.tv_date_effect, "field 'tvDateEffect'", TextView.class);
    target.curveView = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'curveView'", CurveView.class);
    target.tvGraphTip = Utils.findRequiredViewAsType(source, R.id.tv_graph_tip, "field 'tvGraphTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SignListActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvDateEffect = null;
    target.curveView = null;
    target.tvGraphTip = null;

    // The subclass fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
