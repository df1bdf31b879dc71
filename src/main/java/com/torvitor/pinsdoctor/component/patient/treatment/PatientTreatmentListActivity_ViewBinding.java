/*
 * Binds PatientTreatmentListActivity's patient-header text views, containers, divider views and
 * action rows from a root view into the activity's fields. It also attaches debounced click
 * listeners that forward to the activity's handler methods. The constructor runs the base binding
 * first and then does each lookup in a fixed order. Every lookup is required, so a missing id
 * fails at once with a message naming the field and, where there is one, the method. Each view
 * that gets a listener is also kept in a private field so that unbind can detach the listener.
 * unbind runs once: it nulls the fields, removes the listeners, then clears the base binding.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

public class PatientTreatmentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private PatientTreatmentListActivity target;

  /**
   * Clickable views held only so that unbind can remove their listeners.
   */
  private View mDiseaseTvView;
  private View tvDeleteView;
  private View tvEditView;
  private View llReferView;
  private View tvInquiryHistoryView;
  private View tvAssesView;
  private View tvBeforOprateView;
  private View tvOprateRecordView;
  private View tvPatientInfoView;
  private View iconRightView;

  public PatientTreatmentListActivity_ViewBinding(PatientTreatmentListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PatientTreatmentListActivity_ViewBinding(final PatientTreatmentListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a listener.
    View view;
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.patientInfoSex = Utils.findRequiredViewAsType(source, R.id.patient_info_sex, "field 'patientInfoSex'", TextView.class);
    target.patientInfoAge = Utils.findRequiredViewAsType(source, R.id.patient_info_age, "field 'patientInfoAge'", TextView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.card_text, "field 'cardText'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    target.patientCl = Utils.findRequiredViewAsType(source, R.id.patientCl, "field 'patientCl'", ConstraintLayout.class);
    target.mFirstCreate = Utils.findRequiredViewAsType(source, R.id.mFirstCreate, "field 'mFirstCreate'", TextView.class);
    target.mPhoneTV = Utils.findRequiredViewAsType(source, R.id.mPhoneTV, "field 'mPhoneTV'", TextView.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the
    // untyped view is also needed to attach the listener and to store for unbind. The description
    // names both the field and the handler, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.mDiseaseTv, "field 'mDiseaseTv' and method 'clickDisease'");
    target.mDiseaseTv = Utils.castView(view, R.id.mDiseaseTv, "field 'mDiseaseTv'", TextView.class);
    mDiseaseTvView = view;
    // The debouncing listener ignores clicks until a re-enable posted to the main thread has run,
    // so a quick double tap calls clickDisease only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDisease();
      }
    });
    target.mDiseaseYearTv = Utils.findRequiredViewAsType(source, R.id.mDiseaseYearTv, "field 'mDiseaseYearTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.mAddressTv, "field 'mAddressTv'", TextView.class);
    target.mDoctorCreateTv = Utils.findRequiredViewAsType(source, R.id.mDoctorCreateTv, "field 'mDoctorCreateTv'", TextView.class);
    // Bound as a plain View with no cast, so any view type is accepted under this id.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    // The delete, edit and refer views follow the same steps of find, cast, store and listen, and
    // each click calls the matching activity method directly.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteDatebaseId'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDatebaseId();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'editDatebaseId'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editDatebaseId();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refer, "field 'llRefer' and method 'startReform'");
    target.llRefer = Utils.castView(view, R.id.ll_refer, "field 'llRefer'", LinearLayout.class);
    llReferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startReform();
      }
    });
    // The four rows below are cast to CommonBarLayout, so binding fails if the layout holds a
    // different view type under any of these ids.
    view = Utils.findRequiredView(source, R.id.tv_inquiry_history, "field 'tvInquiryHistory' and method 'ClickInquiry'");
    target.tvInquiryHistory = Utils.castView(view, R.id.tv_inquiry_history, "field 'tvInquiryHistory'", CommonBarLayout.class);
    tvInquiryHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInquiry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_asses, "field 'tvAsses' and method 'ClickAsses'");
    target.tvAsses = Utils.castView(view, R.id.tv_asses, "field 'tvAsses'", CommonBarLayout.class);
    tvAssesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAsses();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_befor_oprate, "field 'tvBeforOprate' and method 'ClickBeforOprate'");
    target.tvBeforOprate = Utils.castView(view, R.id.tv_befor_oprate, "field 'tvBeforOprate'", CommonBarLayout.class);
    tvBeforOprateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBeforOprate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oprate_record, "field 'tvOprateRecord' and method 'ClickAddOprate'");
    target.tvOprateRecord = Utils.castView(view, R.id.tv_oprate_record, "field 'tvOprateRecord'", CommonBarLayout.class);
    tvOprateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAddOprate();
      }
    });
    // The tv_patient_info row is wired to ClickImage_video, as its description string records.
    view = Utils.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo' and method 'ClickImage_video'");
    target.tvPatientInfo = Utils.castView(view, R.id.tv_patient_info, "field 'tvPatientInfo'", CommonBarLayout.class);
    tvPatientInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickImage_video();
      }
    });
    // view_1 to view_5 and ll_actions are plain fields with no handlers, so nothing is stored for
    // them beyond the activity's own fields.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view_5, "field 'view5'");
    target.llActions = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'llActions'", LinearLayout.class);
    // Only a handler is bound here, since the activity has no field for icon_right, so
    // iconRightView is the sole reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.icon_right, "method 'clickRight'");
    iconRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
  }

  @Override
  public void unbind() {
    PatientTreatmentListActivity target = this.target;
    // A second unbind throws rather than clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so any use of them after unbind
    // throws a NullPointerException.
    target.patientName = null;
    target.patientInfoSex = null;
    target.patientInfoAge = null;
    target.cardText = null;
    target.idCard = null;
    target.patientCl = null;
    target.mFirstCreate = null;
    target.mPhoneTV = null;
    target.mDiseaseTv = null;
    target.mDiseaseYearTv = null;
    target.mAddressTv = null;
    target.mDoctorCreateTv = null;
    target.mView = null;
    target.tvDelete = null;
    target.tvEdit = null;
    target.llRefer = null;
    target.tvInquiryHistory = null;
    target.tvAsses = null;
    target.tvBeforOprate = null;
    target.tvOprateRecord = null;
    target.tvPatientInfo = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.llActions = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures the activity and would otherwise keep it reachable through the view.
    mDiseaseTvView.setOnClickListener(null);
    mDiseaseTvView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    llReferView.setOnClickListener(null);
    llReferView = null;
    tvInquiryHistoryView.setOnClickListener(null);
    tvInquiryHistoryView = null;
    tvAssesView.setOnClickListener(null);
    tvAssesView = null;
    tvBeforOprateView.setOnClickListener(null);
    tvBeforOprateView = null;
    tvOprateRecordView.setOnClickListener(null);
    tvOprateRecordView = null;
    tvPatientInfoView.setOnClickListener(null);
    tvPatientInfoView = null;
    iconRightView.setOnClickListener(null);
    iconRightView = null;

    // Base cleanup runs last, after this class has released everything it bound.
    super.unbind();
  }
}
