/*
 * Fills the twenty TextView fields of ElectrodeParamViewholder from its inflated row.
 * ButterKnife.bind, called in the holder's constructor, creates this object and runs the lookups.
 * A lookup whose id is missing, or whose view is not a TextView, throws IllegalStateException with
 * the field's description. unbind hands the views back by nulling the same fields.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class ElectrodeParamViewholder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; a null value marks that unbind has already run.
   */
  private ElectrodeParamViewholder target;

  public ElectrodeParamViewholder_ViewBinding(ElectrodeParamViewholder target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when this lookup fails.
    target.electrode = Utils.findRequiredViewAsType(source, R.id.electrode, "field 'electrode'", TextView.class);
    target.amp = Utils.findRequiredViewAsType(source, R.id.amp, "field 'amp'", TextView.class);
    target.pw = Utils.findRequiredViewAsType(source, R.id.pw, "field 'pw'", TextView.class);
    target.freq = Utils.findRequiredViewAsType(source, R.id.freq, "field 'freq'", TextView.class);
    target.ampRange = Utils.findRequiredViewAsType(source, R.id.amp_range, "field 'ampRange'", TextView.class);
    target.pwRange = Utils.findRequiredViewAsType(source, R.id.pw_range, "field 'pwRange'", TextView.class);
    target.freqRange = Utils.findRequiredViewAsType(source, R.id.freq_range, "field 'freqRange'", TextView.class);
    // The lookup order differs from the holder's declaration order; each field is assigned
    // independently, so the order has no effect.
    target.threshold = Utils.findRequiredViewAsType(source, R.id.threshold, "field 'threshold'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'waitTime'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'text7'", TextView.class);
    target.text8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 'text8'", TextView.class);
    target.text9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 'text9'", TextView.class);
    target.text10 = Utils.findRequiredViewAsType(source, R.id.text10, "field 'text10'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectrodeParamViewholder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call reaches the check above.
    this.target = null;

    // Once these are null, any setter on the holder throws NullPointerException.
    target.electrode = null;
    target.amp = null;
    target.pw = null;
    target.freq = null;
    target.ampRange = null;
    target.pwRange = null;
    target.freqRange = null;
    target.threshold = null;
    target.duration = null;
    target.waitTime = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.text8 = null;
    target.text9 = null;
    target.text10 = null;
  }
}
