/*
 * Connects VideoFormDetailActivity's annotated fields to views found by id under a root view and
 * routes clicks on edit_btn to editClick. unbind later clears every one of those fields and
 * detaches the listener. Construction must come before unbind, and unbind may run only once.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class VideoFormDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private VideoFormDetailActivity target;

  /**
   * Holds the edit button so that unbind can remove the click listener set in the constructor.
   */
  private View view1309;

  public VideoFormDetailActivity_ViewBinding(VideoFormDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public VideoFormDetailActivity_ViewBinding(VideoFormDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or of another type; the quoted text names the field in that
    // error.
    target.formName = Utils.findRequiredViewAsType(source, R.id.form_name, "field 'formName'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.sexLabel = Utils.findRequiredViewAsType(source, R.id.sex_label, "field 'sexLabel'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
    target.videoMedicines = Utils.findRequiredViewAsType(source, R.id.video_medicines, "field 'videoMedicines'", TextView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.lineAssistantEdit = Utils.findRequiredViewAsType(source, R.id.line_assistant_edit, "field 'lineAssistantEdit'", LinearLayout.class);
    target.diseaseInfo = Utils.findRequiredViewAsType(source, R.id.disease_info, "field 'diseaseInfo'", TextView.class);
    target.diseaseHistory = Utils.findRequiredViewAsType(source, R.id.disease_history, "field 'diseaseHistory'", TextView.class);
    target.medicineHistory = Utils.findRequiredViewAsType(source, R.id.medicine_history, "field 'medicineHistory'", TextView.class);
    target.inquiryInfo = Utils.findRequiredViewAsType(source, R.id.inquiry_info, "field 'inquiryInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The edit button backs both a field and a click handler, so it is found once and cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editButton' and method 'editClick'");
    target.editButton = Utils.castView(view, R.id.edit_btn, "field 'editButton'", Button.class);
    view1309 = view;
    // The debouncing listener ignores further clicks in quick succession, so one burst of taps
    // cannot call editClick twice and send the save request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    target.tvAssistantEdit = Utils.findRequiredViewAsType(source, R.id.tv_assistant_edit, "field 'tvAssistantEdit'", TextView.class);
    target.askContentTv = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'askContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoFormDetailActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formName = null;
    target.createTime = null;
    target.nameLabel = null;
    target.nameText = null;
    target.sexLabel = null;
    target.sexText = null;
    target.ageText = null;
    target.videoMedicines = null;
    target.videoContent = null;
    target.lineAssistantEdit = null;
    target.diseaseInfo = null;
    target.diseaseHistory = null;
    target.medicineHistory = null;
    target.inquiryInfo = null;
    target.recyclerView = null;
    target.editButton = null;
    target.tvAssistantEdit = null;
    target.askContentTv = null;

    // Removing the listener drops the button's reference to the listener, which refers back to the
    // activity.
    view1309.setOnClickListener(null);
    view1309 = null;

    // Base-class bindings are cleared after this class's own.
    super.unbind();
  }
}
