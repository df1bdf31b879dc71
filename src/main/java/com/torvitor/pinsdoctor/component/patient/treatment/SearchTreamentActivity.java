/*
 * Searches the doctor's visit patients by a keyword typed into the search field and lists the
 * matches. build sets up the list and the field; the keyboard's editor action checks the keyword,
 * clears old rows and sends a request whose consumer switches between the result list and the
 * empty view. Each row shows the name, a sex/age/address line, an ID label and the ID number.
 * Tapping a row either opens the patient's treatment list or posts the patient on the EventBus,
 * depending on the "fromList" extra, and then closes the screen.
 */
package com.torvitor.pinsdoctor.component.patient.treatment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.component.home.business.DoctorApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.ClearableEditText;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SearchTreamentActivity extends BaseRecyclerViewActivity<VisitPatient> {
    @BindView(R.id.search_input) ClearableEditText searchInput;
    @BindView(R.id.recycler_view) RecyclerView recyclerview;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    /**
     * Read from the intent in build; it decides what a row tap does.
     */
    Boolean formList = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_search_patient;
    }

    @Override
    protected void build() {
        hideToolbar();
        // A missing extra counts as false, so row taps post the patient on the EventBus.
        formList = getIntent().getBooleanExtra("fromList", false);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));
        // The base class renders rows through getAdapterLayout and buildAdapterView.
        setAdapter(recyclerview);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // The callback hides the empty view and empties the list, returning the screen to its
        // starting state.
        searchInput.setListener(
                () -> {
                    UiUtils.hide(llEmpty);
                    setDataList(new ArrayList<>());
                });

        // Opens the keyboard at once so the user can type without tapping the field first.
        UiUtils.showInputMethod(context, searchInput);
        leftBtn.setOnClickListener(
                v -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Returns true on every path, so the editor action is always consumed, even when a dialog
     * rejects the input.
     */
    @OnEditorAction(R.id.search_input)
    protected boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = searchInput.getText().toString();

        // The text is not trimmed, so a keyword of only spaces passes this check.
        if (text.length() == 0) {
            AlertDialog.showDialog(context, "请输入姓名/证件号码/联系电话搜索");
            return true;
        }
        // A 50-character keyword is accepted; 51 characters are rejected.
        if (text.length() > 50) {
            AlertDialog.showDialog(context, "关键字不能超过50个字符");
            return true;
        }
        // Old rows are cleared before the request so stale results are not shown while the new
        // search runs.
        dataList.clear();
        adapter.notifyDataSetChanged();
        sendRequset(
                (c) -> {
                    DoctorApi doctorApi = RetrofitTools.createApi(DoctorApi.class);
                    ParamMap map =
                            newParam().addParam("text", text).addParam("doctor_id", userId);
                    return doctorApi.findVisitPatient(header(), map);
                },
                new ResponseConsumer<List<VisitPatient>>(context) {
                    @Override
                    protected void consume(HttpResponse<List<VisitPatient>> r) {
                        // On error, a toast is shown and the list stays empty because it was
                        // cleared before the request.
                        if (r.error()) {
                            showToast(R.string.network_error);
                            return;
                        } else if (r.data.isEmpty()) {
                            hide(recyclerview);
                            show(llEmpty);
                        } else {
                            show(recyclerview);
                            hide(llEmpty);
                            setDataList(r.data);
                            UiUtils.hideInputMethod(context, searchInput);
                        }
                    }
                });
        return true;
    }

    @OnClick(R.id.cancel_btn)
    protected void clickCancel() {
        UiUtils.hideInputMethod(context, searchInput);
        finish();
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_doctor_search_patient;
    }

    @Override
    protected void buildAdapterView(ViewHolder holder, VisitPatient data, int position) {
        holder.setText(R.id.name, data.name);
        TextView addressView = (TextView) holder.get(R.id.address);
        TextView mCard = (TextView) holder.get(R.id.id_card);
        TextView mCardText = (TextView) holder.get(R.id.card_text);
        TextView mFirstCreate = (TextView) holder.get(R.id.mFirstCreate);
        // A non-null belong_id shows the mFirstCreate marker; otherwise that view is removed from
        // the layout.
        if(data.belong_id != null)
            mFirstCreate.setVisibility(View.VISIBLE);
        else
            mFirstCreate.setVisibility(View.GONE);
        // Three spaces separate sex from what follows; a blank sex adds nothing, so the line
        // starts without a gap.
        String sex = StringUtils.isNotBlank(data.sex) ? data.sex + "   " : "";
        String age;
        if (data.birthday == null) {
            age = "";
        } else {
            // Full years: born 1990-12-31 gives "33岁   " on 2024-06-01.
            age = SysUtils.getFullAge(data.birthday) +"岁   ";
        }
        // Province, city and address are joined with no separator, and blank parts are dropped:
        // sex "F", no birthday, province "A", city "B" and a blank address give "F   AB".
        addressView.setText(sex +  age
                + (StringUtils.isNotBlank(data.province) ? data.province : "")  + (StringUtils.isNotBlank(data.city) ? data.city : "")
                + (StringUtils.isNotBlank(data.user_communicationaddr) ? data.user_communicationaddr : "")
        );
        // An empty ID type falls back to the default ID-card label; otherwise the type is followed
        // by the number suffix.
        if(TextUtils.isEmpty(data.user_idtype)) {
            mCardText.setText("身份证号：");
        }else{
            mCardText.setText(data.user_idtype + "号：");
        }
        // A non-blank ID number goes through SysUtils.setStar before display; a blank one shows a
        // placeholder.
        if (StringUtils.isNotBlank(data.idcard)) {
            mCard.setText(SysUtils.setStar(data.idcard, 4, 4));
        } else {
            mCard.setText("暂无");
        }
        holder.itemView.setOnClickListener(
                v -> {
                    // Screens opened with "fromList" open the treatment list for this patient;
                    // other callers receive the patient through the EventBus.
                    if (formList) {
                        Intent intent =
                                new Intent(context, PatientTreatmentListActivity.class);
                        intent.putExtra("TREARMENT_DATA_ID", data.database_id);
                        intent.putExtra("P_PATIENT_ID", data.patient_id);
                        intent.putExtra("FROMELIST", true);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(data);
                    }
                    // Both branches close this screen after handling the tap.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first so it does not stay open over the previous screen.
        UiUtils.hideInputMethod(context, searchInput);
        super.onBackPressed();
    }

}
