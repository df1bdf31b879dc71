/*
 * Looks up the input dialog's EditText and two buttons in a root view and assigns them to the
 * dialog's fields. unbind clears those fields and throws if it is called a second time.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  public InputDialog_ViewBinding(InputDialog target) {
    // Uses the window's decor view as the root, so it works only after the dialog's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public InputDialog_ViewBinding(InputDialog target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", EditText.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  public void unbind() {
    InputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.btnCancel = null;
    target.btnOk = null;
  }
}
