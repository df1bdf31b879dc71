/*
 * Butter Knife binding that finds each annotated view inside source and assigns it to the
 * activity's fields. It also hooks iv_left and iv_right to last() and next() through debouncing
 * click listeners. unbind clears the fields, detaches both listeners, and then lets the base
 * binding clean up.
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

public class PatientPicturePreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientPicturePreviewActivity target;

  private View viewIvLeft;

  private View viewIvRight;

  public PatientPicturePreviewActivity_ViewBinding(PatientPicturePreviewActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PatientPicturePreviewActivity_ViewBinding(PatientPicturePreviewActivity target,
      View source) {
    // The base binding runs first for the views declared on the parent activity.
    super(target, source);

    this.target = target;

    View view;
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBtn'", InnerImageView.class);
    target.activityBaseToolbar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.activity_base_toolbar, "field 'activityBaseToolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    // iv_left is both a field and a click target, so it is found once, cast, and kept in
    // viewIvLeft for unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'last'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener filters out rapid repeated clicks before calling last().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.last();
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.icName = Utils.findRequiredViewAsType(source, R.id.ic_name, "field 'icName'", ImageView.class);
    target.icTime = Utils.findRequiredViewAsType(source, R.id.ic_time, "field 'icTime'", ImageView.class);
    // iv_right has no field and is only bound to next(), so the view is kept just for detaching
    // the listener later.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'next'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    PatientPicturePreviewActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.activityBaseToolbar = null;
    target.viewPager = null;
    target.ivLeft = null;
    target.llDelete = null;
    target.tvName = null;
    target.tvTime = null;
    target.viewLine = null;
    target.icName = null;
    target.icTime = null;

    // Detaching the listeners drops the views' references back to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    // The base binding is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
