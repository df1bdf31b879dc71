/*
 * Wires four views of the registration phone-check screen to click handlers on the activity.
 * agreeCheck and agreeText both call agreeClick, internet_protocol calls internetClick, and
 * privacy calls privacyCLick. Every handler uses ButterKnife's DebouncingOnClickListener, which
 * drops rapid repeated clicks. unbind must be called exactly once; it detaches all four listeners
 * and then lets the base binding clean up.
 */
package com.torvitor.pinsdoctor.component.register;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public final class RegisterPhoneCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which also uses it to detect a second unbind.
   */
  private RegisterPhoneCheckActivity target;

  /**
   * The view fields keep each bound view so unbind can detach its listener without looking it up
   * again.
   */
  private View view2131296259;

  private View view2131296260;

  private View view2131296570;

  private View view2131296554;

  public RegisterPhoneCheckActivity_ViewBinding(RegisterPhoneCheckActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPhoneCheckActivity_ViewBinding(final RegisterPhoneCheckActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.agreeCheck, "method 'agreeClick'");
    view2131296259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeClick();
      }
    });
    // Routing the label to the same handler makes a tap on the checkbox and a tap on its text
    // behave the same way.
    view = Utils.findRequiredView(source, R.id.agreeText, "method 'agreeClick'");
    view2131296260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.internet_protocol, "method 'internetClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.internetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'privacyCLick'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyCLick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails loudly instead of calling setOnClickListener on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296259.setOnClickListener(null);
    view2131296259 = null;
    view2131296260.setOnClickListener(null);
    view2131296260 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;

    // The base cleanup runs last, after this class has released its own views.
    super.unbind();
  }
}
