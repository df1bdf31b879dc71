/*
 * Binds the phrase editor's views to its activity. expression_et is bound to a field plus a text
 * watcher that calls expressionChange on every onTextChanged. word_count is bound as a plain
 * field, and the button is bound to commit through a debounced click listener. unbind must be
 * called once; it clears the target's fields, removes the watcher and detaches the click listener.
 */
package com.torvitor.pinsdoctor.component.usefulExpression;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class UsefulExpressionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UsefulExpressionActivity target;

  private View view2131296886;

  /**
   * The watcher is kept so unbind can remove this exact instance; removeTextChangedListener needs
   * the same object that was added.
   */
  private TextWatcher view2131296886TextWatcher;

  private View view2131296525;

  public UsefulExpressionActivity_ViewBinding(UsefulExpressionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsefulExpressionActivity_ViewBinding(final UsefulExpressionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.expression_et, "field 'expressionEt' and method 'expressionChange'");
    // castView throws if the view at this id is not an EditText.
    target.expressionEt = Utils.castView(view, R.id.expression_et, "field 'expressionEt'", EditText.class);
    view2131296886 = view;
    // Only onTextChanged forwards the change, and by that point the field already holds the new
    // text, so expressionChange reads the updated length.
    view2131296886TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.expressionChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296886TextWatcher);
    // Bound as a field only, with no listener attached.
    target.wordCountTV = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'wordCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'commit'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the target's fields be nulled after this.target has been cleared.
    UsefulExpressionActivity target = this.target;
    // Calling unbind a second time throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expressionEt = null;
    target.wordCountTV = null;

    ((TextView) view2131296886).removeTextChangedListener(view2131296886TextWatcher);
    view2131296886TextWatcher = null;
    view2131296886 = null;

    view2131296525.setOnClickListener(null);
    view2131296525 = null;

    super.unbind();
  }
}
