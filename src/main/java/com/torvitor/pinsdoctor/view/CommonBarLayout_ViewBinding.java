/*
 * Binds CommonBarLayout's fields to views found by id under a source view and clears them again on
 * unbind, following ButterKnife's Unbinder contract. ButterKnife.bind in the layout's constructor
 * is expected to create it, and the single-argument constructor uses the layout itself as the
 * source.
 */
package com.torvitor.pinsdoctor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class CommonBarLayout_ViewBinding implements Unbinder {
  private CommonBarLayout target;

  public CommonBarLayout_ViewBinding(CommonBarLayout target) {
    this(target, target);
  }

  public CommonBarLayout_ViewBinding(CommonBarLayout target, View source) {
    this.target = target;

    // Each lookup is required: a missing id makes Utils throw, naming the field in its message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'imageView2'", ImageView.class);
    // mView is declared as a plain View, so it is bound without a type check.
    target.mView = Utils.findRequiredView(source,R.id.mView,"field 'mView'");
  }

  @Override
  public void unbind() {
    CommonBarLayout target = this.target;
    // The binding can be unbound only once. A second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textView = null;
    target.textView2 = null;
    target.imageView = null;
    target.imageView2= null;
    target.mView= null;
  }
}
