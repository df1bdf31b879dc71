/*
 * Binds a TimeSelectDialog to its inflated content. It assigns the OK and cancel text views and
 * both number pickers to the dialog's fields, and attaches debounced listeners that call onOkClick
 * and cancelClick. unbind clears all four fields, detaches both listeners and throws if the
 * binding was already cleared.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.view.QNumberPicker;

public class TimeSelectDialog_ViewBinding implements Unbinder {
  private TimeSelectDialog target;

  private View view7f090a0d;

  private View view7f0909a7;

  public TimeSelectDialog_ViewBinding(TimeSelectDialog target, View source) {
    this.target = target;

    View view;
    // The OK view is both a field and a click target, so it is found once and then cast. The cast
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onOkClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view7f090a0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.numberpickerHour = Utils.findRequiredViewAsType(source, R.id.numberpicker_hour, "field 'numberpickerHour'", QNumberPicker.class);
    target.numberpickerMinute = Utils.findRequiredViewAsType(source, R.id.numberpicker_minute, "field 'numberpickerMinute'", QNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0909a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.numberpickerHour = null;
    target.numberpickerMinute = null;
    target.tv_cancel = null;

    // Listeners are detached so that the views no longer reference the dialog after unbinding.
    view7f090a0d.setOnClickListener(null);
    view7f090a0d = null;
    view7f0909a7.setOnClickListener(null);
    view7f0909a7 = null;
  }
}
