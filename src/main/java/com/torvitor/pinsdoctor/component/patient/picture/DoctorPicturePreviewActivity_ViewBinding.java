/*
 * Connects the preview activity's fields and click handlers to its layout views and clears them
 * again. The constructor looks up each required view by id and assigns it to the activity. It also
 * wraps last, onIconRightClicked and next in debouncing click listeners. unbind nulls every field
 * and listener, then lets the superclass release its own bindings.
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

public class DoctorPicturePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoctorPicturePreviewActivity target;

  private View ivLeftView;

  private View llDeleteView;

  private View ivRightView;

  /**
   * Binds against the window's decor view, which holds the activity's content once it is set.
   */
  public DoctorPicturePreviewActivity_ViewBinding(DoctorPicturePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorPicturePreviewActivity_ViewBinding(final DoctorPicturePreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws, naming the quoted field, when the id is missing from the
    // layout, so a layout change fails at bind time rather than later.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBtn'", InnerImageView.class);
    target.activityBaseToolbar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.activity_base_toolbar, "field 'activityBaseToolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'last'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The raw view is kept so unbind can detach its listener.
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
    target.icTime = Utils.findRequiredViewAsType(source, R.id.ic_time, "field 'icTime'", ImageView.class);
    target.icName = Utils.findRequiredViewAsType(source, R.id.ic_name, "field 'icName'", ImageView.class);
    // iv_right has no field on the activity; only the next method is bound, so this view is held
    // solely for unbinding.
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
    DoctorPicturePreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.activityBaseToolbar = null;
    target.viewPager = null;
    target.ivLeft = null;
    target.llDelete = null;
    target.tvName = null;
    target.tvTime = null;
    target.icTime = null;
    target.icName = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    super.unbind();
  }
}
