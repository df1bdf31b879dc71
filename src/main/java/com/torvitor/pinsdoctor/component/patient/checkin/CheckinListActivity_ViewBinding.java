/*
 * Binds CheckinListActivity's list, empty label and refresh layout from a root view and routes the
 * back and introduce clicks to backClick and introduceClick. The one-argument constructor uses the
 * decor view as the root. unbind nulls the fields, removes both listeners, and rejects a second
 * call.
 */
package com.torvitor.pinsdoctor.component.patient.checkin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckinListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckinListActivity target;

  private View backView;

  private View introduceView;

  public CheckinListActivity_ViewBinding(CheckinListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckinListActivity_ViewBinding(final CheckinListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // back and introduce have no field, only a click method, so just the views are kept, to clear
    // their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    backView = view;
    // The debouncing listener ignores a tap that closely follows another, so a double tap calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.introduce, "method 'introduceClick'");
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
    CheckinListActivity target = this.target;
    // target is nulled before the cleanup, so a repeated unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyText = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to target, so the activity is no longer held
    // through these views.
    backView.setOnClickListener(null);
    backView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;

    super.unbind();
  }
}
