/*
 * Binds the order-detail screen's views into fields of the activity and sends taps on six of those
 * views to the activity's handler methods. The constructor looks up every view under a source
 * root, which is the window's decor view when only the activity is passed, and casts each one to
 * its widget type. Views that carry click listeners are also kept in private fields so that unbind
 * can detach them. unbind is meant to run once: it nulls the activity's view fields, removes the
 * listeners, and then hands over to the base binding, and a second call throws.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class AssistantOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and that null is what tells a
   * later unbind call that the bindings are already cleared.
   */
  private AssistantOrderDetailActivity target;

  /**
   * Each view that has a click listener is kept in a field like this one, because unbind nulls the
   * activity's own fields before it removes the listeners.
   */
  private View consultPatientView;

  private View checkFormView;

  private View addVideoTimeView;

  private View refuseView;

  private View btnSubmitView;

  private View editVideoFormView;

  public AssistantOrderDetailActivity_ViewBinding(AssistantOrderDetailActivity target) {
    // Using the decor view as the root means the lookups search the whole window, including views
    // that the base binding also uses.
    this(target, target.getWindow().getDecorView());
  }

  public AssistantOrderDetailActivity_ViewBinding(final AssistantOrderDetailActivity target,
      View source) {
    // The base binding runs first, so the base activity's views are bound before this screen's
    // views.
    super(target, source);

    this.target = target;

    View view;
    // In Butter Knife, findRequiredViewAsType throws when the id is missing from the layout or the
    // view has a different type, and the quoted description names the field in that error.
    target.statusName = Utils.findRequiredViewAsType(source, R.id.status_name, "field 'statusName'", TextView.class);
    target.inquiryType = Utils.findRequiredViewAsType(source, R.id.inquiry_type, "field 'inquiryType'", TextView.class);
    target.lineDoctorName = Utils.findRequiredViewAsType(source, R.id.line_doctor_name, "field 'lineDoctorName'", LinearLayout.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.lineVideoTime = Utils.findRequiredViewAsType(source, R.id.line_video_time, "field 'lineVideoTime'", LinearLayout.class);
    target.consultTime = Utils.findRequiredViewAsType(source, R.id.consult_time, "field 'consultTime'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // The field lineView is filled from the id view2, so the field and the id don't share a name,
    // and a rename on either side has to keep this pairing.
    target.lineView = Utils.findRequiredView(source, R.id.view2, "field 'lineView'");
    target.orderTimeLine = Utils.findRequiredView(source, R.id.order_time_line, "field 'orderTimeLine'");
    target.patient = Utils.findRequiredViewAsType(source, R.id.patient, "field 'patient'", TextView.class);
    target.timeType = Utils.findRequiredViewAsType(source, R.id.time_type, "field 'timeType'", TextView.class);
    target.patientImage = Utils.findRequiredViewAsType(source, R.id.patient_image, "field 'patientImage'", ImageView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.sexYear = Utils.findRequiredViewAsType(source, R.id.sex_year, "field 'sexYear'", TextView.class);
    // A view that is both a field and a click target is looked up only once. That same instance is
    // cast for the field, stored for unbind, and given the listener, and the description string
    // names both the field and the method so a failed lookup is easy to trace.
    view = Utils.findRequiredView(source, R.id.consult_patient, "field 'consultPatient' and method 'consultPatient'");
    target.consultPatient = Utils.castView(view, R.id.consult_patient, "field 'consultPatient'", ImageView.class);
    consultPatientView = view;
    // DebouncingOnClickListener is Butter Knife's guard against rapid repeated taps making the
    // handler run more than once. Each handler call goes through doClick, and p0 is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener keeps a reference to the final target parameter, so the activity
        // stays reachable for as long as the listener is attached to the view.
        target.consultPatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_form, "field 'checkForm' and method 'checkFormClick'");
    target.checkForm = Utils.castView(view, R.id.check_form, "field 'checkForm'", TextView.class);
    checkFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFormClick();
      }
    });
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.lineAddVideoTime = Utils.findRequiredViewAsType(source, R.id.line_add_video_time, "field 'lineAddVideoTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_video_time, "field 'addVideoTime' and method 'addVideoTime'");
    target.addVideoTime = Utils.castView(view, R.id.add_video_time, "field 'addVideoTime'", TextView.class);
    addVideoTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideoTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'refuse'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
    target.lineAgreeRefuse = Utils.findRequiredViewAsType(source, R.id.line_agree_refuse, "field 'lineAgreeRefuse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_video_form, "field 'editVideoForm' and method 'editVideoForm'");
    target.editVideoForm = Utils.castView(view, R.id.edit_video_form, "field 'editVideoForm'", TextView.class);
    editVideoFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editVideoForm();
      }
    });
    target.lineRefuse = Utils.findRequiredViewAsType(source, R.id.line_refuse, "field 'lineRefuse'", LinearLayout.class);
    target.refuseReason = Utils.findRequiredViewAsType(source, R.id.refuse_reason, "field 'refuseReason'", TextView.class);
    target.contactPatient = Utils.findRequiredViewAsType(source, R.id.contact_patient, "field 'contactPatient'", TextView.class);
  }

  @Override
  public void unbind() {
    AssistantOrderDetailActivity target = this.target;
    // Reading the field into a local and checking it for null makes a second unbind call fail
    // right away instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even if later steps throw, this binding is
    // already marked as unbound.
    this.target = null;

    target.statusName = null;
    target.inquiryType = null;
    target.lineDoctorName = null;
    target.doctorName = null;
    target.lineVideoTime = null;
    target.consultTime = null;
    target.view1 = null;
    target.lineView = null;
    target.orderTimeLine = null;
    target.patient = null;
    target.timeType = null;
    target.patientImage = null;
    target.patientName = null;
    target.sexYear = null;
    target.consultPatient = null;
    target.checkForm = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.lineAddVideoTime = null;
    target.addVideoTime = null;
    target.refuse = null;
    target.btnSubmit = null;
    target.lineAgreeRefuse = null;
    target.editVideoForm = null;
    target.lineRefuse = null;
    target.refuseReason = null;
    target.contactPatient = null;

    // Removing each listener drops the listener's reference to the activity, and this has to
    // happen before the stored view field is set to null.
    consultPatientView.setOnClickListener(null);
    consultPatientView = null;
    checkFormView.setOnClickListener(null);
    checkFormView = null;
    addVideoTimeView.setOnClickListener(null);
    addVideoTimeView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    editVideoFormView.setOnClickListener(null);
    editVideoFormView = null;

    // The base binding is cleared last, after everything this class bound in its constructor.
    super.unbind();
  }
}
