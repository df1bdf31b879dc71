/*
 * Binds PrescriptionCreateActivity's view fields (medicine list, diagnosis and patient text,
 * prompt area and buttons) from its layout. Clicks on the add-medicine, cancel-prompt, submit and
 * send-check views are routed to that activity's handlers. unbind reverses all of this once: it
 * clears the fields, removes the listeners and then lets the base class unbind.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class PrescriptionCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value makes a repeated unbind throw.
   */
  private PrescriptionCreateActivity target;

  private View btnAddMedicineView;

  private View cancelPromptView;

  private View btnSubmitView;

  private View sendCheckView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public PrescriptionCreateActivity_ViewBinding(PrescriptionCreateActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * All lookups are required, so a missing id or a wrong view type stops construction with an
   * exception instead of leaving a null field.
   */
  public PrescriptionCreateActivity_ViewBinding(PrescriptionCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvMedicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rvMedicine'", RecyclerView.class);
    // The add-medicine area is a ConstraintLayout, bound both to the field btnAddMedicine and as
    // the click source for onBtnAddMedicineClick.
    view = Utils.findRequiredView(source, R.id.btn_add_medicine, "field 'btnAddMedicine' and method 'onBtnAddMedicineClick'");
    target.btnAddMedicine = Utils.castView(view, R.id.btn_add_medicine, "field 'btnAddMedicine'", ConstraintLayout.class);
    btnAddMedicineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddMedicineClick();
      }
    });
    target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
    target.tvPatientInfo = Utils.findRequiredViewAsType(source, R.id.tv_patient_info, "field 'tvPatientInfo'", TextView.class);
    target.linearText = Utils.findRequiredViewAsType(source, R.id.linearText, "field 'linearText'", ConstraintLayout.class);
    target.textPrompt = Utils.findRequiredViewAsType(source, R.id.text_prompt, "field 'textPrompt'", TextView.class);
    // Tapping the cancel prompt calls clickCancel on the activity.
    view = Utils.findRequiredView(source, R.id.cancel_prompt, "field 'cancelPrompt' and method 'clickCancel'");
    target.cancelPrompt = Utils.castView(view, R.id.cancel_prompt, "field 'cancelPrompt'", TextView.class);
    cancelPromptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // The submit button's clicks go to onCreateClick.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onCreateClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClick();
      }
    });
    // The send-check view's clicks go to clickCheck.
    view = Utils.findRequiredView(source, R.id.send_check, "field 'sendCheck' and method 'clickCheck'");
    target.sendCheck = Utils.castView(view, R.id.send_check, "field 'sendCheck'", TextView.class);
    sendCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
  }

  /**
   * Nulls the target first, so a second call fails fast instead of touching fields that were
   * already cleared.
   */
  @Override
  public void unbind() {
    PrescriptionCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedicine = null;
    target.btnAddMedicine = null;
    target.tvDiagnosis = null;
    target.tvPatientInfo = null;
    target.linearText = null;
    target.textPrompt = null;
    target.cancelPrompt = null;
    target.btnSubmit = null;
    target.sendCheck = null;

    // Listeners are removed through the views kept in this class, because the target's matching
    // fields were already nulled above.
    btnAddMedicineView.setOnClickListener(null);
    btnAddMedicineView = null;
    cancelPromptView.setOnClickListener(null);
    cancelPromptView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    sendCheckView.setOnClickListener(null);
    sendCheckView = null;

    super.unbind();
  }
}
