/*
 * Searches the doctor's patients by name and lists the matches; tapping a row opens that patient's
 * details. build() turns the "patientType" extra into a MyPatientFragment.PatientType constant and
 * wires the keyboard's search action to search(). search() picks the outpatient or follower
 * endpoint by that type and sends it through ant.run. On success the rows replace the list and the
 * empty view is toggled. The same type goes on to PatientInfoActivity when a row is tapped.
 */
package com.torvitor.pinsdoctor.component.patient;

import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.patient.business.MyNewPatient;
import com.torvitor.pinsdoctor.network.APIService;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.ClearableEditText;

import java.util.List;

/**
 * Searches the tab HomePatientFragment was on ("patientType" 0: 关注我的患者, 1: 诊后患者) by name; a row opens PatientInfoActivity.
 */
public class SearchPatientListActivity extends BaseRecyclerViewActivity<MyNewPatient> {
    /**
     * Holds a PatientType constant, not the raw extra, and decides both the endpoint and what the
     * detail screen receives.
     */
    int patientType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_search_patient;
    }

    @Override
    protected void build() {
        hideToolbar();
        // An extra of 1 gives TYPE_OUTPATIENT. Any other value, or a missing extra (default 0),
        // gives TYPE_NON_OUTPATIENT.
        patientType = getIntent().getIntExtra("patientType", 0) == 1 ? MyPatientFragment.PatientType.TYPE_OUTPATIENT : MyPatientFragment.PatientType.TYPE_NON_OUTPATIENT;
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setAdapter(recyclerView);
        ClearableEditText searchInput = findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The search runs for the IME search action or whenever a key event comes with the
            // action. Other editor actions without an event are passed on to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && event == null) return false;
            // Trimmed, so input of only spaces counts as empty.
            search(searchInput.getText().toString().trim());
            return true;
        });
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
    }

    void search(String word) {
        // An empty word shows a hint and sends no request, so the previous results stay on screen.
        if (word.isEmpty()) {
            showToast("请输入患者姓名搜索");
            return;
        }
        APIService api = RetrofitTools.createApi(APIService.class);
        // "size" 50 caps how many matches the server is asked for.
        ParamMap param = newParam().addParam("doctor_id", SysUtils.getDoctorId()).addParam("search_word", word).addParam("size", 50);
        ant.run(patientType == MyPatientFragment.PatientType.TYPE_OUTPATIENT ? api.getOutPatientList(param) : api.getFollowerList(param), new Callback<List<MyNewPatient>>() {
            @Override
            public void onSuccess(List<MyNewPatient> result) {
                // Replaces the list; the empty view shows only when nothing matched.
                setDataList(result);
                UiUtils.show(findViewById(R.id.ll_empty), result.isEmpty());
            }
        });
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_doctor_mypatient;
    }

    @Override
    protected void buildAdapterView(ViewHolder holder, MyNewPatient patient, int position) {
        ImageUtils.displayRound((ImageView) holder.get(R.id.imageView2), patient.patient_face_url, R.mipmap.icon_default_patient);
        // A missing or empty real name shows the placeholder text instead.
        String n = patient.patient_name == null || patient.patient_name.isEmpty() ? "无真实姓名" : patient.patient_name;
        // The bracket shows user_name, or patient_id when user_name is null or empty: for example,
        // an empty name, a null user_name and id "p7" give "无真实姓名(p7)".
        holder.setText(R.id.nickname_text, n + "(" + (patient.user_name == null || patient.user_name.isEmpty() ? patient.patient_id : patient.user_name) + ")");
        // Sex and age are each left out when their field is null. With both present the text reads
        // sex, three spaces, then age plus " 岁".
        holder.setText(R.id.tv_sex_year, (patient.patient_sex == null ? "" : patient.patient_sex + "   ") + (patient.patient_birthday == null ? "" : SysUtils.getAge(patient.patient_birthday) + " 岁"));
        // The row layout's title view is hidden in every search result.
        UiUtils.hide(holder.get(R.id.tv_title));
        holder.itemView.setOnClickListener(v -> PatientInfoActivity.startActivity(context, patient.patient_id, patientType));
    }
}
