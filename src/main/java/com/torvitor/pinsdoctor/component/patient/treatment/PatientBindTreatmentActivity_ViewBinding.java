/*
 * Finds each bound view of PatientBindTreatmentActivity in a source view, assigns it to the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as the source. The emptyBg id comes from the imported library R class,
 * and every other id from the app's R. unbind clears the stored target first, so a second call
 * throws, then nulls each field and lets the base class release its own bindings.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class PatientBindTreatmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses this to detect a repeated call.
   */
  private PatientBindTreatmentActivity target;

  public PatientBindTreatmentActivity_ViewBinding(PatientBindTreatmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientBindTreatmentActivity_ViewBinding(PatientBindTreatmentActivity target,
      View source) {
    // The base activity's own views are bound before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, when the id is
    // missing from the source or the view has another type.
    target.faceIcon = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.faceIcon, "field 'faceIcon'", ImageView.class);
    target.emptyBg = Utils.findRequiredViewAsType(source, R.id.emptyBg, "field 'emptyBg'", ViewGroup.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.sexYear = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.sex_year, "field 'sexYear'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.name_text, "field 'nameText'", TextView.class);
    target.tvNameText = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tvNameText, "field 'tvNameText'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.clSearch = Utils.findRequiredViewAsType(source, com.torvitor.pinsdoctor.R.id.cl_search_treatment, "field 'clSearch'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PatientBindTreatmentActivity target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceIcon = null;
    target.emptyBg = null;
    target.recyclerview = null;
    target.sexYear = null;
    target.nameText = null;
    target.tvNameText = null;
    target.tvCreate = null;
    target.llResult = null;
    target.clSearch = null;

    // The base class bindings are released last, after this class's fields.
    super.unbind();
  }
}
