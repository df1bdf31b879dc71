/*
 * Connects DoctorEditActivity's view fields and save action to its layout. The constructor finds
 * each required id under the source view, casts it to the field's type and assigns it to the
 * activity. It then puts a debouncing click listener on title_right that calls clickButton. unbind
 * undoes this in reverse: it clears the fields, removes the listener and then hands off to the
 * base binding.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class DoctorEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity's fields; set to null on the first unbind.
   */
  private DoctorEditActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was attached to.
   */
  private View view7f090969;

  @UiThread
  public DoctorEditActivity_ViewBinding(DoctorEditActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorEditActivity_ViewBinding(final DoctorEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    target.officeText = Utils.findRequiredViewAsType(source, R.id.office, "field 'officeText'", TextInputEditText.class);
    target.officeLayout = Utils.findRequiredViewAsType(source, R.id.office_layout, "field 'officeLayout'", TextInputLayout.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.position, "field 'positionText'", TextInputEditText.class);
    target.positionLayout = Utils.findRequiredViewAsType(source, R.id.position_layout, "field 'positionLayout'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_right, "method 'clickButton'");
    view7f090969 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one fast
    // double tap does not start two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorEditActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.officeText = null;
    target.officeLayout = null;
    target.positionText = null;
    target.positionLayout = null;

    view7f090969.setOnClickListener(null);
    view7f090969 = null;

    super.unbind();
  }
}
