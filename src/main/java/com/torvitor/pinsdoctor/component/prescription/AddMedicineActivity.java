/*
 * Lets the user pick a medicine and fill in quantity, single dose, frequency, administration route
 * and a note, then returns the result as an AddedMedicine to the screen that started it for a
 * result. A RESULT_OK result under REQUEST_ADD_MEDICINE is read as the picked medicine, and
 * updateMedicine turns it into a fresh addedMedicine before initViewValue resets the form. The
 * dose, frequency and route handlers all refuse to act until addedMedicine exists. Saving runs
 * local checks in checkMedicineInfo, then a status request and a quantity request to the server,
 * and saveMedicine finishes the screen only after both pass.
 */
package com.torvitor.pinsdoctor.component.prescription;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.AddedMedicine;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.MedicineListBean;
import com.torvitor.pinsdoctor.component.prescription.viewmodel.UseDrugFrequency;
import com.torvitor.pinsdoctor.constant.MedicineUtils;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.BottomSelectListDialog;
import com.torvitor.pinsdoctor.view.CommonEditBarNewLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.apache.commons.lang3.StringUtils;

public class AddMedicineActivity extends BaseActivity {
    /**
     * Extra holding the int ids given to startActivity; onMedicineNameClick forwards it unchanged
     * to SearchMedicineActivity.
     */
    public static final String EXTRA_ADDED_MEDICINE_IDS = "EXTRA_ADDED_MEDICINE_IDS";
    /**
     * Result extra under which saveMedicine hands back the filled-in addedMedicine.
     */
    public static final String EXTRA_ADDED_MEDICINE = "EXTRA_ADDED_MEDICINE";
    /**
     * Request code used by startActivity when callers open this screen, and checked by
     * onActivityResult before a returned medicine is accepted.
     */
    public static final int REQUEST_ADD_MEDICINE = 100;
    @BindView(R.id.cbl_medicine_name)
    CommonEditBarNewLayout cblMedicineName;
    @BindView(R.id.label_count)
    TextView labelCount;
    /**
     * Single-dose input; checkMedicineInfo requires it to be non-blank and copies its text into
     * addedMedicine.
     */
    @BindView(R.id.cbl_dose)
    EditText cblDose;
    /**
     * Quantity display; the plus and minus buttons and initViewValue keep it in step with
     * medicineNum, and checkMedicineInfo reads the quantity from this text rather than from the
     * field.
     */
    @BindView(R.id.tvCount)
    TextView etCount;
    @BindView(R.id.cbl_frequency)
    CommonEditBarNewLayout cblFrequency;
    @BindView(R.id.cbl_medicine_way)
    CommonEditBarNewLayout cblMedicineWay;
    @BindView(R.id.et_medical_order)
    EditText etMedicalOrder;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.dosage_unit)
    TextView dosageUnit;


    /**
     * Stays null until a medicine is picked; that null check gates the pickers, the save checks
     * and what the title back button does.
     */
    AddedMedicine addedMedicine;
    /**
     * Medicine returned by the picker; it supplies the unit labels and the route list.
     */
    MedicineListBean selectedMedicine;
    /**
     * Package count, starting at 1 and reset to 1 on every new pick.
     */
    int medicineNum = 1;


    /**
     * Opens this screen for a result under REQUEST_ADD_MEDICINE and stores ids so they can be
     * passed on to the search screen later.
     */
    public static void startActivity(BaseActivity activity, int[] ids) {
        Intent intent = new Intent(activity, AddMedicineActivity.class);
        intent.putExtra(EXTRA_ADDED_MEDICINE_IDS, ids);
        activity.startActivityForResult(intent, REQUEST_ADD_MEDICINE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_medicine;
    }

    @Override
    protected void build() {
        setTitle(R.string.add_medicine);
        setTitleRight(getString(R.string.save));
        // Save in the title bar starts the validation chain; nothing is returned until both server
        // checks pass.
        setTitleRight(v -> {
            checkMedicineInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With no medicine picked there is nothing to lose, so the screen closes directly;
        // otherwise onBackPressed shows the leave dialog.
        setTitleBack(v -> {
            if (addedMedicine == null) {
                finish();
            } else {
                onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        showEdit();
        etCount.setText("" + medicineNum);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is re-read from the view before each change, so the displayed text is
                // what counts. The lower bound is 1: at 2 a tap gives 1, and at 1 a toast is shown
                // and the value stays.
                medicineNum = Integer.parseInt(etCount.getText().toString());
                if (medicineNum == 1) {
                    showToast("数量最低为1");
                } else {
                    medicineNum -= 1;
                    etCount.setText("" + medicineNum);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts up from the displayed value, so a 3 on screen becomes 4.
                medicineNum = Integer.parseInt(etCount.getText().toString());
                medicineNum += 1;
                etCount.setText("" + medicineNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Hands every back press to UiUtils.showLeaveDialog instead of calling super, so the
        // default finish does not happen here.
        UiUtils.showLeaveDialog(AddMedicineActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under this request code is used; a cancelled pick leaves the
        // current medicine and form untouched.
        if (requestCode == REQUEST_ADD_MEDICINE && resultCode == Activity.RESULT_OK) {
            updateMedicine(data);
        }
    }

    @OnClick(R.id.cbl_medicine_name)
    public void onMedicineNameClick() {
        // getIntArrayExtra gives null if the starter passed no ids.
        SearchMedicineActivity.startActivityForResult(this, getIntent().getIntArrayExtra(EXTRA_ADDED_MEDICINE_IDS));
    }

    @OnClick(R.id.cbl_dose)
    public void onDoseClick() {
        if (!checkMedicine()) return;
        showEdit();
    }

    @OnClick(R.id.cbl_frequency)
    public void onFrequencyClick() {
        if (!checkMedicine()) return;
        // Shows display names in the order given by MedicineUtils.getDrugFrequency. The chosen
        // label is mapped back by name, and the first entry with a matching displayName wins.
        ArrayList<String> frequencyStrs = new ArrayList<>();
        for (UseDrugFrequency freq : MedicineUtils.getDrugFrequency()) {
            frequencyStrs.add(freq.displayName);
        }
        BottomSelectListDialog dialog = new BottomSelectListDialog(frequencyStrs, "用药频次");
        dialog.show(getSupportFragmentManager(), "show");
        dialog.setListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                for (int i = 0; i < MedicineUtils.getDrugFrequency().size(); i++) {
                    UseDrugFrequency item = MedicineUtils.getDrugFrequency().get(i);
                    if (TextUtils.equals(item.displayName, s)) {
                        // Both values are stored because checkMedicineNum sends the code, while
                        // checkMedicineInfo checks the name for blankness.
                        addedMedicine.setFreqCode(item.code);
                        addedMedicine.setFreqName(item.displayName);
                        cblFrequency.getMChooseTv().setText(item.displayName);
                        break;
                    }
                }
                return null;
            }
        });


    }

    private void showEdit() {
        SysUtils.setEditText(cblDose, 3);
    }

    @OnClick(R.id.cbl_medicine_way)
    protected void onUsageType() {
        if (!checkMedicine()) return;
        ArrayList<String> typeList = new ArrayList<>();
        // Offers the medicine's own route list when it has one, and the two fixed choices
        // otherwise.
        if (selectedMedicine.getDope_way() != null) {
            typeList.addAll(selectedMedicine.getDope_way());
        } else {
            typeList.add("口服");
            typeList.add("其他");
        }

        BottomSelectListDialog dialog = new BottomSelectListDialog(typeList, "");
        dialog.show(getSupportFragmentManager(), "show");
        dialog.setListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // The chosen label is stored as the usage type exactly as shown.
                addedMedicine.setUsageType(s);
                cblMedicineWay.getMChooseTv().setText(s);
                return null;
            }
        });

    }

    /**
     * Checks run in this order and stop at the first failure with a toast: medicine picked, count,
     * dose, frequency, then route. Dose, note and count are copied into addedMedicine only when
     * every check passes.
     */
    private void checkMedicineInfo() {
        String count = etCount.getText().toString();
        if (addedMedicine == null) {
            UiUtils.showToast(this, "请选择药品");
        } else if (StringUtils.isBlank(count)) {
            UiUtils.showToast(this, R.string.please_input_number);
        } else if (StringUtils.isBlank(cblDose.getText().toString())) {
            UiUtils.showToast(this, "请填写单次剂量");
        } else if (StringUtils.isBlank(addedMedicine.getFreqName())) {
            UiUtils.showToast(this, R.string.please_choose_frequency_of_medication);
        } else if (StringUtils.isBlank(addedMedicine.getUsageType())) {
            UiUtils.showToast(this, "请选择给药途径");
        } else {
            // Copied here, after validation and before the server calls, because checkMedicineNum
            // sends these values.
            addedMedicine.setDosage(cblDose.getText().toString());
            addedMedicine.setComments(etMedicalOrder.getText().toString());
            addedMedicine.setTotalDosage(count);
            checkMedicineStatus();
        }
    }

    /**
     * First server check sends the single goods id as a list. An empty response body continues to
     * the quantity check, while any text stops the flow with a dialog.
     */
    private void checkMedicineStatus() {
        List<Integer> list = new ArrayList<>();
        list.add(addedMedicine.getId());
        ant.run(apiService.getMedicineStatus(new ParamMap().addParam("goods_ids", list)), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    checkMedicineNum();
                } else {
                    AlertDialog.showDialog(AddMedicineActivity.this, "该药品已下架，请选择其他药品代替。").setOkLabel("知道了");
                }
            }
        });
    }

    /**
     * Second server check on goods id, total count, dose and frequency code. An error_level of 2
     * blocks saving and shows the server's message; any other level saves.
     */
    private void checkMedicineNum() {

        ParamMap params = newParam()
                .addParam("goods_id", addedMedicine.getId())
                .addParam("total_dosage", addedMedicine.getTotalDosage())
                .addParam("dosage", addedMedicine.getDosage())
                .addParam("freq_code", addedMedicine.getFreqCode());


        ant.runForWholeResponse(apiService.checkMedicineNum(params), new Callback<HttpResponse<Integer>>() {
            @Override
            public void onSuccess(HttpResponse<Integer> result) {
                if (result.error_level == 2) {
                    AlertDialog.showDialog(AddMedicineActivity.this, result.message).setOkLabel("好的");
                } else {
                    saveMedicine();
                }

            }

            // On an app error only the server message is shown as a toast, and saveMedicine is not
            // reached.
            @Override
            public boolean onAppError(HttpResponse<HttpResponse<Integer>> response) {
                showToast(response.message);
                return true;
            }
        });

    }

    /**
     * Last step of the save chain: returns addedMedicine with RESULT_OK and closes the screen.
     */
    private void saveMedicine() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDED_MEDICINE, addedMedicine);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Replaces any earlier pick with a new AddedMedicine built from the picked medicine. The
     * package unit is copied into both the total-dosage unit and the package unit.
     */
    private void updateMedicine(Intent data) {
        selectedMedicine = (MedicineListBean) data.getSerializableExtra("EXTRA_MEDICINE");
        addedMedicine = new AddedMedicine();
        addedMedicine.setId(selectedMedicine.getGoods_id());
        addedMedicine.setApprDrugName(selectedMedicine.getGeneric_name());
        addedMedicine.setDosageUnit(selectedMedicine.getDosage_unit());
        addedMedicine.setTotal_dosage_unit(selectedMedicine.getPackage_unit());
        addedMedicine.setStandardDesc(selectedMedicine.getDrug_specification());
        addedMedicine.setPackage_unit(selectedMedicine.getPackage_unit());

        initViewValue();

    }

    /**
     * Resets the form for the new medicine. The count goes back to 1 and the frequency label and
     * note are cleared. Unit labels fall back to fixed text when the medicine has no unit, and the
     * route defaults to the first listed route, or to 口服 when the list is missing or empty.
     */
    private void initViewValue() {
        medicineNum = 1;
        etCount.setText("" + medicineNum);
        cblMedicineName.getMChooseTv().setText(selectedMedicine.getGeneric_name());
        cblFrequency.getMChooseTv().setText("");
        etMedicalOrder.setText("");
        // A dosage unit of mg, for example, produces the label 单次剂量（mg).
        if (selectedMedicine.getDosage_unit() == null || selectedMedicine.getDosage_unit().isEmpty()) {
            dosageUnit.setText("单次剂量(片)");
        } else {
            dosageUnit.setText("单次剂量（" + selectedMedicine.getDosage_unit() + ")");
        }
        if (selectedMedicine.getPackage_unit() == null || selectedMedicine.getPackage_unit().isEmpty()) {
            labelCount.setText("数量（盒）");
        } else {
            labelCount.setText("数量（" + selectedMedicine.getPackage_unit() + "）");
        }
        if (selectedMedicine != null && selectedMedicine.getDope_way() != null) {
            List<String> typeList = new ArrayList<>();
            typeList.addAll(selectedMedicine.getDope_way());
            if (!SysUtils.isListEmpty(typeList)) {
                addedMedicine.setUsageType(typeList.get(0));
                cblMedicineWay.getMChooseTv().setText(typeList.get(0));
            } else {
                addedMedicine.setUsageType("口服");
                cblMedicineWay.getMChooseTv().setText("口服");
            }
        } else {
            addedMedicine.setUsageType("口服");
            cblMedicineWay.getMChooseTv().setText("口服");
        }


    }

    /**
     * Guard used by the dose, frequency and route handlers: it shows a toast and returns false
     * until a medicine has been picked.
     */
    private boolean checkMedicine() {
        if (addedMedicine == null) {
            UiUtils.showToast(this, R.string.please_choose_medicine_first);
            return false;
        }
        return true;
    }
}
