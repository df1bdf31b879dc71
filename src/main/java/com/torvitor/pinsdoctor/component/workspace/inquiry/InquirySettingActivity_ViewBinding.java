package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

/**
 * Connects InquirySettingActivity's two CommonBarLayout fields to the views with matching ids, and
 * routes their clicks to onResponseCountClick and onPriceClick through debouncing listeners. Each
 * view is also kept in a field so that unbind can remove its listener after clearing the
 * activity's fields.
 */
public class InquirySettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InquirySettingActivity target;

  private View view2131296566;

  private View view2131296564;

  public InquirySettingActivity_ViewBinding(InquirySettingActivity target) {
    // An activity binds against its window's decor view, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public InquirySettingActivity_ViewBinding(final InquirySettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both bars.
    view = Utils.findRequiredView(source, R.id.cbl_response_count, "field 'cblResponseCount' and method 'onResponseCountClick'");
    target.cblResponseCount = Utils.castView(view, R.id.cbl_response_count, "field 'cblResponseCount'", CommonBarLayout.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResponseCountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbl_price, "field 'cblPrice' and method 'onPriceClick'");
    target.cblPrice = Utils.castView(view, R.id.cbl_price, "field 'cblPrice'", CommonBarLayout.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriceClick();
      }
    });
  }

  @Override
  public void unbind() {
    InquirySettingActivity target = this.target;
    // A second call to unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cblResponseCount = null;
    target.cblPrice = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity as target.
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
