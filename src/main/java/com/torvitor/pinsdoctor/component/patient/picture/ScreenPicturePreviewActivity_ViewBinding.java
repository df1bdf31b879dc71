/*
 * Binds the preview activity's views by id into its fields, and routes clicks on the previous,
 * next and delete controls to last, next and onIconRightClicked through debouncing listeners.
 * Construction stops with an error when a required view is missing or has the wrong type. unbind
 * later nulls the fields and detaches the listeners.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.InnerImageView;

public class ScreenPicturePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScreenPicturePreviewActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach them.
   */
  private View ivLeftView;

  private View llDeleteView;

  private View ivRightView;

  /**
   * Searches the activity's whole window by starting from its decor view.
   */
  public ScreenPicturePreviewActivity_ViewBinding(ScreenPicturePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreenPicturePreviewActivity_ViewBinding(final ScreenPicturePreviewActivity target,
      View source) {
    // The base binding runs first for the views it handles.
    super(target, source);

    this.target = target;

    View view;
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBtn'", InnerImageView.class);
    target.activityBaseToolbar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.activity_base_toolbar, "field 'activityBaseToolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    // This view is both a field and a click target, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'last'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.last();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onIconRightClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconRightClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.icName = Utils.findRequiredViewAsType(source, R.id.ic_name, "field 'icName'", ImageView.class);
    target.icTime = Utils.findRequiredViewAsType(source, R.id.ic_time, "field 'icTime'", ImageView.class);
    // iv_right has no field, only the click route to next.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'next'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenPicturePreviewActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.activityBaseToolbar = null;
    target.viewPager = null;
    target.ivLeft = null;
    target.llDelete = null;
    target.tvName = null;
    target.tvTime = null;
    target.icName = null;
    target.icTime = null;

    // Detaching the listeners means these views no longer call back into the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
