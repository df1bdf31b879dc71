/*
 * Binds each annotated view field of AssessDetailActivity to its view in the layout through
 * ButterKnife's Utils lookups, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view. The two-argument constructor lets the superclass
 * bind its own fields first. Each lookup is required, so a missing id or wrong view type throws,
 * and the quoted field name appears in the message.
 */
package com.torvitor.pinsdoctor.component.patient.assess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AssessDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind. Setting it to null afterwards marks the binding as cleared.
   */
  private AssessDetailActivity target;

  public AssessDetailActivity_ViewBinding(AssessDetailActivity target) {
    // The decor view contains the whole window, so every id from the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public AssessDetailActivity_ViewBinding(AssessDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textExplain = Utils.findRequiredViewAsType(source, R.id.text_explain, "field 'textExplain'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", ConstraintLayout.class);
    target.allScore = Utils.findRequiredViewAsType(source, R.id.all_score, "field 'allScore'", TextView.class);
    target.noSore = Utils.findRequiredViewAsType(source, R.id.no_sore, "field 'noSore'", TextView.class);
    target.consultDoctor = Utils.findRequiredViewAsType(source, R.id.consult_doctor, "field 'consultDoctor'", TextView.class);
    target.scoreUnit = Utils.findRequiredViewAsType(source, R.id.score_unit, "field 'scoreUnit'", TextView.class);
    target.diagnoseText = Utils.findRequiredViewAsType(source, R.id.diagnose_text, "field 'diagnoseText'", TextView.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", TextView.class);
    target.tvScoreText = Utils.findRequiredViewAsType(source, R.id.tv_score_text, "field 'tvScoreText'", TextView.class);
    target.diagnoseTime = Utils.findRequiredViewAsType(source, R.id.diagnose_time, "field 'diagnoseTime'", TextView.class);
    target.writer = Utils.findRequiredViewAsType(source, R.id.writer, "field 'writer'", TextView.class);
    // view1 is declared as a plain View, so it is fetched without a type check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.degreeColor = Utils.findRequiredViewAsType(source, R.id.degree_color, "field 'degreeColor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssessDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, and therefore to the layout tree that holds
    // them.
    target.image = null;
    target.imageBack = null;
    target.textExplain = null;
    target.llText = null;
    target.allScore = null;
    target.noSore = null;
    target.consultDoctor = null;
    target.scoreUnit = null;
    target.diagnoseText = null;
    target.degree = null;
    target.tvScoreText = null;
    target.diagnoseTime = null;
    target.writer = null;
    target.view1 = null;
    target.recyclerView = null;
    target.degreeColor = null;

    // The superclass clears its own bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
