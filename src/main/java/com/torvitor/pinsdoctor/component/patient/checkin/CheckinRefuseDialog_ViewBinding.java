/*
 * Connects the dialog's annotated fields and click methods to real views. The constructor finds
 * each view by id under the given root, writes it straight into the dialog's package-visible
 * fields and attaches debounced listeners that call clickOk and clickCancel. unbind undoes all of
 * this. The constructor has to run after the layout is set, because each lookup requires its view
 * to exist.
 */
package com.torvitor.pinsdoctor.component.patient.checkin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout;

public class CheckinRefuseDialog_ViewBinding implements Unbinder {
  private CheckinRefuseDialog target;

  private View btnOkClickView;
  private View btnCancelClickView;

  public CheckinRefuseDialog_ViewBinding(CheckinRefuseDialog target) {
    // The dialog's window decor view is the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CheckinRefuseDialog_ViewBinding(final CheckinRefuseDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the quoted field name goes into the error
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    // The button is kept as a plain View so that unbind can remove its listener.
    btnOkClickView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    CheckinRefuseDialog target = this.target;
    // target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.content = null;
    target.text1 = null;
    target.flowlayout = null;
    target.btnOk = null;
    target.btnCancel = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
  }
}
