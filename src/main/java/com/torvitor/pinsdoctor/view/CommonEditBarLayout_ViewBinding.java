/*
 * Binds CommonEditBarLayout's four fields to views found by id under a source view and clears them
 * again on unbind, following ButterKnife's Unbinder contract. The single-argument constructor uses
 * the layout itself as the source for the lookups.
 */
package com.torvitor.pinsdoctor.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class CommonEditBarLayout_ViewBinding implements Unbinder {
  private CommonEditBarLayout target;

  public CommonEditBarLayout_ViewBinding(CommonEditBarLayout target) {
    this(target, target);
  }

  public CommonEditBarLayout_ViewBinding(CommonEditBarLayout target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes Utils throw, naming
    // the field in its message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.textUnit = Utils.findRequiredViewAsType(source, R.id.textUnit, "field 'textUnit'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonEditBarLayout target = this.target;
    // Unbinding twice is rejected, because the target reference has already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields releases the view references held by the layout.
    target.textView = null;
    target.textUnit = null;
    target.edittext = null;
    target.imageView = null;
  }
}
