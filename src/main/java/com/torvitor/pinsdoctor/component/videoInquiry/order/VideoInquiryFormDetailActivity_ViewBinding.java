/*
 * Connects each annotated view field of VideoInquiryFormDetailActivity to its view and clears them
 * again. The constructors look up every view by id in the source view, checking its type, and
 * assign it to the matching field; the base binding handles the fields of the parent activity.
 * unbind may run once: it drops the target reference first, so a second call throws instead of
 * touching the fields again.
 */
package com.torvitor.pinsdoctor.component.videoInquiry.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.netease.nim.uikit.business.session.fragment.WaterMarkView;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;

public class VideoInquiryFormDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can reach the activity; null marks bindings that have already been cleared.
     */
    private VideoInquiryFormDetailActivity target;

    @UiThread
    public VideoInquiryFormDetailActivity_ViewBinding(VideoInquiryFormDetailActivity target) {
        // Without an explicit source, the window's decor view is searched, which covers every view
        // in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoInquiryFormDetailActivity_ViewBinding(VideoInquiryFormDetailActivity target, View source) {
        // The parent binding runs first, so the base activity's views are bound before this
        // class's fields.
        super(target, source);

        this.target = target;

        // Each lookup is required: the description string names the field in the error raised when
        // the id is missing from the layout or the view has another type, so a layout change that
        // drops one of these ids breaks the screen at bind time.
        target.waterMarkView = Utils.findRequiredViewAsType(source, R.id.messageActivityLayout, "field 'waterMarkView'", WaterMarkView.class);
        target.formName = Utils.findRequiredViewAsType(source, R.id.form_name, "field 'formName'", TextView.class);
        target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.sexLabel = Utils.findRequiredViewAsType(source, R.id.sex_label, "field 'sexLabel'", TextView.class);
        target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
        target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
        target.videoMedicines = Utils.findRequiredViewAsType(source, R.id.video_medicines, "field 'videoMedicines'", TextView.class);
        target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
        target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
        target.doctorJudgment = Utils.findRequiredViewAsType(source, R.id.doctor_judgment, "field 'doctorJudgment'", TextView.class);
        target.doctorAdvice = Utils.findRequiredViewAsType(source, R.id.doctor_advice, "field 'doctorAdvice'", TextView.class);
        target.assistantEdit = Utils.findRequiredViewAsType(source, R.id.assistant_edit, "field 'assistantEdit'", TextView.class);
        target.lineAssistantEdit = Utils.findRequiredViewAsType(source, R.id.line_assistant_edit, "field 'lineAssistantEdit'", LinearLayout.class);
        target.diseaseInfo = Utils.findRequiredViewAsType(source, R.id.disease_info, "field 'diseaseInfo'", TextView.class);
        target.diseaseHistory = Utils.findRequiredViewAsType(source, R.id.disease_history, "field 'diseaseHistory'", TextView.class);
        target.medicineHistory = Utils.findRequiredViewAsType(source, R.id.medicine_history, "field 'medicineHistory'", TextView.class);
        target.inquiryInfo = Utils.findRequiredViewAsType(source, R.id.inquiry_info, "field 'inquiryInfo'", TextView.class);
        // This id comes from the com.torvitor.lifecommon resources rather than the app's own R, so
        // the layout must contain that library id.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.pregnancy = Utils.findRequiredViewAsType(source, R.id.pregnancy, "field 'pregnancy'", TextView.class);
        target.allergy = Utils.findRequiredViewAsType(source, R.id.allergy, "field 'allergy'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoInquiryFormDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise null out fields of an activity
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields, which is what makes a repeated call fail at
        // the check above.
        this.target = null;

        target.waterMarkView = null;
        target.formName = null;
        target.createTime = null;
        target.nameLabel = null;
        target.nameText = null;
        target.sexLabel = null;
        target.sexText = null;
        target.ageText = null;
        target.videoMedicines = null;
        target.videoContent = null;
        target.questionTv = null;
        target.doctorName = null;
        target.doctorJudgment = null;
        target.doctorAdvice = null;
        target.assistantEdit = null;
        target.lineAssistantEdit = null;
        target.diseaseInfo = null;
        target.diseaseHistory = null;
        target.medicineHistory = null;
        target.inquiryInfo = null;
        target.recyclerView = null;
        target.pregnancy = null;
        target.allergy = null;

        // The parent bindings are released last, mirroring the constructor, which bound them
        // first.
        super.unbind();
    }
}
