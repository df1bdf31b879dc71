/*
 * Binds CheckinDetailActivity's annotated fields to views found under a root view and routes the
 * accept and refuse button clicks to clickSubmit and clickCancel. The one-argument constructor
 * uses the activity's decor view as the root. unbind reverses every field assignment, detaches
 * both click listeners, and may run only once.
 */
package com.torvitor.pinsdoctor.component.patient.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class CheckinDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckinDetailActivity target;

  private View cancelBtnView;

  private View submitBtnView;

  public CheckinDetailActivity_ViewBinding(CheckinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckinDetailActivity_ViewBinding(final CheckinDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type, so a layout change fails at bind time rather than later.
    target.statusName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
    target.userFace = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'userFace'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    target.idcardText = Utils.findRequiredViewAsType(source, R.id.idcardText, "field 'idcardText'", TextView.class);
    target.telephoneText = Utils.findRequiredViewAsType(source, R.id.telephoneText, "field 'telephoneText'", TextView.class);
    target.inquiryDate = Utils.findRequiredViewAsType(source, R.id.inquiry_date, "field 'inquiryDate'", TextView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.noteText, "field 'noteText'", TextView.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", ViewGroup.class);
    target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recyclerViewEmpty'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The button views are also kept in cancelBtnView and submitBtnView so that unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'clickCancel'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap opens the refuse dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'clickSubmit'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    CheckinDetailActivity target = this.target;
    // target is cleared before the views are released, which is what lets this check reject a
    // second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusName = null;
    target.userFace = null;
    target.userName = null;
    target.userSex = null;
    target.idcardText = null;
    target.telephoneText = null;
    target.inquiryDate = null;
    target.noteText = null;
    target.cancelLayout = null;
    target.recyclerViewEmpty = null;
    target.recyclerview = null;
    target.cancelBtn = null;
    target.submitBtn = null;

    // The listeners hold a reference to target, so removing them lets the activity be released.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
