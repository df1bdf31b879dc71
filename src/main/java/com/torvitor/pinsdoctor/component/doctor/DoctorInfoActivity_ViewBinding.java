/*
 * Binds DoctorInfoActivity's views to its fields and its click handlers, in ButterKnife style. The
 * constructor looks up each id under the source view, casts and assigns it, and keeps the
 * clickable views so that unbind can detach their listeners and null every field. These bindings
 * run after the base binding is created and are torn down before it is released.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

public class DoctorInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoctorInfoActivity target;

  private View viewDoctorIcon;

  private View viewRemoveNumber;

  private View viewEditPassword;

  private View viewContactAssistant;

  @UiThread
  public DoctorInfoActivity_ViewBinding(DoctorInfoActivity target) {
    // For an activity, the window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorInfoActivity_ViewBinding(final DoctorInfoActivity target, View source) {
    // The base binding handles inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.doctor_icon, "field 'doctorIcon' and method 'onIconClick'");
    target.doctorIcon = Utils.castView(view, R.id.doctor_icon, "field 'doctorIcon'", ImageView.class);
    // Kept only so that unbind can remove its listener.
    viewDoctorIcon = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    // Views without handlers are looked up and cast in a single call.
    target.department = Utils.findRequiredViewAsType(source, R.id.cbl_department, "field 'department'", CommonBarLayout.class);
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.cbl_job_title, "field 'jobTitle'", CommonBarLayout.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.cbl_hospital, "field 'hospital'", CommonBarLayout.class);
    target.majorIn = Utils.findRequiredViewAsType(source, R.id.tv_major_in, "field 'majorIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRemoveNumber, "field 'mRemoveNumber' and method 'clickRemove'");
    target.mRemoveNumber = Utils.castView(view, R.id.mRemoveNumber, "field 'mRemoveNumber'", TextView.class);
    viewRemoveNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_password, "field 'edit_password' and method 'editPassword'");
    target.edit_password = Utils.castView(view, R.id.edit_password, "field 'edit_password'", TextView.class);
    viewEditPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPassword();
      }
    });
    // Bound only for its click; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.cl_contact_assistant, "method 'onContactAssistantClick'");
    viewContactAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactAssistantClick();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer references the activity.
    this.target = null;

    target.doctorIcon = null;
    target.department = null;
    target.jobTitle = null;
    target.hospital = null;
    target.majorIn = null;
    target.mRemoveNumber = null;
    target.edit_password = null;

    // The listeners hold the activity, so they are removed as the views are released.
    viewDoctorIcon.setOnClickListener(null);
    viewDoctorIcon = null;
    viewRemoveNumber.setOnClickListener(null);
    viewRemoveNumber = null;
    viewEditPassword.setOnClickListener(null);
    viewEditPassword = null;
    viewContactAssistant.setOnClickListener(null);
    viewContactAssistant = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
