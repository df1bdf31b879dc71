/*
 * Binds WebIntroduceActivity's confirm button, WebView and layout from a root view, which defaults
 * to the window's decor view. A debouncing click listener forwards clicks to confirmClick().
 * unbind() clears the fields, removes the listener and throws if called twice.
 */
package com.torvitor.pinsdoctor.component.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class WebIntroduceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebIntroduceActivity target;

  /**
   * Kept so unbind() can remove the click listener from the same view.
   */
  private View confirmView;

  public WebIntroduceActivity_ViewBinding(WebIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebIntroduceActivity_ViewBinding(final WebIntroduceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mConfirmBtn, "field 'mConfirmBtn' and method 'confirmClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.mConfirmBtn, "field 'mConfirmBtn'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener drops clicks that arrive during the same frame, which limits
    // duplicate sign requests from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.mWeb, "field 'mWeb'", WebView.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.mLinear, "field 'mLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmBtn = null;
    target.mWeb = null;
    target.mLinear = null;

    // Removing the listener drops the reference the button holds to this binding and its activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
