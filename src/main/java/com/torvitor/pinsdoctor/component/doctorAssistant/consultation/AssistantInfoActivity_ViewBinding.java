/*
 * Connects AssistantInfoActivity's @BindView fields and its @OnClick method to the views in its
 * layout. Every lookup is required, so a missing id or a wrong view type fails at bind time
 * instead of later. The two clickable views are kept in fields so that unbind() can remove their
 * listeners, and unbind() then clears every reference and defers to the base binding.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.consultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AssistantInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AssistantInfoActivity target;

  private View view7f0900a6;

  private View view7f090393;

  public AssistantInfoActivity_ViewBinding(AssistantInfoActivity target) {
    // The single-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AssistantInfoActivity_ViewBinding(final AssistantInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.labelPrompt = Utils.findRequiredViewAsType(source, R.id.label_prompt, "field 'labelPrompt'", TextView.class);
    target.lineLabel = Utils.findRequiredViewAsType(source, R.id.line_label, "field 'lineLabel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.assistant_image, "field 'assistantImage' and method 'onImageClick'");
    target.assistantImage = Utils.castView(view, R.id.assistant_image, "field 'assistantImage'", ImageView.class);
    view7f0900a6 = view;
    // DebouncingOnClickListener drops a click that follows too soon after the previous one, so a
    // quick double tap opens the menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    // The row and the avatar share onImageClick, so either one opens the same menu.
    view = Utils.findRequiredView(source, R.id.line_change_image, "field 'lineChangeImage' and method 'onImageClick'");
    target.lineChangeImage = Utils.castView(view, R.id.line_change_image, "field 'lineChangeImage'", LinearLayout.class);
    view7f090393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.iconArrowRight = Utils.findRequiredViewAsType(source, R.id.icon_arrow_right, "field 'iconArrowRight'", ImageView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
  }

  @Override
  public void unbind() {
    AssistantInfoActivity target = this.target;
    // A second unbind() throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelPrompt = null;
    target.lineLabel = null;
    target.assistantImage = null;
    target.lineChangeImage = null;
    target.iconArrowRight = null;
    target.hospitalName = null;

    // Listeners are detached before the references are dropped, so the views no longer reach the
    // activity through their click callbacks.
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f090393.setOnClickListener(null);
    view7f090393 = null;

    super.unbind();
  }
}
