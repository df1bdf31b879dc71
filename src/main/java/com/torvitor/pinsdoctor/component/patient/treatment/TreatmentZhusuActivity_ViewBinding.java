/*
 * Connects `TreatmentZhusuActivity`'s annotated fields and handlers to the views of its layout.
 * The constructor looks up each id under a root view, casts it, and stores it in the activity's
 * field. Click and focus listeners are attached that call `openContinueTime`, `closeContinueTime`
 * and `onFocusChange` on the activity. The views that received listeners are kept so `unbind` can
 * detach them after clearing the activity's fields.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.SetSymptomView;

public class TreatmentZhusuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TreatmentZhusuActivity target;

  /**
   * These four are kept only because they carry listeners, so `unbind` can remove them. Views
   * bound without listeners are not stored here.
   */
  private View tvContinueTimeView;

  private View tvContinueTimeValueView;

  private View etContinueTimeView;

  private View continueTimeBtnView;

  /**
   * Uses the window's decor view as the root, so every id must exist somewhere in the activity's
   * window.
   */
  public TreatmentZhusuActivity_ViewBinding(TreatmentZhusuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreatmentZhusuActivity_ViewBinding(final TreatmentZhusuActivity target, View source) {
    super(target, source);

    this.target = target;

    // `findRequiredViewAsType` throws when the id is absent or has another type. The quoted
    // description names the field in that error.
    target.ssvSite = Utils.findRequiredViewAsType(source, R.id.ssv_site, "field 'ssvSite'", SetSymptomView.class);
    target.ssvSymptom = Utils.findRequiredViewAsType(source, R.id.ssv_symptom, "field 'ssvSymptom'", SetSymptomView.class);
    target.ssvLevel = Utils.findRequiredViewAsType(source, R.id.ssv_level, "field 'ssvLevel'", SetSymptomView.class);
    target.ssvChange = Utils.findRequiredViewAsType(source, R.id.ssv_change, "field 'ssvChange'", SetSymptomView.class);
    View view;
    // The description names both the field and the method, because this single view serves as a
    // field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_continue_time, "field 'tvContinueTime' and method 'openContinueTime'");
    target.tvContinueTime = Utils.castView(view, R.id.tv_continue_time, "field 'tvContinueTime'", TextView.class);
    tvContinueTimeView = view;
    // `DebouncingOnClickListener` ignores clicks that arrive too soon after one it has already
    // handled, so a quick double tap opens the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContinueTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_time_value, "field 'tvContinueTimeValue' and method 'openContinueTime'");
    target.tvContinueTimeValue = Utils.castView(view, R.id.tv_continue_time_value, "field 'tvContinueTimeValue'", TextView.class);
    tvContinueTimeValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContinueTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_continue_time, "field 'etContinueTime' and method 'onFocusChange'");
    target.etContinueTime = Utils.castView(view, R.id.et_continue_time, "field 'etContinueTime'", EditText.class);
    etContinueTimeView = view;
    // Focus changes are passed through unfiltered. The activity itself ignores focus gains and
    // reacts only to losses.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_time_btn, "field 'continueTimeBtn' and method 'closeContinueTime'");
    target.continueTimeBtn = Utils.castView(view, R.id.continue_time_btn, "field 'continueTimeBtn'", TextView.class);
    continueTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeContinueTime();
      }
    });
    // These two views are only assigned to fields. They get no listeners, so they are not kept for
    // `unbind`.
    target.continueTimeLayout = Utils.findRequiredViewAsType(source, R.id.continue_time_layout, "field 'continueTimeLayout'", RelativeLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
  }

  @Override
  public void unbind() {
    TreatmentZhusuActivity target = this.target;
    // `target` is cleared before anything else, so a second call to `unbind` throws here instead
    // of running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssvSite = null;
    target.ssvSymptom = null;
    target.ssvLevel = null;
    target.ssvChange = null;
    target.tvContinueTime = null;
    target.tvContinueTimeValue = null;
    target.etContinueTime = null;
    target.continueTimeBtn = null;
    target.continueTimeLayout = null;
    target.etNote = null;

    // Detaching the listeners removes the views' references to the activity before the stored
    // views are dropped. `super.unbind()` then clears whatever the base binding set up.
    tvContinueTimeView.setOnClickListener(null);
    tvContinueTimeView = null;
    tvContinueTimeValueView.setOnClickListener(null);
    tvContinueTimeValueView = null;
    etContinueTimeView.setOnFocusChangeListener(null);
    etContinueTimeView = null;
    continueTimeBtnView.setOnClickListener(null);
    continueTimeBtnView = null;

    super.unbind();
  }
}
