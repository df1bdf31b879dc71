/*
 * Binds AssistantDoctorDetailActivity's view fields to views looked up by id under a source view,
 * and routes clicks on the doctor_set view to clickSet. unbind reverses this by clearing the
 * fields and the click listener before deferring to the base binding. It can run only once per
 * binding.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.communicate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AssistantDoctorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AssistantDoctorDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View doctorSetView;

  public AssistantDoctorDetailActivity_ViewBinding(AssistantDoctorDetailActivity target) {
    // With no source given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AssistantDoctorDetailActivity_ViewBinding(AssistantDoctorDetailActivity target,
      View source) {
    // The base binding handles its own fields before this class binds the activity's.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing view, or one of the wrong type, makes binding fail, and
    // the quoted text names the field in the error.
    target.doctorIcon = Utils.findRequiredViewAsType(source, R.id.doctor_icon, "field 'doctorIcon'", ImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorPosition = Utils.findRequiredViewAsType(source, R.id.doctor_position, "field 'doctorPosition'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ConstraintLayout.class);
    // The view is looked up once and used both to set the doctorSet field and to receive clicks.
    view = Utils.findRequiredView(source, R.id.doctor_set, "field 'doctorSet' and method 'clickSet'");
    target.doctorSet = Utils.castView(view, R.id.doctor_set, "field 'doctorSet'", LinearLayout.class);
    doctorSetView = view;
    // The debouncing listener drops rapid repeat clicks, so clickSet is not run several times for
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSet();
      }
    });
  }

  @Override
  public void unbind() {
    AssistantDoctorDetailActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorIcon = null;
    target.doctorName = null;
    target.doctorPosition = null;
    target.hospitalName = null;
    target.line1 = null;
    target.doctorSet = null;

    // Detaching the listener stops the view from holding on to this binding and its target.
    doctorSetView.setOnClickListener(null);
    doctorSetView = null;

    super.unbind();
  }
}
