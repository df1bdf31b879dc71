/*
 * Assigns the four TextView fields of ElectrodeTitleViewholder from its inflated row when
 * ButterKnife.bind runs in the holder's constructor, and nulls them on unbind. A missing id, or a
 * view that is not a TextView, throws IllegalStateException naming the field.
 */
package com.torvitor.pinsdoctor.view.PulserParam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class ElectrodeTitleViewholder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  private ElectrodeTitleViewholder target;

  public ElectrodeTitleViewholder_ViewBinding(ElectrodeTitleViewholder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.curePosition = Utils.findRequiredViewAsType(source, R.id.cure_position, "field 'curePosition'", TextView.class);
    target.stimPosition = Utils.findRequiredViewAsType(source, R.id.stim_position, "field 'stimPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectrodeTitleViewholder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling setParam on the holder throws NullPointerException.
    target.text1 = null;
    target.text2 = null;
    target.curePosition = null;
    target.stimPosition = null;
  }
}
