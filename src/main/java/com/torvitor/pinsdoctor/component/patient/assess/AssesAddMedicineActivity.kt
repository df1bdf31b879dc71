/*
 * Lets the user pick a medicine name from MedicineListActivity and a dose from a tag list, then
 * returns both to the caller with result code 2. build wires the back, save and name-field clicks,
 * and initData fills the dose tags. onActivityResult copies the picked name and unit back in.
 * Saving through submit and saving from the back dialog put the same three extras: medicine_name,
 * dosage and medicineDetail.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.torvitor.common.view.AlertDialog
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.view.flowlayout.StringTagAdapter
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout

class AssesAddMedicineActivity : BaseActivity() {

    var medicineCount: String? = null
    private var searchText: String? = null
    /**
     * Dose choices, shown in this order as tags.
     */
    var numberArray = arrayOf("1/8", "1/4", "1/2", "3/4", "1", "1+1/4", "1+1/2", "1+3/4", "2", "3", "3+1/2", "4", "5")

    private val numberList: MutableList<String> = ArrayList()
    /**
     * Default unit, replaced by the unit the picker returns, or by an empty string if it returns
     * none.
     */
    private var unit = "片"
    override fun getLayoutId(): Int {
        return R.layout.activity_asses_add_medecine
    }

    override fun build() {
        setTitle("添加药物");
        setTitleBack {
            onBackPressed()
        }
        findViewById<Button>(R.id.mSaveBtn).setOnClickListener {
            submit()
        }
        findViewById<EditText>(R.id.medicine_name_et).setOnClickListener {

            // Request code 3 is the only one onActivityResult handles.
            startActivityForResult(Intent(context, MedicineListActivity::class.java), 3)
        }
        initData()

    }

    /**
     * Both checks must pass before any result is set. Example: name "X", selected tag "1/2", unit
     * U gives dosage "一次1/2U" and medicineDetail "X,一次1/2U".
     */
    private fun submit() {
        if (findViewById<EditText>(R.id.medicine_name_et).text.toString().isEmpty()) {
            showActivityAlert(context, "请填写所服药物名称")
            return
        }
        if (findViewById<TagFlowLayout>(R.id.number_taglayout).isSelectNone) {
            showActivityAlert(context, "请选择服用药量")
            return
        }

        searchText = findViewById<EditText>(R.id.medicine_name_et).text.toString()
        // Safe to read as a String because the tags come from numberList.
        medicineCount = findViewById<TagFlowLayout>(R.id.number_taglayout).selectedObject as String?

        val medicineDetail = "${searchText}" + ",一次$medicineCount$unit"
        var dosage = "一次${medicineCount}${unit}"
        val intent = Intent()
        intent.putExtra("medicine_name", searchText)
        intent.putExtra("dosage", dosage)
        intent.putExtra("medicineDetail", medicineDetail)
        // Result code 2 is also what the save choice in onBackPressed returns.
        setResult(2, intent)
        finish()

    }

    private fun initData() {
        // Appends to numberList, so a second call would duplicate every tag; build calls it once.
        for (i in numberArray) {
            numberList.add(i)
        }

        findViewById<TagFlowLayout>(R.id.number_taglayout).adapter = StringTagAdapter(numberList, 2)
    }


    fun showActivityAlert(activity: Activity, msg: String) {
        AlertDialog.showDialog(activity, msg)
                .apply { setOkLabel("知道了") }
                .showCancelButton(false)
    }


    /**
     * Only result 4 from request 3 updates the fields; other results leave the name and unit as
     * they were. data!! throws if result 4 arrives without an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3 -> when (resultCode) {
                4 -> {
                    findViewById<EditText>(R.id.medicine_name_et).setText(data!!.getStringExtra("name"))
                    searchText = data.getStringExtra("name")
                    // An empty unit makes the dosage end right after the number, e.g. "一次1".
                    unit = data.getStringExtra("unit") ?: ""

                }
            }
        }
    }

    /**
     * With both a name and a dose set, asks whether to save; "不保存" finishes with no result, and
     * the save choice builds the same extras as submit. With either one missing, it finishes at
     * once and the input is lost.
     */
    override fun onBackPressed() {
        searchText = findViewById<EditText>(R.id.medicine_name_et).text.toString()
        medicineCount = findViewById<TagFlowLayout>(R.id.number_taglayout).selectedObject as String?

        if (!searchText.isNullOrEmpty() && !findViewById<TagFlowLayout>(R.id.number_taglayout).isSelectNone) {
            AlertDialog.showDialog(context, "是否保存所填信息？")
                    .apply {
                        setCancelBtnLabel("不保存")
                        setOkLabel("保存")
                        setOnCancelListener(View.OnClickListener {
                            finish()
                        })
                        setOnOkListener {
                            val medicineDetail = "${searchText}" + ",一次$medicineCount$unit"
                            val dosage = "一次${medicineCount}${unit}"
                            val intent = Intent()
                            intent.putExtra("medicine_name", searchText)
                            intent.putExtra("dosage", dosage)
                            intent.putExtra("medicineDetail", medicineDetail)
                            setResult(2, intent)
                            finish()
                            return@setOnOkListener true
                        }
                    }
        } else {
            finish()
        }
    }

}
