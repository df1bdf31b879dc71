/*
 * Connects ConsultDetailActivity's annotated view fields and its send button click to views from a
 * root view, and releases them in unbind().
 */
package com.torvitor.pinsdoctor.component.consult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ConsultDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConsultDetailActivity target;

  private View buttonView;

  @UiThread
  public ConsultDetailActivity_ViewBinding(ConsultDetailActivity activity) {
    // Uses the activity window's decor view as the root for all lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ConsultDetailActivity_ViewBinding(final ConsultDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with an exception if the id is missing or the view has the wrong
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewGroup.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'clickButton'");
    buttonView = view;
    // The debouncing listener drops rapid repeat clicks, which limits duplicate clickButton sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickButton();
      }
    });
  }

  @Override
  public void unbind() {
    ConsultDetailActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerview = null;
    target.commentLayout = null;
    target.commentContent = null;

    // Removes the listener, which holds the activity, so the button no longer references it.
    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
