/*
 * Sets AlertDialogScroll's title, content and two button fields from views under a root view, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView, as onCreate does. A missing id or a wrong view type fails at once with
 * an error naming the field.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class AlertDialogScroll_ViewBinding implements Unbinder {
  private AlertDialogScroll target;

  public AlertDialogScroll_ViewBinding(AlertDialogScroll target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertDialogScroll_ViewBinding(AlertDialogScroll target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertDialogScroll target = this.target;
    // Clearing target on the first call makes any repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.content = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
