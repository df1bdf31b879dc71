/*
 * Binds AddMedicineActivity's annotated fields to the views in its layout and sends clicks on the
 * name, dose, frequency and route rows to that activity's handler methods. Each clickable view is
 * also kept in its own field so unbind can remove its listener later. The listeners are
 * butterknife's debouncing kind, which drops rapid repeated clicks.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout;

public class AddMedicineActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; finding it null is how a second unbind is
   * detected.
   */
  private AddMedicineActivity target;

  private View medicineNameView;

  private View doseView;

  private View frequencyView;

  private View usageTypeView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AddMedicineActivity_ViewBinding(AddMedicineActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or wrong view type throws here instead of leaving a
   * null field.
   */
  public AddMedicineActivity_ViewBinding(AddMedicineActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cbl_medicine_name, "field 'cblMedicineName' and method 'onMedicineNameClick'");
    target.cblMedicineName = Utils.castView(view, R.id.cbl_medicine_name, "field 'cblMedicineName'", CommonEditBarNewLayout.class);
    medicineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedicineNameClick();
      }
    });
    target.labelCount = Utils.findRequiredViewAsType(source, R.id.label_count, "field 'labelCount'", TextView.class);
    // The dose field is bound as an EditText and also gets a click handler that calls onDoseClick.
    view = Utils.findRequiredView(source, R.id.cbl_dose, "field 'cblDose' and method 'onDoseClick'");
    target.cblDose = Utils.castView(view, R.id.cbl_dose, "field 'cblDose'", EditText.class);
    doseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoseClick();
      }
    });
    // The view with id tvCount is stored in the field named etCount.
    target.etCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'etCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cbl_frequency, "field 'cblFrequency' and method 'onFrequencyClick'");
    target.cblFrequency = Utils.castView(view, R.id.cbl_frequency, "field 'cblFrequency'", CommonEditBarNewLayout.class);
    frequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrequencyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbl_medicine_way, "field 'cblMedicineWay' and method 'onUsageType'");
    target.cblMedicineWay = Utils.castView(view, R.id.cbl_medicine_way, "field 'cblMedicineWay'", CommonEditBarNewLayout.class);
    usageTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsageType();
      }
    });
    target.etMedicalOrder = Utils.findRequiredViewAsType(source, R.id.et_medical_order, "field 'etMedicalOrder'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.dosageUnit = Utils.findRequiredViewAsType(source, R.id.dosage_unit, "field 'dosageUnit'", TextView.class);
  }

  /**
   * Can run only once. It clears target first, then nulls every bound field and detaches the four
   * click listeners, and the base class unbinds last.
   */
  @Override
  public void unbind() {
    AddMedicineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cblMedicineName = null;
    target.labelCount = null;
    target.cblDose = null;
    target.etCount = null;
    target.cblFrequency = null;
    target.cblMedicineWay = null;
    target.etMedicalOrder = null;
    target.ivDelete = null;
    target.ivAdd = null;
    target.dosageUnit = null;

    // Listeners are removed through the views kept here, because the target's own fields were
    // already nulled above.
    medicineNameView.setOnClickListener(null);
    medicineNameView = null;
    doseView.setOnClickListener(null);
    doseView = null;
    frequencyView.setOnClickListener(null);
    frequencyView = null;
    usageTypeView.setOnClickListener(null);
    usageTypeView = null;

    super.unbind();
  }
}
