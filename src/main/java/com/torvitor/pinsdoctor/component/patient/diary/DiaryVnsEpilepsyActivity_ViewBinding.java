/*
 * Connects DiaryVnsEpilepsyActivity's annotated fields to views found under a root view, and
 * routes clicks on the date, previous and next labels to selectDate, previous and next. The
 * one-argument constructor uses the window's decor view as that root. Each clickable view is kept
 * in a field so unbind can detach its listener. unbind then nulls every bound field on the
 * activity, and a second call throws.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class DiaryVnsEpilepsyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DiaryVnsEpilepsyActivity target;

  /**
   * Holds the tv_date view so unbind can remove its click listener.
   */
  private View view7f0909be;

  /**
   * Holds the tv_previous view so unbind can remove its click listener.
   */
  private View view7f090a23;

  /**
   * Holds the tv_next view so unbind can remove its click listener.
   */
  private View view7f0909ff;

  @UiThread
  public DiaryVnsEpilepsyActivity_ViewBinding(DiaryVnsEpilepsyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryVnsEpilepsyActivity_ViewBinding(final DiaryVnsEpilepsyActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is missing from the layout or the
    // view has another type, so layout edits must keep these ids and types.
    target.patientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'patientInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view7f0909be = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectDate();
      }
    });
    target.tvOutbreakTime = Utils.findRequiredViewAsType(source, R.id.tv_outbreak_time, "field 'tvOutbreakTime'", TextView.class);
    target.tvNoteTime = Utils.findRequiredViewAsType(source, R.id.tv_note_time, "field 'tvNoteTime'", TextView.class);
    target.tvTakeMedicineTime = Utils.findRequiredViewAsType(source, R.id.tv_take_medicine_time, "field 'tvTakeMedicineTime'", TextView.class);
    target.recyclerViewOutbreak = Utils.findRequiredViewAsType(source, R.id.recycler_view_outbreak, "field 'recyclerViewOutbreak'", RecyclerView.class);
    target.recyclerViewNote = Utils.findRequiredViewAsType(source, R.id.recycler_view_note, "field 'recyclerViewNote'", RecyclerView.class);
    target.recyclerViewTakeMedicine = Utils.findRequiredViewAsType(source, R.id.recycler_view_take_medicine, "field 'recyclerViewTakeMedicine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'previous'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    view7f090a23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.previous();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f0909ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.clEffect = Utils.findRequiredViewAsType(source, R.id.cl_effect, "field 'clEffect'", RelativeLayout.class);
    target.rlNote = Utils.findRequiredViewAsType(source, R.id.rl_note, "field 'rlNote'", RelativeLayout.class);
    target.rlMedicine = Utils.findRequiredViewAsType(source, R.id.rl_medicine, "field 'rlMedicine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiaryVnsEpilepsyActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientInfo = null;
    target.tvDate = null;
    target.tvOutbreakTime = null;
    target.tvNoteTime = null;
    target.tvTakeMedicineTime = null;
    target.recyclerViewOutbreak = null;
    target.recyclerViewNote = null;
    target.recyclerViewTakeMedicine = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.height = null;
    target.weight = null;
    target.clEffect = null;
    target.rlNote = null;
    target.rlMedicine = null;

    // Removing the listeners drops the click callbacks, which hold the activity as target.
    view7f0909be.setOnClickListener(null);
    view7f0909be = null;
    view7f090a23.setOnClickListener(null);
    view7f090a23 = null;
    view7f0909ff.setOnClickListener(null);
    view7f0909ff = null;

    super.unbind();
  }
}
