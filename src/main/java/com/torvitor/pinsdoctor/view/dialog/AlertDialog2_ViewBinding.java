/*
 * Sets AlertDialog2's four view fields from views found under a root view, and nulls them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, so it only finds
 * the views once the content has been set, as onCreate does before ButterKnife.bind. Each lookup
 * fails with an error that names the field if its id is missing or its view has another type.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class AlertDialog2_ViewBinding implements Unbinder {
  private AlertDialog2 target;

  public AlertDialog2_ViewBinding(AlertDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertDialog2_ViewBinding(AlertDialog2 target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.btnText = Utils.findRequiredViewAsType(source, R.id.text_view_1, "field 'btnText'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.ll_sms_notify, "field 'btnOk'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.text_view_2, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertDialog2 target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.btnText = null;
    target.btnOk = null;
    target.btnCancel = null;
  }
}
