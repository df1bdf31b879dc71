/*
 * Binds the refusal screen's three reason views and its note field into the activity, and sends
 * taps on the reason views to the activity's toggle handlers. The reason views are also kept in
 * private fields so that unbind can remove their listeners. unbind is meant to run once: it nulls
 * the activity's fields, detaches the listeners, then calls the base unbind, and a second call
 * throws.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AssistantVideoRefuseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is what makes any later unbind call throw.
   */
  private AssistantVideoRefuseActivity target;

  private View reason1View;

  private View reason2View;

  private View reason3View;

  public AssistantVideoRefuseActivity_ViewBinding(AssistantVideoRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssistantVideoRefuseActivity_ViewBinding(final AssistantVideoRefuseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each reason view is looked up once and used for the field, for unbind, and for the listener
    // that calls the matching reasonClick method.
    view = Utils.findRequiredView(source, R.id.reason_1, "field 'reason1' and method 'reasonClick1'");
    target.reason1 = Utils.castView(view, R.id.reason_1, "field 'reason1'", TextView.class);
    reason1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reasonClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_2, "field 'reason2' and method 'reasonClick2'");
    target.reason2 = Utils.castView(view, R.id.reason_2, "field 'reason2'", TextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reasonClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.reason_3, "field 'reason3' and method 'reasonClick3'");
    target.reason3 = Utils.castView(view, R.id.reason_3, "field 'reason3'", TextView.class);
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reasonClick3();
      }
    });
    // The note field gets no listener, so it is not stored here; save reads its text directly.
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
  }

  @Override
  public void unbind() {
    AssistantVideoRefuseActivity target = this.target;
    // This guard means that calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reason1 = null;
    target.reason2 = null;
    target.reason3 = null;
    target.note = null;

    // Detaching the listeners drops their reference to the activity before the stored views are
    // released.
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;

    super.unbind();
  }
}
