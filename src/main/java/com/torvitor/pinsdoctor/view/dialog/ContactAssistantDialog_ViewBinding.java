/*
 * Connects a ContactAssistantDialog to its inflated views. The constructor stores the title
 * TextView in the target and attaches debounced click listeners that forward taps on the call,
 * notice and close views to the target's handler methods. unbind reverses this and can run only
 * once per binding.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class ContactAssistantDialog_ViewBinding implements Unbinder {
  private ContactAssistantDialog target;

  /**
   * Kept so that unbind can detach the listener set on this view.
   */
  private View view7f0909a6;

  private View view7f0903b9;

  private View view7f0909b1;

  public ContactAssistantDialog_ViewBinding(ContactAssistantDialog target, View source) {
    this.target = target;

    // The title id comes from a different R class than the three clickable ids. Each required
    // lookup throws if its view is absent from source.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_call_assistant, "method 'onCallAssistantClick'");
    view7f0909a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallAssistantClick();
      }
    });
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.ll_notice_assistant, "method 'onNoticeAssistantClick'");
    view7f0903b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeAssistantClick();
      }
    });
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_close, "method 'onCloseClick'");
    view7f0909b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactAssistantDialog target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    view7f0909a6.setOnClickListener(null);
    view7f0909a6 = null;
    view7f0903b9.setOnClickListener(null);
    view7f0903b9 = null;
    view7f0909b1.setOnClickListener(null);
    view7f0909b1 = null;
  }
}
