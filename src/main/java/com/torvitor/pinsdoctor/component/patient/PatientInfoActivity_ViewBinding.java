/*
 * Binds the views of a PatientInfoActivity layout to that activity's fields and sends clicks on
 * twenty-two views to its handler methods. The constructor first lets the base binding run. It
 * then looks up each view by resource id under the source view, casting it where the activity
 * field has a specific type. Each clickable view gets a debouncing listener that calls back into
 * the activity, and the view is also kept in a private field here. unbind works only once: it
 * clears the activity's fields and every stored listener, then hands over to the base unbind.
 */
package com.torvitor.pinsdoctor.component.patient;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.CommonBarLayout;

/**
 * Extends the base binding so that views shared by all activities are bound by the superclass
 * constructor before anything here, and released by the superclass unbind after everything here.
 */
public class PatientInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind uses a null value here to detect a
   * second call.
   */
  private PatientInfoActivity target;

  /**
   * Clickable views kept only so unbind can later detach their listeners; the activity's own
   * fields cannot serve, because unbind nulls those first and icon_right has no activity field at
   * all.
   */
  private View bindTreatmentClickView;

  private View showTreatmentInfoClickView;

  private View tvNameTextClickView;

  private View diarySelfClickView;

  private View diaryDbsClickView;

  private View diaryVnsClickView;

  private View diarySnmClickView;

  private View imgEditNameClickView;

  private View llMessageClickView;

  private View llTelephoneClickView;

  private View llFollowClickView;

  private View ll1ClickView;

  private View ll2ClickView;

  private View ll3ClickView;

  private View ll4ClickView;

  private View ll5ClickView;

  private View ll6ClickView;

  private View tvPatientInfoClickView;

  private View patientPictureClickView;

  private View patientRemotectrlClickView;

  private View signListClickView;

  /**
   * The only reference to the icon_right view anywhere in this binding, since that view is bound
   * for its click alone.
   */
  private View iconRightClickView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window and not
   * just the content layout; the layout must already be set, or every required lookup below fails.
   */
  public PatientInfoActivity_ViewBinding(PatientInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientInfoActivity_ViewBinding(final PatientInfoActivity target, View source) {
    // Runs first so the base class binds its views before this constructor touches the same source
    // view.
    super(target, source);

    this.target = target;

    // Finds the view and casts it to the given class in one step; the quoted text names the field
    // and is what appears in the exception if the id is absent or the view has another type.
    target.ivPatientIcon = Utils.findRequiredViewAsType(source, R.id.iv_patient_icon, "field 'ivPatientIcon'", ImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    // Shared scratch variable, reassigned for each clickable view because the raw View is needed
    // both for the cast and for attaching the listener.
    View view;
    // Lookup and cast are split for clickable views so the uncast view can be stored and given a
    // listener; the message names both the field and the handler, since either could be the cause
    // of a failure.
    view = Utils.findRequiredView(source, R.id.bind_treatment_button, "field 'bindTreatmentButton' and method 'onViewClicked'");
    target.bindTreatmentButton = Utils.castView(view, R.id.bind_treatment_button, "field 'bindTreatmentButton'", RelativeLayout.class);
    bindTreatmentClickView = view;
    // The debouncing listener ignores further clicks until the first one has been dispatched, so a
    // fast double tap normally runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked must branch on the view's id; it is shared
        // by the treatment button, treatment info, the four diary bars, the picture row, remote
        // control and sign list.
        target.onViewClicked(p0);
      }
    });
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.patientSex = Utils.findRequiredViewAsType(source, R.id.patient_sex, "field 'patientSex'", TextView.class);
    target.patientIdcard = Utils.findRequiredViewAsType(source, R.id.patient_idcard, "field 'patientIdcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_treatment_info, "field 'showTreatmentInfo' and method 'onViewClicked'");
    target.showTreatmentInfo = Utils.castView(view, R.id.show_treatment_info, "field 'showTreatmentInfo'", LinearLayout.class);
    showTreatmentInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both the name text and the edit icon call clickToInputRemark with no argument, so the
    // handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.tv_name_text, "field 'tvNameText' and method 'clickToInputRemark'");
    target.tvNameText = Utils.castView(view, R.id.tv_name_text, "field 'tvNameText'", TextView.class);
    tvNameTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures target, not this binding, so the click still reaches the activity even though
        // the binding object is not referenced here.
        target.clickToInputRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.diary_self, "field 'diarySelf' and method 'onViewClicked'");
    target.diarySelf = Utils.castView(view, R.id.diary_self, "field 'diarySelf'", CommonBarLayout.class);
    diarySelfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diary_dbs, "field 'diaryDbs' and method 'onViewClicked'");
    target.diaryDbs = Utils.castView(view, R.id.diary_dbs, "field 'diaryDbs'", CommonBarLayout.class);
    diaryDbsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diary_vns, "field 'diaryVns' and method 'onViewClicked'");
    target.diaryVns = Utils.castView(view, R.id.diary_vns, "field 'diaryVns'", CommonBarLayout.class);
    diaryVnsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diary_snm, "field 'diarySnm' and method 'onViewClicked'");
    target.diarySnm = Utils.castView(view, R.id.diary_snm, "field 'diarySnm'", CommonBarLayout.class);
    diarySnmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain View fields need no cast, so only presence is checked; a wrong widget type under these
    // ids would not fail here.
    target.viewDbs = Utils.findRequiredView(source, R.id.view_dbs, "field 'viewDbs'");
    target.viewVns = Utils.findRequiredView(source, R.id.view_vns, "field 'viewVns'");
    target.viewSnm = Utils.findRequiredView(source, R.id.view_snm, "field 'viewSnm'");
    target.sexYear = Utils.findRequiredViewAsType(source, R.id.sex_year, "field 'sexYear'", TextView.class);
    target.mFirstCreate = Utils.findRequiredViewAsType(source, R.id.mFirstCreate, "field 'mFirstCreate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_edit_name, "field 'imgEditName' and method 'clickToInputRemark'");
    target.imgEditName = Utils.castView(view, R.id.img_edit_name, "field 'imgEditName'", ImageView.class);
    imgEditNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToInputRemark();
      }
    });
    // Message, telephone and follow each have their own no-argument handler instead of the shared
    // onViewClicked dispatch.
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'clickButton'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    llMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telephone, "field 'llTelephone' and method 'callPatient'");
    target.llTelephone = Utils.castView(view, R.id.ll_telephone, "field 'llTelephone'", LinearLayout.class);
    llTelephoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'clickFollow'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
    // Six rows follow the same pattern: an image and a text bound only as fields, then a clickable
    // container whose handler is specific to that row.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'ClickInquiry'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    ll1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInquiry();
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'ClickAsses'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    ll2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAsses();
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'ClickBeforOprate'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    ll3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBeforOprate();
      }
    });
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'ClickAddOprate'");
    target.ll4 = Utils.castView(view, R.id.ll_4, "field 'll4'", LinearLayout.class);
    ll4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAddOprate();
      }
    });
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'ClickImage_video'");
    target.ll5 = Utils.castView(view, R.id.ll_5, "field 'll5'", LinearLayout.class);
    ll5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickImage_video();
      }
    });
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'iv6'", ImageView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    // The sixth row's handler is clickRefer, with lowercase c, unlike the five rows above it.
    view = Utils.findRequiredView(source, R.id.ll_6, "field 'll6' and method 'clickRefer'");
    target.ll6 = Utils.castView(view, R.id.ll_6, "field 'll6'", LinearLayout.class);
    ll6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefer();
      }
    });
    // These plain lookups only fill activity fields; none of them gets a listener.
    target.imgMedicalRecord = Utils.findRequiredViewAsType(source, R.id.img_medical_record, "field 'imgMedicalRecord'", ImageView.class);
    target.textCard = Utils.findRequiredViewAsType(source, R.id.text_card, "field 'textCard'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    view = Utils.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo' and method 'clickInfo'");
    target.tvPatientInfo = Utils.castView(view, R.id.tv_patient_info, "field 'tvPatientInfo'", CommonBarLayout.class);
    tvPatientInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfo();
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.patient_picture, "field 'patientPicture' and method 'onViewClicked'");
    target.patientPicture = Utils.castView(view, R.id.patient_picture, "field 'patientPicture'", LinearLayout.class);
    patientPictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view7 = Utils.findRequiredView(source, R.id.view_7, "field 'view7'");
    view = Utils.findRequiredView(source, R.id.patient_remotectrl, "field 'patientRemotectrl' and method 'onViewClicked'");
    target.patientRemotectrl = Utils.castView(view, R.id.patient_remotectrl, "field 'patientRemotectrl'", CommonBarLayout.class);
    patientRemotectrlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view8 = Utils.findRequiredView(source, R.id.view_8, "field 'view8'");
    view = Utils.findRequiredView(source, R.id.sign_list, "field 'signList' and method 'onViewClicked'");
    target.signList = Utils.castView(view, R.id.sign_list, "field 'signList'", CommonBarLayout.class);
    signListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view9 = Utils.findRequiredView(source, R.id.view_9, "field 'view9'");
    // Bound as a Button but without any listener here, so any click handling for it must be set up
    // by the activity itself.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    // The id comes from the uikit library's R class rather than the app's, so the view must exist
    // somewhere under the source view, such as a title bar the library supplies; it fills no
    // activity field and is bound only for its click.
    view = Utils.findRequiredView(source, com.netease.nim.uikit.R.id.icon_right, "method 'clickRight'");
    iconRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity can still be
    // reached below while the binding is already marked as released.
    PatientInfoActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field means code that reads these views after unbind gets null
    // instead of detached views, and the views stop being held through the activity.
    target.ivPatientIcon = null;
    target.tvPatientName = null;
    target.bindTreatmentButton = null;
    target.patientName = null;
    target.patientSex = null;
    target.patientIdcard = null;
    target.showTreatmentInfo = null;
    target.tvNameText = null;
    target.diarySelf = null;
    target.diaryDbs = null;
    target.diaryVns = null;
    target.diarySnm = null;
    target.viewDbs = null;
    target.viewVns = null;
    target.viewSnm = null;
    target.sexYear = null;
    target.mFirstCreate = null;
    target.imgEditName = null;
    target.llMessage = null;
    target.llTelephone = null;
    target.llFollow = null;
    target.iv1 = null;
    target.tv1 = null;
    target.ll1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.ll2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.ll3 = null;
    target.iv4 = null;
    target.tv4 = null;
    target.ll4 = null;
    target.iv5 = null;
    target.tv5 = null;
    target.ll5 = null;
    target.iv6 = null;
    target.tv6 = null;
    target.ll6 = null;
    target.imgMedicalRecord = null;
    target.textCard = null;
    target.view1 = null;
    target.tvPatientInfo = null;
    target.view2 = null;
    target.icon2 = null;
    target.patientPicture = null;
    target.view3 = null;
    target.view7 = null;
    target.patientRemotectrl = null;
    target.view8 = null;
    target.signList = null;
    target.view9 = null;
    target.button = null;

    // Each anonymous listener holds the activity, so removing it keeps a surviving view from
    // keeping the activity reachable; the field is then cleared so the binding drops the view too.
    bindTreatmentClickView.setOnClickListener(null);
    bindTreatmentClickView = null;
    showTreatmentInfoClickView.setOnClickListener(null);
    showTreatmentInfoClickView = null;
    tvNameTextClickView.setOnClickListener(null);
    tvNameTextClickView = null;
    diarySelfClickView.setOnClickListener(null);
    diarySelfClickView = null;
    diaryDbsClickView.setOnClickListener(null);
    diaryDbsClickView = null;
    diaryVnsClickView.setOnClickListener(null);
    diaryVnsClickView = null;
    diarySnmClickView.setOnClickListener(null);
    diarySnmClickView = null;
    imgEditNameClickView.setOnClickListener(null);
    imgEditNameClickView = null;
    llMessageClickView.setOnClickListener(null);
    llMessageClickView = null;
    llTelephoneClickView.setOnClickListener(null);
    llTelephoneClickView = null;
    llFollowClickView.setOnClickListener(null);
    llFollowClickView = null;
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    ll2ClickView.setOnClickListener(null);
    ll2ClickView = null;
    ll3ClickView.setOnClickListener(null);
    ll3ClickView = null;
    ll4ClickView.setOnClickListener(null);
    ll4ClickView = null;
    ll5ClickView.setOnClickListener(null);
    ll5ClickView = null;
    ll6ClickView.setOnClickListener(null);
    ll6ClickView = null;
    tvPatientInfoClickView.setOnClickListener(null);
    tvPatientInfoClickView = null;
    patientPictureClickView.setOnClickListener(null);
    patientPictureClickView = null;
    patientRemotectrlClickView.setOnClickListener(null);
    patientRemotectrlClickView = null;
    signListClickView.setOnClickListener(null);
    signListClickView = null;
    // Removes the listener from icon_right as well, which can only be done through the stored
    // reference because no activity field points at that view.
    iconRightClickView.setOnClickListener(null);
    iconRightClickView = null;

    // Called last, the reverse of the constructor's order, so base fields are released only after
    // this subclass has finished with its own views.
    super.unbind();
  }
}
