package com.torvitor.pinsdoctor.component.doctorAssistant;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.NoScrollViewPager;

/**
 * Extends the base binding. super binds the base fields first, then this class fills viewPager and
 * tabLayout.
 */
public class AssistantMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AssistantMainActivity target;

  @UiThread
  public AssistantMainActivity_ViewBinding(AssistantMainActivity target) {
    // Binds against the decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantMainActivity_ViewBinding(AssistantMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AssistantMainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Own fields are cleared before the base ones, the reverse of constructor order.
    super.unbind();
  }
}
