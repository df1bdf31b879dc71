/*
 * Sets CommonInput's four view fields and routes events to it: text changes on the edit field call
 * inputTextChange, and taps on OK and Cancel call clickOk and clickCancel. The constructor keeps
 * the edit view, its watcher and the two button views, so unbind can detach exactly those
 * listeners and null every field. CommonInput creates this through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so each view creation is paired with one unbind.
 */
package com.torvitor.pinsdoctor.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class CommonInput_ViewBinding implements Unbinder {
  private CommonInput target;

  private View editTextView;
  private TextWatcher editTextWatcher;
  private View btnOkView;
  private View btnCancelView;

  public CommonInput_ViewBinding(final CommonInput target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'inputTextChange'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextView = view;
    // Only onTextChanged forwards to the fragment. For an EditText the changed text is its
    // Editable, which castParam passes on with that type.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputTextChange(Utils.castParam(p0, "onTextChanged", 0, "inputTextChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap does not run clickOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonInput target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.messageText = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
