/*
 * Binds the diary activity's views into its fields and wires three taps to its date-navigation
 * methods, using Butter Knife helpers. The constructor looks up every view under the given root
 * and fails if any is missing; unbind reverses all of it. The activity's fields are valid only
 * between construction and unbind, and unbind may run only once.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class DbsDiaryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; null afterwards marks the binding as cleared.
   */
  private DbsDiaryActivity target;

  /**
   * Kept so unbind can detach the click listener after the matching activity field has already
   * been nulled.
   */
  private View tvDateView;

  private View tvPreviousView;

  private View tvNextView;

  public DbsDiaryActivity_ViewBinding(DbsDiaryActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DbsDiaryActivity_ViewBinding(final DbsDiaryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Ids come from three different R classes (app, avchatkit, lifecommon), and the qualified
    // names decide which id is searched, so keep them when editing.
    target.patientInfo = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_patient_info, "field 'patientInfo'", TextView.class);
    target.emptyBg = Utils.findRequiredViewAsType(source, R.id.emptyBg, "field 'emptyBg'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_date, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, com.torvitor.pinsdoctor.R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener drops repeat taps that land before the next frame, so a quick double
    // tap calls selectDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_previous, "field 'tvPrevious' and method 'previous'");
    target.tvPrevious = Utils.castView(view, com.torvitor.pinsdoctor.R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    tvPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = Utils.findRequiredView(source, com.torvitor.pinsdoctor.R.id.tv_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, com.torvitor.pinsdoctor.R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.time_view, "field 'timeView'", RelativeLayout.class);
    target.nested = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.nested, "field 'nested'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DbsDiaryActivity target = this.target;
    // A second unbind throws here instead of running the clearing steps again on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientInfo = null;
    target.emptyBg = null;
    target.recyclerView = null;
    target.tvDate = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.timeView = null;
    target.nested = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // Base-class bindings are released last, after this subclass's.
    super.unbind();
  }
}
