/*
 * Wires DoctorFragment's layout to its fields and click handlers, and undoes that wiring on
 * request. The constructor looks up each required view by id in the inflated source and casts it
 * where the fragment keeps a typed field. It then attaches a debouncing listener that forwards
 * clicks to a fragment method, and views that only carry a handler are held in private fields of
 * this object. unbind must run at most once, after construction: it clears the fragment's view
 * fields, detaches every listener attached here and drops its own references, so neither side
 * keeps the other's views alive.
 */
package com.torvitor.pinsdoctor.component.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

public class DoctorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DoctorFragment target;

  /**
   * Each view that received a click listener is held here so unbind can detach it, even for views
   * the fragment has no field for; each is assigned once in the constructor and nulled in unbind.
   */
  private View viewDoctorIcon;

  private View viewDoctorName;

  private View viewDoctorPosition;

  private View viewHospitalName;

  private View viewIconNotice;

  private View viewReformProtocol;

  private View viewReformService;

  private View viewIconSetting;

  private View viewQrcodeImageLayout;

  private View viewAllOrder;

  private View viewInquiryOrder;

  private View viewVideoOrder;

  private View viewRemoteOrder;

  private View viewClPatients;

  private View viewClIncome;

  private View viewCollectionLayout;

  private View viewUserGuide;

  private View viewPrescription;

  private View viewCoupon;

  private View viewPersonalDoctorService;

  private View viewPersonalDoctorPackage;

  private View viewContact;

  private View viewFeedback;

  /**
   * source must be the fragment's inflated root. Every lookup below is required, so a layout
   * missing any id fails construction with an exception whose message carries the field or method
   * description string, and a view of the wrong class fails the cast the same way.
   */
  public DoctorFragment_ViewBinding(final DoctorFragment target, View source) {
    this.target = target;

    View view;
    // Lookup, typed assignment and listener all use the same view object, so the fragment field
    // and the click target are the one widget.
    view = Utils.findRequiredView(source, R.id.doctor_icon, "field 'doctorIcon' and method 'onDoctorInfoClick'");
    target.doctorIcon = Utils.castView(view, R.id.doctor_icon, "field 'doctorIcon'", ImageView.class);
    viewDoctorIcon = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until a
    // re-enable posted to the main thread has run, so a fast double tap calls onDoctorInfoClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoctorInfoClick();
      }
    });
    // Avatar, name, position and hospital name all route to the same onDoctorInfoClick, so tapping
    // any part of the header has one effect.
    view = Utils.findRequiredView(source, R.id.doctor_name, "field 'doctorName' and method 'onDoctorInfoClick'");
    target.doctorName = Utils.castView(view, R.id.doctor_name, "field 'doctorName'", TextView.class);
    viewDoctorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoctorInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_position, "field 'doctorPosition' and method 'onDoctorInfoClick'");
    target.doctorPosition = Utils.castView(view, R.id.doctor_position, "field 'doctorPosition'", TextView.class);
    viewDoctorPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoctorInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hospital_name, "field 'hospitalName' and method 'onDoctorInfoClick'");
    target.hospitalName = Utils.castView(view, R.id.hospital_name, "field 'hospitalName'", TextView.class);
    viewHospitalName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoctorInfoClick();
      }
    });
    // These count and income labels are display-only: they get a typed field but no listener, so
    // no private reference is kept and unbind only clears the fragment field.
    target.tvIncome = Utils.castView(Utils.findRequiredView(source, R.id.tv_income, "field 'tvIncome'"), R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvPatientCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_patient_count, "field 'tvPatientCount'"), R.id.tv_patient_count, "field 'tvPatientCount'", TextView.class);
    target.tvInquiryCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_inquiry_count, "field 'tvInquiryCount'"), R.id.tv_inquiry_count, "field 'tvInquiryCount'", TextView.class);
    target.tvPrescriptionCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_prescription_count, "field 'tvPrescriptionCount'"), R.id.tv_prescription_count, "field 'tvPrescriptionCount'", TextView.class);
    // icon_notice is bound to the field noticeView, so the field name does not follow the id.
    view = Utils.findRequiredView(source, R.id.icon_notice, "field 'noticeView' and method 'clickNotice'");
    target.noticeView = Utils.castView(view, R.id.icon_notice, "field 'noticeView'", ImageView.class);
    viewIconNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNotice();
      }
    });
    target.tvVideoCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_video_count, "field 'tvVideoCount'"), R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    // fakeStatusBar is kept as a plain View with no cast, so any view class in the layout is
    // accepted for it.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.reformAgree = Utils.castView(Utils.findRequiredView(source, R.id.reform_agree, "field 'reformAgree'"), R.id.reform_agree, "field 'reformAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reform_protocol, "field 'reformProtocol' and method 'reformIntroduce'");
    target.reformProtocol = Utils.castView(view, R.id.reform_protocol, "field 'reformProtocol'", RelativeLayout.class);
    viewReformProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reformIntroduce();
      }
    });
    view = Utils.findRequiredView(source, R.id.reform_service, "field 'reformService' and method 'reformCLick'");
    // reformService must be a CommonBarLayout in the layout, or the cast fails at construction.
    target.reformService = Utils.castView(view, R.id.reform_service, "field 'reformService'", CommonBarLayout.class);
    viewReformService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reformCLick();
      }
    });
    // From here on, views are bound only for clicks: the fragment gets no field, and the private
    // field set next is the only reference this binding holds.
    view = Utils.findRequiredView(source, R.id.icon_setting, "method 'clickSetting'");
    viewIconSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_image_layout, "method 'clickQrcode'");
    viewQrcodeImageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQrcode();
      }
    });
    // The four order entries each call a different fragment method, so renaming any of them in the
    // fragment needs the same change here.
    view = Utils.findRequiredView(source, R.id.mAllOrder, "method 'clickAllBusiness'");
    viewAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAllBusiness();
      }
    });
    view = Utils.findRequiredView(source, R.id.mInquiryOrder, "method 'clickInquiry'");
    viewInquiryOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.mVideoOrder, "method 'videoClickl'");
    viewVideoOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoClickl();
      }
    });
    view = Utils.findRequiredView(source, R.id.mRemoteOrder, "method 'remoteCLick'");
    viewRemoteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remoteCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_patients, "method 'clickPatients'");
    viewClPatients = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPatients();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_income, "method 'clickIncome'");
    viewClIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_layout, "method 'clickCollection'");
    viewCollectionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCollection();
      }
    });
    // user_guide calls clickManual, so id and method names differ here; trace it by the method
    // string.
    view = Utils.findRequiredView(source, R.id.user_guide, "method 'clickManual'");
    viewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.prescription, "method 'clickPrescription'");
    viewPrescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon, "method 'clickCoupon'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_doctor_service, "method 'clickPersonalDoctor'");
    viewPersonalDoctorService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPersonalDoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_doctor_package, "method 'clickPersonalPackageList'");
    viewPersonalDoctorPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPersonalPackageList();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'clickContact'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContact();
      }
    });
    // Last binding; a new clickable view needs a field, a block like this and a matching release
    // in unbind.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'clickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor assigned are nulled; click-only views never had a fragment
    // field.
    target.doctorIcon = null;
    target.doctorName = null;
    target.doctorPosition = null;
    target.hospitalName = null;
    target.tvIncome = null;
    target.tvPatientCount = null;
    target.tvInquiryCount = null;
    target.tvPrescriptionCount = null;
    target.noticeView = null;
    target.tvVideoCount = null;
    target.fakeStatusBar = null;
    target.reformAgree = null;
    target.reformProtocol = null;
    target.reformService = null;

    // Each anonymous listener captures the fragment, so removing it keeps a view that outlives the
    // fragment from holding the fragment reachable or invoking its handlers.
    viewDoctorIcon.setOnClickListener(null);
    viewDoctorIcon = null;
    viewDoctorName.setOnClickListener(null);
    viewDoctorName = null;
    viewDoctorPosition.setOnClickListener(null);
    viewDoctorPosition = null;
    viewHospitalName.setOnClickListener(null);
    viewHospitalName = null;
    viewIconNotice.setOnClickListener(null);
    viewIconNotice = null;
    viewReformProtocol.setOnClickListener(null);
    viewReformProtocol = null;
    viewReformService.setOnClickListener(null);
    viewReformService = null;
    viewIconSetting.setOnClickListener(null);
    viewIconSetting = null;
    viewQrcodeImageLayout.setOnClickListener(null);
    viewQrcodeImageLayout = null;
    viewAllOrder.setOnClickListener(null);
    viewAllOrder = null;
    viewInquiryOrder.setOnClickListener(null);
    viewInquiryOrder = null;
    viewVideoOrder.setOnClickListener(null);
    viewVideoOrder = null;
    viewRemoteOrder.setOnClickListener(null);
    viewRemoteOrder = null;
    viewClPatients.setOnClickListener(null);
    viewClPatients = null;
    viewClIncome.setOnClickListener(null);
    viewClIncome = null;
    viewCollectionLayout.setOnClickListener(null);
    viewCollectionLayout = null;
    viewUserGuide.setOnClickListener(null);
    viewUserGuide = null;
    viewPrescription.setOnClickListener(null);
    viewPrescription = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewPersonalDoctorService.setOnClickListener(null);
    viewPersonalDoctorService = null;
    viewPersonalDoctorPackage.setOnClickListener(null);
    viewPersonalDoctorPackage = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
