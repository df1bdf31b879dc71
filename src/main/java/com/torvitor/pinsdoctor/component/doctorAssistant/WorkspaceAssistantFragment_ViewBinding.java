/*
 * Binds the tab layout, pager and linear layout of WorkspaceAssistantFragment by id when
 * constructed, and nulls them again on unbind. Because unbind clears its own reference to the
 * fragment first, a second unbind call throws IllegalStateException instead of silently repeating.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;

public class WorkspaceAssistantFragment_ViewBinding implements Unbinder {
  private WorkspaceAssistantFragment target;

  @UiThread
  public WorkspaceAssistantFragment_ViewBinding(WorkspaceAssistantFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception naming the quoted field if the id is
    // absent from the layout or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpagerContent'", ViewPager.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.mLinear, "field 'mLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkspaceAssistantFragment target = this.target;
    // The target is nulled before the fields are cleared, so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpagerContent = null;
    target.mLinear = null;
  }
}
