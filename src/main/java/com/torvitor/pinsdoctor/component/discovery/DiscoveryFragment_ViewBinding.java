/*
 * Binds DiscoveryFragment's tab layout and pager, and routes clicks on the more view to
 * showPopupMenu. The clicked view is kept in a field so that unbind can remove its listener as
 * well as null the fragment's fields.
 */
package com.torvitor.pinsdoctor.component.discovery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  private View view7f090671;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpagerContent, "field 'viewpagerContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'showPopupMenu'");
    view7f090671 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens only one
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPopupMenu(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagerContent = null;

    // Removing the listener releases the anonymous class that holds target, so the view no longer
    // keeps the fragment reachable.
    view7f090671.setOnClickListener(null);
    view7f090671 = null;
  }
}
