/*
 * Connects DoctorIncomeActivity's income text view and cash-out action to its layout. The
 * constructor finds tv_income under the source view and assigns it, then attaches a debouncing
 * listener on tv_cash that calls onCashClick. unbind clears the field and the listener before
 * handing off to the base binding. A second unbind is refused with an exception.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class DoctorIncomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoctorIncomeActivity target;

  /**
   * Kept so unbind can remove the click listener from the exact view that received it.
   */
  private View view7f0909a9;

  @UiThread
  public DoctorIncomeActivity_ViewBinding(DoctorIncomeActivity target) {
    // Uses the window's decor view as the lookup root, so binding has to happen after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorIncomeActivity_ViewBinding(final DoctorIncomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cash, "method 'onCashClick'");
    view7f0909a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashClick();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorIncomeActivity target = this.target;
    // Clearing target on the first call lets this check reject any later unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncome = null;

    // Removing the listener drops its reference to the activity along with the view reference.
    view7f0909a9.setOnClickListener(null);
    view7f0909a9 = null;

    super.unbind();
  }
}
