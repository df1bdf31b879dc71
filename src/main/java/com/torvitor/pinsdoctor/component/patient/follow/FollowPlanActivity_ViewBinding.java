/*
 * Connects FollowPlanActivity's annotated fields to views found under a root view and routes
 * clicks on the make-follow-task view to clickToMake. unbind reverses this by clearing those
 * fields and the listener, and it may run only once per binding.
 */
package com.torvitor.pinsdoctor.component.patient.follow;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class FollowPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FollowPlanActivity target;

  private View makeFollowTaskView;

  public FollowPlanActivity_ViewBinding(FollowPlanActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  public FollowPlanActivity_ViewBinding(final FollowPlanActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // mismatch fails at bind time rather than later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpagerContent, "field 'viewpagerContent'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.make_follow_task, "field 'makeFollowTask' and method 'clickToMake'");
    target.makeFollowTask = Utils.castView(view, R.id.make_follow_task, "field 'makeFollowTask'", TextView.class);
    // Kept so unbind can detach the click listener.
    makeFollowTaskView = view;
    // The debouncing listener drops repeated taps that arrive before the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToMake();
      }
    });
  }

  @Override
  public void unbind() {
    FollowPlanActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagerContent = null;
    target.makeFollowTask = null;

    makeFollowTaskView.setOnClickListener(null);
    makeFollowTaskView = null;

    super.unbind();
  }
}
