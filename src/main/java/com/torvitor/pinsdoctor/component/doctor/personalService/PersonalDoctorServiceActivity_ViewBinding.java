/*
 * Binds the patient list and its refresh layout into PersonalDoctorServiceActivity, and nulls both
 * fields on unbind before the base binding releases its own.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalDoctorServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalDoctorServiceActivity target;

  @UiThread
  public PersonalDoctorServiceActivity_ViewBinding(PersonalDoctorServiceActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDoctorServiceActivity_ViewBinding(PersonalDoctorServiceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // Throws if the id is missing or the view found is not a SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PersonalDoctorServiceActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
