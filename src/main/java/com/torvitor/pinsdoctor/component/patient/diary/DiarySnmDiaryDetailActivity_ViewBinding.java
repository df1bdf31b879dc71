/*
 * Connects the activity's annotated view fields to views in its layout by id, and clears them
 * again on unbind. The constructor resolves all eleven fields from a root view, and unbind nulls
 * the same eleven. When a field is added or removed, both lists must change together.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

public class DiarySnmDiaryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DiarySnmDiaryDetailActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view has
   * been set.
   */
  public DiarySnmDiaryDetailActivity_ViewBinding(DiarySnmDiaryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiarySnmDiaryDetailActivity_ViewBinding(DiarySnmDiaryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type. Note that clDrink is bound to the cl_drink1 id.
    target.timeGetUp = Utils.findRequiredViewAsType(source, R.id.time_get_up, "field 'timeGetUp'", CommonBarLayout.class);
    target.timeSleep = Utils.findRequiredViewAsType(source, R.id.time_sleep, "field 'timeSleep'", CommonBarLayout.class);
    target.timesPee = Utils.findRequiredViewAsType(source, R.id.times_pee, "field 'timesPee'", CommonBarLayout.class);
    target.tvTimesPee = Utils.findRequiredViewAsType(source, R.id.tv_times_pee, "field 'tvTimesPee'", TextView.class);
    target.icPeeArrow = Utils.findRequiredViewAsType(source, R.id.ic_pee_arrow, "field 'icPeeArrow'", ImageView.class);
    target.rvPee = Utils.findRequiredViewAsType(source, R.id.rv_pee, "field 'rvPee'", RecyclerView.class);
    target.tvTimesDrink = Utils.findRequiredViewAsType(source, R.id.tv_times_drink, "field 'tvTimesDrink'", TextView.class);
    target.icDrinkArrow = Utils.findRequiredViewAsType(source, R.id.ic_drink_arrow, "field 'icDrinkArrow'", ImageView.class);
    target.rvDrink = Utils.findRequiredViewAsType(source, R.id.rv_drink, "field 'rvDrink'", RecyclerView.class);
    target.clPee = Utils.findRequiredViewAsType(source, R.id.cl_pee, "field 'clPee'", ConstraintLayout.class);
    target.clDrink = Utils.findRequiredViewAsType(source, R.id.cl_drink1, "field 'clDrink'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DiarySnmDiaryDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeGetUp = null;
    target.timeSleep = null;
    target.timesPee = null;
    target.tvTimesPee = null;
    target.icPeeArrow = null;
    target.rvPee = null;
    target.tvTimesDrink = null;
    target.icDrinkArrow = null;
    target.rvDrink = null;
    target.clPee = null;
    target.clDrink = null;

    // Fields held by the superclass binding are cleared after this class's own.
    super.unbind();
  }
}
