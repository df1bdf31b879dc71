/*
 * Binds RegisterActivity's five text fields, five input layouts and submit button to views, and
 * attaches listeners that call back into the activity. Each text field gets its own TextWatcher
 * whose onTextChanged calls editAction, so typing in any field re-checks the submit button. A
 * click on the submit button calls submitInfo. Each view and its watcher are kept together in
 * fields so unbind can remove exactly the watchers that were added. The parent binding is set up
 * first in the constructor and torn down last in unbind.
 */
package com.torvitor.pinsdoctor.component.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Each view field is paired with the watcher attached to it. removeTextChangedListener needs the
   * same watcher instance that was added, so both references are kept.
   */
  private View view7f080147;

  private TextWatcher view7f080147TextWatcher;

  private View view7f080217;

  private TextWatcher view7f080217TextWatcher;

  private View view7f080134;

  private TextWatcher view7f080134TextWatcher;

  private View view7f080096;

  private TextWatcher view7f080096TextWatcher;

  private View view7f0801c9;

  private TextWatcher view7f0801c9TextWatcher;

  private View view7f0800ac;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is looked up once; an absent id throws. It is then cast to TextInputEditText for
    // the activity field, while the uncast view is kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.name, "field 'nameTv' and method 'editAction'");
    target.nameTv = Utils.castView(view, R.id.name, "field 'nameTv'", TextInputEditText.class);
    view7f080147 = view;
    // Only onTextChanged acts; the before and after callbacks are empty. editAction therefore runs
    // after every edit, whether it is one typed character or a programmatic text change.
    view7f080147TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editAction();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080147TextWatcher);
    // The same lookup, cast and watcher steps repeat for tel, position, department and hospital.
    // Each field needs its own watcher instance so that each can be removed from its own view.
    view = Utils.findRequiredView(source, R.id.tel, "field 'telTv' and method 'editAction'");
    target.telTv = Utils.castView(view, R.id.tel, "field 'telTv'", TextInputEditText.class);
    view7f080217 = view;
    view7f080217TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editAction();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080217TextWatcher);
    view = Utils.findRequiredView(source, R.id.position, "field 'positionTv' and method 'editAction'");
    target.positionTv = Utils.castView(view, R.id.position, "field 'positionTv'", TextInputEditText.class);
    view7f080134 = view;
    view7f080134TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editAction();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080134TextWatcher);
    view = Utils.findRequiredView(source, R.id.department, "field 'departmentTv' and method 'editAction'");
    target.departmentTv = Utils.castView(view, R.id.department, "field 'departmentTv'", TextInputEditText.class);
    view7f080096 = view;
    view7f080096TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editAction();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080096TextWatcher);
    view = Utils.findRequiredView(source, R.id.hospital, "field 'hospitalTv' and method 'editAction'");
    target.hospitalTv = Utils.castView(view, R.id.hospital, "field 'hospitalTv'", TextInputEditText.class);
    view7f0801c9 = view;
    view7f0801c9TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editAction();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0801c9TextWatcher);
    // The five layouts are bound only as fields, with no listeners attached, so unbind only has to
    // null them.
    target.nameTl = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameTl'", TextInputLayout.class);
    target.telTl = Utils.findRequiredViewAsType(source, R.id.tel_layout, "field 'telTl'", TextInputLayout.class);
    target.positionTl = Utils.findRequiredViewAsType(source, R.id.position_layout, "field 'positionTl'", TextInputLayout.class);
    target.departmentTl = Utils.findRequiredViewAsType(source, R.id.department_layout, "field 'departmentTl'", TextInputLayout.class);
    target.hospitalTl = Utils.findRequiredViewAsType(source, R.id.hospital_layout, "field 'hospitalTl'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitBt' and method 'submitInfo'");
    target.submitBt = Utils.castView(view, R.id.submit_button, "field 'submitBt'", Button.class);
    view7f0800ac = view;
    // Submit uses a debouncing click listener, so rapid repeated taps are filtered before
    // submitInfo runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitInfo();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails right away instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, so the activity stops holding these views once
    // unbinding ends.
    target.nameTv = null;
    target.telTv = null;
    target.positionTv = null;
    target.departmentTv = null;
    target.hospitalTv = null;
    target.nameTl = null;
    target.telTl = null;
    target.positionTl = null;
    target.departmentTl = null;
    target.hospitalTl = null;
    target.submitBt = null;

    ((TextView) view7f080147).removeTextChangedListener(view7f080147TextWatcher);
    // Each watcher was detached from its own view on the line above before its reference is
    // dropped. Nulling it first would leave the watcher attached with no reference left to remove
    // it.
    view7f080147TextWatcher = null;
    view7f080147 = null;
    ((TextView) view7f080217).removeTextChangedListener(view7f080217TextWatcher);
    view7f080217TextWatcher = null;
    view7f080217 = null;
    ((TextView) view7f080134).removeTextChangedListener(view7f080134TextWatcher);
    view7f080134TextWatcher = null;
    view7f080134 = null;
    ((TextView) view7f080096).removeTextChangedListener(view7f080096TextWatcher);
    view7f080096TextWatcher = null;
    view7f080096 = null;
    ((TextView) view7f0801c9).removeTextChangedListener(view7f0801c9TextWatcher);
    view7f0801c9TextWatcher = null;
    view7f0801c9 = null;

    // The submit listener is cleared so the button no longer holds a reference back to the
    // activity.
    view7f0800ac.setOnClickListener(null);
    view7f0800ac = null;

    // The parent binding is released last, after this class has cleared all of its own references.
    super.unbind();
  }
}
