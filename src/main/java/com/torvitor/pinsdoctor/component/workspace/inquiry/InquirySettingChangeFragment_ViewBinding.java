package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseSupportFragment_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

/**
 * Connects InquirySettingChangeFragment's seven view fields to their ids and attaches debouncing
 * click listeners to five views. Four of them, the two check rows and the inquiry and video views,
 * all call assisantClick, while the useful expressions row calls manageExpressions. The inquiry
 * and video views are looked up only for their clicks and get no field. Every clickable view is
 * kept in its own field so unbind can detach its listener.
 */
public class InquirySettingChangeFragment_ViewBinding extends BaseSupportFragment_ViewBinding {
  private InquirySettingChangeFragment target;

  private View view2131297050;

  private View view2131298972;

  private View view2131297051;

  private View view2131298966;

  private View view2131298951;

  public InquirySettingChangeFragment_ViewBinding(final InquirySettingChangeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, failing if the id is missing or the
    // view has another type. Clickable views use findRequiredView and castView separately, because
    // the raw view is also needed for its listener.
    target.preferentialInquiry = Utils.findRequiredViewAsType(source, R.id.preferential_inquiry, "field 'preferentialInquiry'", TextView.class);
    target.inquiryPrice = Utils.findRequiredViewAsType(source, R.id.inquiry_price, "field 'inquiryPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inquiry_check, "field 'inquiryCheck' and method 'assisantClick'");
    target.inquiryCheck = Utils.castView(view, R.id.inquiry_check, "field 'inquiryCheck'", CommonBarLayout.class);
    view2131297051 = view;
    // The debouncing listener ignores a repeat click that comes before it has re-enabled itself,
    // so a fast double tap runs assisantClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assisantClick();
      }
    });
    target.preferentialVideo = Utils.findRequiredViewAsType(source, R.id.preferential_video, "field 'preferentialVideo'", TextView.class);
    target.videoPrice = Utils.findRequiredViewAsType(source, R.id.video_price, "field 'videoPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_check, "field 'videoCheck' and method 'assisantClick'");
    target.videoCheck = Utils.castView(view, R.id.video_check, "field 'videoCheck'", CommonBarLayout.class);
    view2131298972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assisantClick();
      }
    });
    // This is the only clickable view that does not lead to assisantClick.
    view = Utils.findRequiredView(source, R.id.useful_expressions, "field 'usefulExpressions' and method 'manageExpressions'");
    target.usefulExpressions = Utils.castView(view, R.id.useful_expressions, "field 'usefulExpressions'", CommonBarLayout.class);
    view2131298951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageExpressions();
      }
    });
    // Bound for its click alone; no field in the fragment refers to it.
    view = Utils.findRequiredView(source, R.id.inquiry, "method 'assisantClick'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assisantClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "method 'assisantClick'");
    view2131298966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assisantClick();
      }
    });
  }

  @Override
  public void unbind() {
    InquirySettingChangeFragment target = this.target;
    // Calling unbind twice throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment keeps no references to these seven views once unbind
    // has run.
    target.preferentialInquiry = null;
    target.inquiryPrice = null;
    target.inquiryCheck = null;
    target.preferentialVideo = null;
    target.videoPrice = null;
    target.videoCheck = null;
    target.usefulExpressions = null;

    // Each of the five kept views loses its listener, which had captured the fragment as target.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131298972.setOnClickListener(null);
    view2131298972 = null;
    view2131298951.setOnClickListener(null);
    view2131298951 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131298966.setOnClickListener(null);
    view2131298966 = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
