/*
 * Binds the patient service detail screen's fifteen views into PatientServiceDetailActivity by id,
 * casting each one to the field's declared type. On unbind, it clears those fields again. No click
 * listeners are attached, so unbind only nulls fields before handing off to the base binding.
 */
package com.torvitor.pinsdoctor.component.doctor.personalService;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class PatientServiceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatientServiceDetailActivity target;

  @UiThread
  public PatientServiceDetailActivity_ViewBinding(PatientServiceDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientServiceDetailActivity_ViewBinding(PatientServiceDetailActivity target, View source) {
    // The base binding runs first and binds its own views before the subclass fields are filled.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the found view is not the requested
    // class.
    target.patientImage = Utils.findRequiredViewAsType(source, R.id.patient_image, "field 'patientImage'", ImageView.class);
    target.sexYear = Utils.findRequiredViewAsType(source, R.id.sex_year, "field 'sexYear'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceTime'", TextView.class);
    target.inquiryRemainCount = Utils.findRequiredViewAsType(source, R.id.inquiry_remain_count, "field 'inquiryRemainCount'", TextView.class);
    target.videoRemainCount = Utils.findRequiredViewAsType(source, R.id.video_remain_count, "field 'videoRemainCount'", TextView.class);
    // This id comes from the lifecommon module's R class rather than the app's own, matching the
    // annotation on the activity field.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.inquiry = Utils.findRequiredViewAsType(source, R.id.inquiry, "field 'inquiry'", LinearLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", LinearLayout.class);
    target.inquiryImage = Utils.findRequiredViewAsType(source, R.id.inquiry_image, "field 'inquiryImage'", ImageView.class);
    target.inquiryFreeCount = Utils.findRequiredViewAsType(source, R.id.inquiry_free_count, "field 'inquiryFreeCount'", TextView.class);
    target.videoRemoteImage = Utils.findRequiredViewAsType(source, R.id.video_remote_image, "field 'videoRemoteImage'", ImageView.class);
    target.videoFreeCount = Utils.findRequiredViewAsType(source, R.id.video_free_count, "field 'videoFreeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientServiceDetailActivity target = this.target;
    // A second unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientImage = null;
    target.sexYear = null;
    target.content = null;
    target.patientName = null;
    target.price = null;
    target.serviceTime = null;
    target.inquiryRemainCount = null;
    target.videoRemainCount = null;
    target.recyclerView = null;
    target.inquiry = null;
    target.video = null;
    target.inquiryImage = null;
    target.inquiryFreeCount = null;
    target.videoRemoteImage = null;
    target.videoFreeCount = null;

    // Base references are released after all the subclass fields.
    super.unbind();
  }
}
