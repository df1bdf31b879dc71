/*
 * Attaches WaitAcceptFragment's four view fields to views found by id under the given root view,
 * and sends clicks on otherDayCl to otherDayClick. unbind reverses this by clearing the fields and
 * the click listener, and it can run only once.
 */
package com.torvitor.pinsdoctor.component.workspace.inquiry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.torvitor.pinsdoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitAcceptFragment_ViewBinding implements Unbinder {
  private WaitAcceptFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View otherDayClickView;

  @UiThread
  public WaitAcceptFragment_ViewBinding(WaitAcceptFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing under source or the view has
    // another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.otherDaySl = Utils.findRequiredViewAsType(source, R.id.otherDaySl, "field 'otherDaySl'", ShadowLayout.class);
    target.emptyCl = Utils.findRequiredViewAsType(source, R.id.emptyCl, "field 'emptyCl'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.otherDayCl, "method 'otherDayClick'");
    otherDayClickView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherDayClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaitAcceptFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.otherDaySl = null;
    target.emptyCl = null;

    otherDayClickView.setOnClickListener(null);
    otherDayClickView = null;
  }
}
