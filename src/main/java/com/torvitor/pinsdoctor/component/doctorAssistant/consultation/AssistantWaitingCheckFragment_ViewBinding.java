/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout in the given source view and assigns
 * them to the @BindView fields. Both ids are required, so a layout missing either one fails at
 * bind time. unbind() nulls the fields once and throws if it is called again.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssistantWaitingCheckFragment_ViewBinding implements Unbinder {
  private AssistantWaitingCheckFragment target;

  public AssistantWaitingCheckFragment_ViewBinding(AssistantWaitingCheckFragment target,
      View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AssistantWaitingCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
