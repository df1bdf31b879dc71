/*
 * Wires up CreateTreatmentActivity. nameText is bound and given an editor action listener that
 * passes only the KeyEvent on to onEditorAction(KeyEvent). The button is not kept in a field; it
 * only gets a debounced click that calls clickButton. unbind clears the field and both listeners,
 * then calls the base unbind.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.ClearableEditText;

public class CreateTreatmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateTreatmentActivity target;

  private View nameTextView;
  private View buttonView;

  public CreateTreatmentActivity_ViewBinding(CreateTreatmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTreatmentActivity_ViewBinding(final CreateTreatmentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view produces a clear
    // error.
    view = Utils.findRequiredView(source, R.id.nameText, "field 'nameText' and method 'onEditorAction'");
    target.nameText = Utils.castView(view, R.id.nameText, "field 'nameText'", ClearableEditText.class);
    nameTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The view and the action id are dropped, so every editor action reaches the activity, and
        // its return value tells the widget whether the action was consumed.
        return target.onEditorAction(p2);
      }
    });
    // The button is looked up only to attach a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.button, "method 'clickButton'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTreatmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;

    ((TextView) nameTextView).setOnEditorActionListener(null);
    nameTextView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
