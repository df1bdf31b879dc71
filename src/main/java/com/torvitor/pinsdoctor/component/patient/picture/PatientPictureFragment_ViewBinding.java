/*
 * Butter Knife binding that finds the fragment's grid and empty-state views inside the inflated
 * source view and assigns them to its fields. unbind nulls both fields again.
 */
package com.torvitor.pinsdoctor.component.patient.picture;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.lifecommon.R;

public class PatientPictureFragment_ViewBinding implements Unbinder {
  private PatientPictureFragment target;

  public PatientPictureFragment_ViewBinding(PatientPictureFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PatientPictureFragment target = this.target;
    // unbind may run only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
  }
}
