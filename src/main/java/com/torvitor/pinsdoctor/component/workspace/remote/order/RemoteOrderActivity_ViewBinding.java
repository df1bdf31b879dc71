/*
 * Binds RemoteOrderActivity's views and click handlers, and undoes both in unbind. The
 * one-argument constructor searches the window's decor view. The two-argument constructor first
 * lets BaseActivity_ViewBinding bind the inherited views, then assigns the tab layout, pager,
 * review banner and count text. It also attaches debounced click listeners to the banner and the
 * three toolbar views. Each clickable view is kept in a field so unbind can detach its listener.
 * unbind runs before the parent's unbind and throws if called twice.
 */
package com.torvitor.pinsdoctor.component.workspace.remote.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class RemoteOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemoteOrderActivity target;

  private View toCheckListView;
  private View leftView;
  private View settingView;
  private View introduceView;

  @UiThread
  public RemoteOrderActivity_ViewBinding(RemoteOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteOrderActivity_ViewBinding(final RemoteOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpagerContent'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click method, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.toCheckList, "field 'toCheckList' and method 'toCheckList'");
    target.toCheckList = Utils.castView(view, R.id.toCheckList, "field 'toCheckList'", ConstraintLayout.class);
    toCheckListView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so a double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCheckList();
      }
    });
    target.mWaitCheck = Utils.findRequiredViewAsType(source, R.id.mWaitCheck, "field 'mWaitCheck'", TextView.class);
    // These views are looked up only to receive clicks and are not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'leftClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'settingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remote_introduce, "method 'introduceClick'");
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClick();
      }
    });
  }

  @Override
  public void unbind() {
    RemoteOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagerContent = null;
    target.toCheckList = null;
    target.mWaitCheck = null;

    // Detaching the listeners stops them from calling back into an activity that has been unbound.
    toCheckListView.setOnClickListener(null);
    toCheckListView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;

    // Runs last, so the parent clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
