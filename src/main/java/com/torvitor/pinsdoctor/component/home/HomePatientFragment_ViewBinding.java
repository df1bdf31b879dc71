/*
 * Connects HomePatientFragment's tabLayout and viewpagerContent fields and its two click handlers
 * to views found under a root view, and undoes this in unbind. The constructor looks up each view
 * by id and throws if an id is absent. It keeps the two clickable views so unbind can detach their
 * listeners later. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.torvitor.pinsdoctor.component.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;

public class HomePatientFragment_ViewBinding implements Unbinder {
  private HomePatientFragment target;

  private View view7f0800c2;

  private View view7f080203;

  @UiThread
  public HomePatientFragment_ViewBinding(final HomePatientFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpagerContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.cl_enter_list, "method 'clickToSearchTreament'");
    view7f0800c2 = view;
    // DebouncingOnClickListener filters out clicks that follow too quickly after one another, then
    // forwards the click to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToSearchTreament();
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchCl, "method 'searchOnclick'");
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePatientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagerContent = null;

    // Listeners are detached before the view references are dropped, so the views stop holding a
    // path back to the fragment.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
  }
}
