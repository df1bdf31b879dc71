/*
 * Binds a NumberInputDialog to its view root. It assigns the text field and its layout wrapper,
 * and wires debounced click listeners on the close and OK views to onCloseClick and onOkClick.
 * unbind detaches the listeners, clears the fields and the stored target, and throws on a second
 * call.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvitor.pinsdoctor.R;

public class NumberInputDialog_ViewBinding implements Unbinder {
  private NumberInputDialog target;

  private View view7f0909b1;

  private View view7f090a0d;

  public NumberInputDialog_ViewBinding(NumberInputDialog target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", TextInputEditText.class);
    target.til = Utils.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onCloseClick'");
    view7f0909b1 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled it
    // after the previous click. A fast double tap therefore calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOkClick'");
    view7f090a0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    NumberInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.et = null;
    target.til = null;

    view7f0909b1.setOnClickListener(null);
    view7f0909b1 = null;
    view7f090a0d.setOnClickListener(null);
    view7f090a0d = null;
  }
}
