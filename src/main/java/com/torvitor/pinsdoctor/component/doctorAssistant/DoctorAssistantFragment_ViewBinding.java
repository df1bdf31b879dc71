/*
 * Connects DoctorAssistantFragment to its layout. The constructor looks up each id in the source
 * view and casts it into the matching fragment field. Clickable views also get a
 * DebouncingOnClickListener that forwards taps to the fragment method for that view. Each
 * clickable view is kept in a numbered field so unbind can detach its listener. unbind clears the
 * fragment's fields and these references, and it works only once per binding.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;

public class DoctorAssistantFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private DoctorAssistantFragment target;

  /**
   * Each numbered field holds one clickable view, kept only so unbind can remove its listener;
   * there are ten, one per clickable view.
   */
  private View view2131296999;

  private View view2131296994;

  private View view2131296422;

  private View view2131298175;

  private View view2131298959;

  private View view2131298408;

  private View view2131296787;

  private View view2131296964;

  private View view2131296565;

  private View view2131297169;

  /**
   * Precondition: the layout must contain every id used here. findRequiredView fails when an id is
   * missing, and the description string names the field and method in that error.
   */
  public DoctorAssistantFragment_ViewBinding(final DoctorAssistantFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_setting, "field 'iconSetting' and method 'clickSetting'");
    // castView checks the found view against the field's type before assigning it, so a layout
    // with the wrong widget type fails here.
    target.iconSetting = Utils.castView(view, R.id.icon_setting, "field 'iconSetting'", TextView.class);
    view2131296999 = view;
    // The debouncing listener filters rapid repeated taps before calling the fragment, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_notice, "field 'iconNotice' and method 'clickNotice'");
    target.iconNotice = Utils.castView(view, R.id.icon_notice, "field 'iconNotice'", ImageView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotice();
      }
    });
    // personInfo has no click handler, so it is only assigned and not kept for unbinding.
    target.personInfo = Utils.findRequiredViewAsType(source, R.id.person_info, "field 'personInfo'", LinearLayout.class);
    // Avatar, name and hospital each get their own listener, but all three call onDoctorInfoClick.
    view = Utils.findRequiredView(source, R.id.assistant_image, "field 'assistantImage' and method 'onDoctorInfoClick'");
    target.assistantImage = Utils.castView(view, R.id.assistant_image, "field 'assistantImage'", ImageView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoctorInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_name, "field 'doctorName' and method 'onDoctorInfoClick'");
    target.doctorName = Utils.castView(view, R.id.doctor_name, "field 'doctorName'", TextView.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoctorInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hospital_name, "field 'hospitalName' and method 'onDoctorInfoClick'");
    target.hospitalName = Utils.castView(view, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoctorInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_image, "field 'qrcodeImage' and method 'clickQrcode'");
    target.qrcodeImage = Utils.castView(view, R.id.qrcode_image, "field 'qrcodeImage'", ImageView.class);
    view2131298175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_all_video, "field 'lineAllVideo' and method 'allVideoClick'");
    target.lineAllVideo = Utils.castView(view, R.id.line_all_video, "field 'lineAllVideo'", LinearLayout.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allVideoClick();
      }
    });
    // These four views are fields only, with no click handler.
    target.allService = Utils.findRequiredViewAsType(source, R.id.all_service, "field 'allService'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", TextView.class);
    target.inquiryNumber = Utils.findRequiredViewAsType(source, R.id.inquiry_number, "field 'inquiryNumber'", TextView.class);
    target.remoteNumber = Utils.findRequiredViewAsType(source, R.id.remote_number, "field 'remoteNumber'", TextView.class);
    // The next three views only receive listeners; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.user_guide, "method 'clickManual'");
    view2131298959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbl_privacy_policy, "method 'clickPrivacy'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_protocol, "method 'clickService'");
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorAssistantFragment target = this.target;
    // Clearing target before anything else makes a repeat call throw IllegalStateException instead
    // of working on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops holding views from the discarded layout.
    target.iconSetting = null;
    target.iconNotice = null;
    target.personInfo = null;
    target.assistantImage = null;
    target.doctorName = null;
    target.hospitalName = null;
    target.qrcodeImage = null;
    target.lineAllVideo = null;
    target.allService = null;
    target.video = null;
    target.inquiryNumber = null;
    target.remoteNumber = null;

    // Each listener captures the fragment, so removing it before dropping the view reference
    // leaves the views with no link back to the fragment.
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131298175.setOnClickListener(null);
    view2131298175 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131298959.setOnClickListener(null);
    view2131298959 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
  }
}
