/*
 * Connects the settings screen's views to SettingActivity. The constructor looks up each view by
 * id in the source tree and stores four of them in the activity's fields. It also attaches a
 * debounced click listener to six views, each calling the matching activity method. Those six
 * views are also kept in this object's fields so that unbind can detach their listeners and drop
 * every reference. After that, a second unbind fails.
 */
package com.torvitor.pinsdoctor.component.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View view7f090a8d;

  private View view7f0903d8;

    private View view7f090750;

  private View view7f0904f9;

  private View view7f090861;

  private View view7f090146;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base binding runs first and binds its own views before this class fills the subclass
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_info, "field 'userInfo' and method 'clickUserInfo'");
    target.userInfo = Utils.castView(view, R.id.user_info, "field 'userInfo'", CommonEditBarNewLayout.class);
    view7f090a8d = view;
    // A debounced listener drops a rapid repeat tap instead of calling clickUserInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserInfo();
      }
    });
    target.mUpdateTv = Utils.findRequiredViewAsType(source, R.id.mUpdateTv, "field 'mUpdateTv'", TextView.class);
    target.mRedDot = Utils.findRequiredViewAsType(source, R.id.mRedDot, "field 'mRedDot'", ImageView.class);
    // The same view is both stored in a field and given a listener, so it appears in both halves
    // of unbind.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'clickLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    // Views bound only to a click method get no activity field; this binding is the only holder of
    // their reference.
    view = Utils.findRequiredView(source, R.id.pravatePolicy, "method 'clickPrivatePolicy'");
    view7f090750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivatePolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice, "method 'cliclNotice'");
    view7f0904f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliclNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.servicePolicy, "method 'cliclkServicePolicy'");
    view7f090861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cliclkServicePolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'clickCheckupdate'");
    view7f090146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckupdate();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfo = null;
    target.mUpdateTv = null;
    target.mRedDot = null;
    target.logout = null;

    // Each anonymous listener captures the activity, so removing them stops the views from keeping
    // it reachable.
    view7f090a8d.setOnClickListener(null);
    view7f090a8d = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f090750.setOnClickListener(null);
    view7f090750 = null;
    view7f0904f9.setOnClickListener(null);
    view7f0904f9 = null;
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090146.setOnClickListener(null);
    view7f090146 = null;

    // The base binding is released last, after this subclass's own references are gone.
    super.unbind();
  }
}
