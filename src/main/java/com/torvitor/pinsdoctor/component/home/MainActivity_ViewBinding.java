/*
 * Binds MainActivity's pager and tab layout from a root view, which defaults to the window's decor
 * view. unbind() clears both fields and throws if the bindings were already cleared.
 */
package com.torvitor.pinsdoctor.component.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.avchatkit.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so both
    // views must exist in activity_main.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind() throw.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
