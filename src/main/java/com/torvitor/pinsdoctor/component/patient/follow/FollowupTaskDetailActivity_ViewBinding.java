/*
 * Binds the FollowupTaskDetailActivity's views to its fields and wires one click handler, then
 * clears them all in unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one accepts any root view. In both cases the superclass binds its own views
 * first, then each id here is looked up, and a missing view or one of the wrong type throws. The
 * expand_more view is also kept in view7f090272 so that unbind can detach its listener. Unbind may
 * run only once.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowupTaskDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; it is set to null there, which is how a second
   * unbind is detected.
   */
  private FollowupTaskDetailActivity target;

  private View view7f090272;

  public FollowupTaskDetailActivity_ViewBinding(FollowupTaskDetailActivity target) {
    // The decor view is the search root, so this must run after the activity has set its content
    // view, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public FollowupTaskDetailActivity_ViewBinding(FollowupTaskDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time_select, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time_select, "field 'endTime'", TextView.class);
    target.frequency = Utils.findRequiredViewAsType(source, R.id.frequency_code, "field 'frequency'", TextView.class);
    target.statusInfo = Utils.findRequiredViewAsType(source, R.id.status_info, "field 'statusInfo'", TextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImageView.class);
    target.setSelect = Utils.findRequiredViewAsType(source, R.id.set_select, "field 'setSelect'", TextView.class);
    View view;
    // expandMore is both a field and a click target, so the view is fetched once, cast for the
    // field, and stored in view7f090272 for unbind.
    view = Utils.findRequiredView(source, R.id.expand_more, "field 'expandMore' and method 'clickLess'");
    target.expandMore = Utils.castView(view, R.id.expand_more, "field 'expandMore'", ImageView.class);
    view7f090272 = view;
    // The debouncing listener drops taps that arrive before the previous click has been posted
    // back, so a rapid double tap calls clickLess only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLess();
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.text, "field 'note'", TextView.class);
    // line3 is bound as a plain View, so no type check applies to it.
    target.view = Utils.findRequiredView(source, R.id.line3, "field 'view'");
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowupTaskDetailActivity target = this.target;
    // A second unbind fails here instead of clearing fields on an activity that may be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.taskName = null;
    target.startTime = null;
    target.endTime = null;
    target.frequency = null;
    target.statusInfo = null;
    target.statusImage = null;
    target.imageSelect = null;
    target.setSelect = null;
    target.expandMore = null;
    target.note = null;
    target.view = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity, which would
    // otherwise live as long as the view does.
    view7f090272.setOnClickListener(null);
    view7f090272 = null;

    // The superclass clears its own bindings last, mirroring the constructor's order.
    super.unbind();
  }
}
