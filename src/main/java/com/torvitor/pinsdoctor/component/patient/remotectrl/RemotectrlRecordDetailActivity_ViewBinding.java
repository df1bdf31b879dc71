/*
 * Binds the activity's annotated view fields to views found under a root view, and releases them
 * again. The constructor first lets the base binding handle the inherited fields, then looks up
 * each view by id, requiring it to exist with the declared type. unbind reverses this: it nulls
 * every field it set, then lets the base class release its own. A binding may be unbound only
 * once, since the cleared target field marks it as used.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.netease.nim.uikit.business.session.fragment.WaterMarkView;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity_ViewBinding;
import com.torvitor.pinsdoctor.view.PulserParam.PulserDetailView;

public class RemotectrlRecordDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while the views are bound; unbind clears it first so a second call can be detected.
     */
    private RemotectrlRecordDetailActivity target;

    @UiThread
    public RemotectrlRecordDetailActivity_ViewBinding(RemotectrlRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemotectrlRecordDetailActivity_ViewBinding(RemotectrlRecordDetailActivity target, View source) {
        // The base binding runs first, so inherited fields are set before this class's own
        // lookups.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message, so a layout change surfaces here rather than as a null view later.
        target.patientBaseInfo = Utils.findRequiredViewAsType(source, R.id.patient_base_info, "field 'patientBaseInfo'", TextView.class);
        target.zhusu = Utils.findRequiredViewAsType(source, R.id.zhusu, "field 'zhusu'", TextView.class);
        target.diseaseHistory = Utils.findRequiredViewAsType(source, R.id.disease_history, "field 'diseaseHistory'", TextView.class);
        target.yizhu = Utils.findRequiredViewAsType(source, R.id.yizhu, "field 'yizhu'", TextView.class);
        target.adjustMedicineTitle = Utils.findRequiredViewAsType(source, R.id.adjust_medicine_title, "field 'adjustMedicineTitle'", TextView.class);
        target.adjustMedicineRecyclerView = Utils.findRequiredViewAsType(source, R.id.adjust_medicine_recycler_view, "field 'adjustMedicineRecyclerView'", RecyclerView.class);
        target.medicineTitle = Utils.findRequiredViewAsType(source, R.id.medicine_title, "field 'medicineTitle'", TextView.class);
        // This id comes from another module's resources, so the layout must include that module's
        // recycler view.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.torvitor.lifecommon.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'hospitalName'", TextView.class);
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
        target.remotectrlDate = Utils.findRequiredViewAsType(source, R.id.remotectrl_date, "field 'remotectrlDate'", TextView.class);
        target.paramInfo = Utils.findRequiredViewAsType(source, R.id.param_info, "field 'paramInfo'", ViewGroup.class);
        target.pulserDetail = Utils.findRequiredViewAsType(source, R.id.pulser_detail, "field 'pulserDetail'", PulserDetailView.class);
        target.mDoctorSign = Utils.findRequiredViewAsType(source, R.id.mDoctorSign, "field 'mDoctorSign'", ImageView.class);
        target.mSignCl = Utils.findRequiredViewAsType(source, R.id.mSignCl, "field 'mSignCl'", ConstraintLayout.class);
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.messageActivityLayout, "field 'activityLayout'", WaterMarkView.class);
    }

    @Override
    public void unbind() {
        RemotectrlRecordDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind; any later access
        // to them fails fast.
        target.patientBaseInfo = null;
        target.zhusu = null;
        target.diseaseHistory = null;
        target.yizhu = null;
        target.adjustMedicineTitle = null;
        target.adjustMedicineRecyclerView = null;
        target.medicineTitle = null;
        target.recyclerView = null;
        target.hospitalName = null;
        target.doctorName = null;
        target.remotectrlDate = null;
        target.paramInfo = null;
        target.pulserDetail = null;
        target.mDoctorSign = null;
        target.mSignCl = null;
        target.activityLayout = null;

        // The base class releases its inherited fields last, mirroring the bind order in the
        // constructor.
        super.unbind();
    }
}
