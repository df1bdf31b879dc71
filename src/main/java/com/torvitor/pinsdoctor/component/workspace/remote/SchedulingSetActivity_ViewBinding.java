/*
 * Connects the scheduling screen's layout to a SchedulingSetActivity. The constructor fills four
 * view fields on the activity and attaches click listeners that forward to its handler methods,
 * and unbind reverses every step. Lookups go through ButterKnife's Utils, which throws when an id
 * is absent or the view has the wrong type, and names the field or method from the description
 * string. The four clicked views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class SchedulingSetActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchedulingSetActivity target;

  private View view7f090283;

  private View view7f090373;

  private View view7f0907d4;

  private View view7f090588;

  /**
   * Uses the window's decor view as the lookup root, so it works only after the activity has set
   * its content view.
   */
  public SchedulingSetActivity_ViewBinding(SchedulingSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchedulingSetActivity_ViewBinding(final SchedulingSetActivity target, View source) {
    // The base binding fills its own fields on the same target before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", MonthPager.class);
    // This id comes from a different module's R class, so the layout must hold a RecyclerView
    // under that module's id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finishImg, "method 'finishImgClick'");
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishImgClick();
      }
    });
    // Both arrows call the same handler and pass the clicked view, so selectMonthClick tells left
    // from right by that view.
    view = Utils.findRequiredView(source, R.id.leftArrowImg, "method 'selectMonthClick'");
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectMonthClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightArrowImg, "method 'selectMonthClick'");
    view7f0907d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectMonthClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareLl, "method 'shareClick'");
    view7f090588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    SchedulingSetActivity target = this.target;
    // The target is nulled on the next line, so a second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.tvDate = null;

    // Each listener is detached before its reference is dropped, so the views do not keep the
    // anonymous listeners, and with them the activity, alive.
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
    view7f090588.setOnClickListener(null);
    view7f090588 = null;

    // The base class clears its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
