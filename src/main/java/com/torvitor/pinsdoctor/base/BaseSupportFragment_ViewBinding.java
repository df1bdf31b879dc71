/*
 * Binds BaseSupportFragment's toolbar view fields from a given view tree and clears them again on
 * unbind. The constructor does every lookup at once, so the fragment's fields are set as soon as
 * ButterKnife.bind returns.
 */
package com.torvitor.pinsdoctor.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class BaseSupportFragment_ViewBinding implements Unbinder {
  private BaseSupportFragment target;

  public BaseSupportFragment_ViewBinding(BaseSupportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is missing from source or the
    // view has another type; the quoted field name goes into that message.
    target.activityBaseToolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'activityBaseToolbar'", Toolbar.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'rightBtn'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.title_view, "field 'titleView'", TextView.class);
    target.titleRightView = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.title_right, "field 'titleRightView'", TextView.class);
    target.iconRight2 = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.icon_right_2, "field 'iconRight2'", ImageView.class);
    target.linearIcon = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.linear_icon, "field 'linearIcon'", LinearLayout.class);
    target.textIcon = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.text_icon, "field 'textIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseSupportFragment target = this.target;
    // The target is nulled before the fields, so a second unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the fragment from holding views of a destroyed layout.
    target.activityBaseToolbar = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.titleView = null;
    target.titleRightView = null;
    target.iconRight2 = null;
    target.linearIcon = null;
    target.textIcon = null;
  }
}
