/*
 * Binds the diary record screen's views into its activity fields. The date, previous and next text
 * views forward taps to selectDate, previous and next. The other views include two radio groups of
 * three buttons each, a chart view and several lists and sections. Every view is required, so a
 * layout missing any id makes construction throw. Fields are filled once in the constructor and
 * nulled in unbind, which allows only one call. The three clickable views are also held here so
 * that their listeners can be removed.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.DbsChartView;

public class DbsDiaryRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeat unbind fail.
   */
  private DbsDiaryRecordActivity target;

  /**
   * Same view as target.tvDate, kept separately because unbind clears the target fields before
   * detaching listeners.
   */
  private View tvDateView;

  private View tvPreviousView;

  private View tvNextView;

  public DbsDiaryRecordActivity_ViewBinding(DbsDiaryRecordActivity target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public DbsDiaryRecordActivity_ViewBinding(final DbsDiaryRecordActivity target, View source) {
    // The superclass binds its own views against the same root before these lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the raw View for the listener while still
    // checking the type. A wrong widget type at tv_date throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'selectDate'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // Debouncing drops repeat taps until the next frame, so a rapid double tap calls selectDate
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'previous'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    tvPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // Buttons and their groups are looked up independently; nothing here ties a button to its
    // group, which comes only from the layout hierarchy.
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio3'", RadioButton.class);
    target.radioGroupOne = Utils.findRequiredViewAsType(source, R.id.radioGroup_one, "field 'radioGroupOne'", RadioGroup.class);
    target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio_4, "field 'radio4'", RadioButton.class);
    target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio_5, "field 'radio5'", RadioButton.class);
    target.radio6 = Utils.findRequiredViewAsType(source, R.id.radio_6, "field 'radio6'", RadioButton.class);
    target.radioGroupTwo = Utils.findRequiredViewAsType(source, R.id.radioGroup_two, "field 'radioGroupTwo'", RadioGroup.class);
    target.chartImage = Utils.findRequiredViewAsType(source, R.id.chart_image, "field 'chartImage'", DbsChartView.class);
    // emptyBg uses the avchatkit R class while the rest use the app R class, so keep the qualifier
    // when editing.
    target.emptyBg = Utils.findRequiredViewAsType(source, com.netease.nim.avchatkit.R.id.emptyBg, "field 'emptyBg'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", LinearLayout.class);
    target.recycleChart = Utils.findRequiredViewAsType(source, R.id.recycle_chart, "field 'recycleChart'", RecyclerView.class);
    target.onOffTime = Utils.findRequiredViewAsType(source, R.id.on_off_time, "field 'onOffTime'", LinearLayout.class);
    target.recycleMedicineTime = Utils.findRequiredViewAsType(source, R.id.recycle_medicine_time, "field 'recycleMedicineTime'", RecyclerView.class);
    target.medicineFood = Utils.findRequiredViewAsType(source, R.id.medicine_food, "field 'medicineFood'", LinearLayout.class);
    target.recycleMedicineDetail = Utils.findRequiredViewAsType(source, R.id.recycle_medicine_detail, "field 'recycleMedicineDetail'", RecyclerView.class);
    target.medicineDetail = Utils.findRequiredViewAsType(source, R.id.medicine_detail, "field 'medicineDetail'", LinearLayout.class);
    target.recycleFoodDetail = Utils.findRequiredViewAsType(source, R.id.recycle_food_detail, "field 'recycleFoodDetail'", RecyclerView.class);
    target.foodDetail = Utils.findRequiredViewAsType(source, R.id.food_detail, "field 'foodDetail'", LinearLayout.class);
    target.medicineFoodTime = Utils.findRequiredViewAsType(source, R.id.medicine_food_time, "field 'medicineFoodTime'", TextView.class);
    target.nested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nested'", NestedScrollView.class);
    target.rlAnalyse = Utils.findRequiredViewAsType(source, R.id.rl_analyse, "field 'rlAnalyse'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DbsDiaryRecordActivity target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that touches these fields after unbind will see null.
    target.tvDate = null;
    target.tvPrevious = null;
    target.tvNext = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radioGroupOne = null;
    target.radio4 = null;
    target.radio5 = null;
    target.radio6 = null;
    target.radioGroupTwo = null;
    target.chartImage = null;
    target.emptyBg = null;
    target.chartView = null;
    target.recycleChart = null;
    target.onOffTime = null;
    target.recycleMedicineTime = null;
    target.medicineFood = null;
    target.recycleMedicineDetail = null;
    target.medicineDetail = null;
    target.recycleFoodDetail = null;
    target.foodDetail = null;
    target.medicineFoodTime = null;
    target.nested = null;
    target.rlAnalyse = null;

    // Each listener captures target, so clearing it drops the view's hold on the activity before
    // the reference itself is released.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvPreviousView.setOnClickListener(null);
    tvPreviousView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // The base class unbinds its own views last.
    super.unbind();
  }
}
