/*
 * Collects a patient's name, sex, ID document, age, phone, diseases, onset month and address, then
 * creates or updates the patient through the API. The integer extra "sourceType" picks one of
 * three modes, and each mode has its own title, button label, prefill source and request. Disease
 * groups are loaded first, and only their success callback runs the mode setup. The address is
 * chosen in a popup that drills down from province to city to district, and dataList1 keeps the
 * chosen chain across openings. Submitting runs submit, an optional server check of the ID against
 * the name, then createData, a confirm dialog, an optional duplicate-name check and finally the
 * request. createData stores phone, tag, radio and age in fields that the request builders read
 * afterwards.
 */
package com.torvitor.pinsdoctor.component.patient.treatment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.nim.avchatkit.common.util.TimeUtil
import com.torvitor.common.view.AlertDialog
import com.torvitor.common.view.address.City
import com.torvitor.common.view.address.County
import com.torvitor.common.view.address.Province
import com.torvitor.network.Callback
import com.torvitor.network.HttpResponse
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.MyPatientDetailActivity
import com.torvitor.pinsdoctor.component.patient.assess.AssessCheckPatientInfoPopupWindow
import com.torvitor.pinsdoctor.component.patient.assess.AssessSelectTabActivity
import com.torvitor.pinsdoctor.component.patient.business.CheckNameBean
import com.torvitor.pinsdoctor.component.patient.business.CreateBean
import com.torvitor.pinsdoctor.component.patient.business.UserInfoCheckBean
import com.torvitor.pinsdoctor.component.patient.business.VisitPatient
import com.torvitor.pinsdoctor.component.patient.business.updateMyPatient
import com.torvitor.pinsdoctor.component.patient.diary.business.PatientDetail
import com.torvitor.pinsdoctor.component.patient.treatment.address.AddressAdapter
import com.torvitor.pinsdoctor.component.patient.treatment.address.AddressArea
import com.torvitor.pinsdoctor.component.patient.treatment.address.AddressNewBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog
import com.torvitor.pinsdoctor.view.codbking.DateType
import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog
import com.torvitor.pinsdoctor.view.dialog.PickerDialogHelper
import com.torvitor.pinsdoctor.view.flowlayout.StringTagAdapter
import com.torvitor.pinsdoctor.view.flowlayout.TagFlowLayout
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter
import com.torvitor.utils.JsonTools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TreeSet

import kotlinx.android.synthetic.main.activity_create_treatment.*

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * The activity is itself the TextWatcher for the two address fields, which it registers in
 * initView. It only uses that role to switch their text alignment.
 */
class CreateNewTreatmentActivity : BaseActivity() , TextWatcher{
    /**
     * The values of sourceType read from the launching intent; a missing extra defaults to
     * ONLYCREATE.
     */
    companion object {
        const val ONLYCREATE = 0 // 只创建
        const val CREATE_BIND = 1 // 创建并绑定
        const val EDIT = 2 // 编辑
    }

    /**
     * Set only by createData after the phone passes validation, and read by the request builders.
     */
    private var phone: String? = null
    var sourceType = 0
    var mPatientDetail: PatientDetail? = null
    var mOldTreatMentDetail: VisitPatient? = null
    /**
     * yearSize is the number of years from 1920 to the current year, so diseaseYearHelper gets
     * yearSize + 1 titles running from the current year down to 1920.
     */
    private var nowDate = Calendar.getInstance()
    var year: Int? = nowDate.get(Calendar.YEAR)
    private val yearSize = year!! - 1920
    /**
     * Formatted as yyyy-MM-dd from the patient's birthday, and only when that birthday gives a
     * non-negative age. CREATE_BIND sends it as user_birthday, and createEditData parses it back
     * for the assessment screen.
     */
    private var birth: String? = null
    var patientId: String? = null
    private var radio: RadioButton? = null
    /**
     * Set in two ways: from an 18-character ID card number by the card watcher or the picker, or
     * copied from the age field in createData.
     */
    private var age: String? = null
    /**
     * Assigned in submit only after the number passes the format checks; when the number field is
     * empty it keeps any earlier value.
     */
    private var idNumber: String? = null //身份证号码
    /**
     * Copied from the ID-type field in submit only when that field is non-empty.
     */
    private var idType: String? = null //证件类型
    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var mSelectDate: Date? = null
    /**
     * The JSON array of selectDiseaseList, built in createData and sent as user_disease.
     */
    var tag: String? = null
    private var diseaseYear: String? = null
    /**
     * Position 0 is the ID card and position 1 the passport. The position follows the picker and
     * the prefilled data, and it decides the card-number length limit and whether the age field is
     * locked.
     */
    var idCardTypeHelper = PickerDialogHelper(arrayOf("身份证", "护照"))
    val diseaseYearHelper = PickerDialogHelper(Array(yearSize + 1) { i -> "${year?.minus(i)}" })
    /**
     * Each inner list is one group of disease names and becomes one row of the disease
     * RecyclerView.
     */
    var diseaseList = mutableListOf<List<String>>()
    /**
     * A single set of selected names shared by every group, so a name that appears in several
     * groups shows as selected in all of them.
     */
    var selectDiseaseList = mutableListOf<String>()
    /**
     * Replaced by a new window each time showPop runs; the address adapter dismisses it once a
     * district is picked.
     */
    var popupWindow = PopupWindow()
    /**
     * Filled either from dataList1 when the popup closes or from the record being edited.
     * createData checks their ids for a complete address, and the request builders send their
     * names and ids.
     */
    var mProvince = Province()
    var mCity = City()
    var mArea = County()
    private var recycleArea: RecyclerView? = null
    private var recycleSelect: RecyclerView? = null
    private var selectAreaText: TextView? = null
    var firstChoose = 0
    var manager: LinearLayoutManager? = null
    /**
     * The options at the level currently shown in the popup, reloaded in place by each loadData
     * response.
     */
    var dataList = ArrayList<AddressNewBean>()
    var adapter: AddressAdapter? = null
    /**
     * The chosen address chain: index 0 is the province, 1 the city and 2 the district. Its size
     * decides which list loadData fetches and which title initData shows.
     */
    var dataList1 = ArrayList<AddressNewBean>()
    var adapterArea: AddressArea? = null
    /**
     * The divider in the popup, shown whenever at least a province has been chosen.
     */
    private var view1: View? = null

    /**
     * One row per disease group, each row a tag flow layout whose selection mirrors
     * selectDiseaseList.
     */
    val diseaseAdapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_user_distributary_1, parent, false)
            )
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val flowLayout = viewHolder.get<TagFlowLayout>(R.id.disease)
            val diseases = diseaseList[position]
            // Turns the shared selection into indices for this group. The TreeSet drops
            // duplicates, and a selected name from another group gives indexOf's -1.
            val hashSet = TreeSet<Int>()
            for (disease in selectDiseaseList) {
                hashSet.add(diseases.indexOf(disease))
            }

            flowLayout.adapter = StringTagAdapter(diseases)
            flowLayout.adapter.setSelectedList(hashSet)

            // The separator below a row is hidden only on the last group.
            if (position == diseaseList.size - 1) {
                viewHolder.get<ConstraintLayout>(R.id.separated_cl).visibility = View.GONE
            } else {
                viewHolder.get<ConstraintLayout>(R.id.separated_cl).visibility = View.VISIBLE
            }

            // A tap toggles that name in the shared list. notifyDataSetChanged then rebinds every
            // row, so the same name in other groups updates too. The listener returns false.
            flowLayout.setOnTagClickListener { view, i, tagFlowLayout ->
                val disease = diseases[i]
                if (selectDiseaseList.contains(disease)) {
                    selectDiseaseList.remove(disease)
                } else {
                    selectDiseaseList.add(disease)
                }

                notifyDataSetChanged()

                return@setOnTagClickListener false
            }
        }

        override fun getItemCount(): Int {
            return diseaseList.size
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_treatment
    }

    override fun build() {
        initView()
    }

    /**
     * The order matters here: the intent is read, the widgets are configured and the watchers are
     * attached before initDiseaseData. Prefilled values set later by the mode setup therefore pass
     * through these watchers.
     */
    private fun initView() {
        sourceType = intent.getIntExtra("sourceType", 0)
        patientId = intent.getStringExtra("patient_id")
        mDiseaseTF.layoutManager = LinearLayoutManager(context)
        mDiseaseTF.addItemDecoration(RecycleViewDivider(context))
        mDiseaseTF.adapter = diseaseAdapter
        mPhoneEb.setInputLength(11)
        mAddress.setInputLength(50)
        mAddressDetail.setInputLength(50)
        mPhoneEb.setInputType(InputType.TYPE_CLASS_PHONE)
        mAgeEb.setInputType(InputType.TYPE_CLASS_NUMBER)
        // Only the range filter is set, so ages outside 0 to 150 are refused as they are typed.
        mAgeEb.editText.filters = arrayOf<InputFilter>(AssessCheckPatientInfoPopupWindow.RangeInputFilter(0, 150))

        // Lets only ASCII digits and letters into the card number while keeping a text keyboard,
        // so a passport number can hold letters.
        mCardNumber.editText.keyListener = object : NumberKeyListener() {
            override fun getInputType(): Int {
                return InputType.TYPE_CLASS_TEXT
            }

            override fun getAcceptedChars(): CharArray {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
            }
        }


        //身份证
        mIdCard.setOnClickListener {
            choose()
        }

        //患病年份
        mDiseaseYearEb.setOnClickListener {
            chooseTime()
        }
        //提交
        mContentBt.setOnClickListener {
            submit()

        }

        mAddress.setOnClickListener {
            selectAddress()

        }
        mPatientName.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cuts the name back to its first 10 characters and moves the cursor to the end.
                // Setting the text fires this watcher again, but with exactly 10 characters it
                // stops there.
                if (s.toString().length > 10) {
                    val substring = s.toString().substring(0, 10)
                    mPatientName.setTextRight(substring)
                    mPatientName.editText.setSelection(mPatientName.string.length)
                    SysUtils.showAlert(context, "患者姓名最多可输入10个字符 ")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mCardNumber.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit first unlocks the age field, so the age stays locked only while the
                // text is a valid ID card number.
                inputView(true, mAgeEb.getEditText())
                // Chinese characters clear the whole field instead of being trimmed.
                if (SysUtils.isChinese(s.toString())) {
                    mCardNumber.setTextRight("")
                } else {
                    if (mIdCard.string == "身份证" && s.toString().length == 18 && SysUtils.validateIdcard(
                            s.toString()
                        )
                    ) {
                        // In an 18-character ID, characters 6–9 hold the birth year and 10–13 the
                        // month and day. The age counts full years, so it is one less until this
                        // year's birthday has been reached.
                        val year: String = s.toString().substring(6, 10)
                        val month: String = s.toString().substring(10, 12)
                        val day: String = s.toString().substring(12, 14)
                        // The derived age overwrites the age field and is stored in age, which
                        // then takes precedence when an edited record is prefilled.
                        val ages = SysUtils.getFullAge(year.toInt(), month.toInt(), day.toInt()).toString()
                        age = ages
                        mAgeEb.setTextRight(age)
                        inputView(false, mAgeEb.getEditText())

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Both address fields share the activity's afterTextChanged, which sets the alignment of
        // both on every change.
        mAddress.getEditText().addTextChangedListener(this)
        mAddressDetail.getEditText().addTextChangedListener(this)
        initDiseaseData()
    }

    /**
     * The popup is shown first so the RecyclerViews exist before loadData's response fills them.
     * Because dataList1 survives between openings, a reopened popup resumes at the last chosen
     * level.
     */
    private fun selectAddress() {
        showPop()
        loadData()
    }

    /**
     * Only focusability changes. A locked field keeps its text but cannot be focused or edited by
     * touch.
     */
    fun inputView(canInput: Boolean, view: EditText) {
        if (canInput) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        } else {
            view.isFocusable = false
            view.isFocusableInTouchMode = false
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun showPop() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.activity_create_treatment, null)
        val view1 = LayoutInflater.from(context).inflate(R.layout.popup_address_select, null)
        recycleArea = view1.findViewById(R.id.recycleArea)
        recycleSelect = view1.findViewById(R.id.recycleSelect)
        selectAreaText = view1.findViewById(R.id.select_area_text)
        val icon_cancel = view1.findViewById<ImageView>(R.id.icon_cancel)
        val clTop = view1.findViewById<LinearLayout>(R.id.outside)
        // Stored in the field so that initData can show or hide the divider per level.
        this.view1 = view1.findViewById(R.id.view1)
        setStatusBarBgColor(R.color.C_40000000)
        // Window.statusBarColor needs API 21; the code applies it only on M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context?.getWindow()?.let {
                it.statusBarColor = ContextCompat.getColor(
                    context, R.color.C_C1C1C1
                )
            }
        }
        manager = LinearLayoutManager(context)
        // recycleArea shows the chosen chain as tappable steps, and recycleSelect lists the
        // options for the next level.
        recycleArea?.layoutManager = LinearLayoutManager(context)
        recycleArea?.addItemDecoration(
            RecycleViewDivider(
                context,
                0,
                R.color.C_ffffff
            )
        )
        recycleSelect?.layoutManager = manager
        recycleSelect?.addItemDecoration(RecycleViewDivider(context, 0))

        popupWindow = PopupWindow(view1)
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT)
        popupWindow.setContentView(view1)
        // Focusable, with outside touches ignored, so it closes only through the cancel icon, the
        // outer area, a district pick or the window's own dismiss handling.
        popupWindow.setFocusable(true)
        popupWindow.setOutsideTouchable(false)
        popupWindow.setTouchable(true)
        //设置位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)

        icon_cancel.setOnClickListener {
            popupWindow.dismiss()
        }
        clTop.setOnClickListener {
            popupWindow.dismiss()
        }
        // The text gets each name followed by two spaces, so a chain of P, C and D becomes "P  C
        // D  ". An empty chain clears all six codes and names and leaves the text empty.
        popupWindow.setOnDismissListener {
            var area = ""
            if (dataList1.size == 0) {
                mProvince.areaId = null
                mProvince.areaName = null
                mCity.areaId = null
                mCity.areaName = null
                mArea.areaId = null
                mArea.areaName = null
            } else {
                for (i in dataList1.indices) {
                    area = "$area${dataList1[i].name}  "
                    if (i == 0) {
                        mProvince.areaId = dataList1[i].code
                        mProvince.areaName = dataList1[i].name
                    }
                    if (i == 1) {
                        mCity.areaId = dataList1[i].code
                        mCity.areaName = dataList1[i].name
                    }
                    if (i == 2) {
                        mArea.areaId = dataList1[i].code
                        mArea.areaName = dataList1[i].name
                    }
                }
            }
            mAddress.setTextRight(area)
            // Restores the status bar tint that showPop changed.
            setStatusBarBgColor(R.color.C_transparent)
        }
    }

    /**
     * The chain length selects the request. An empty chain loads provinces, one entry loads the
     * cities of that province, and two or three entries load the districts of the chosen city.
     * With three entries the district list is reloaded so initData can mark the chosen one.
     */
    private fun loadData() {
        if (dataList1.isEmpty()) {
            val re = newParam()

            val call = apiService.getProvinceList(re)
            ant.run(call, object : Callback<List<AddressNewBean>>() {

                override fun onSuccess(data: List<AddressNewBean>?) {
                    if (data != null) {
                        // Each response replaces the options in place before initData rebuilds the
                        // adapters.
                        dataList.clear()
                        dataList.addAll(data)
                        initData(dataList)

                    }
                }


            })


        } else if (dataList1.size == 1) {
            val call = apiService.getCityList(ParamMap().addParam("province_code", dataList1[0].code))
            ant.run(call, object : Callback<List<AddressNewBean>>() {

                override fun onSuccess(data: List<AddressNewBean>?) {
                    if (data != null) {
                        dataList.clear()
                        dataList.addAll(data)
                        initData(dataList)
                    }

                }


            })
        } else {
            val call = apiService.getAreaList(ParamMap().addParam("city_code", dataList1[1].code))
            ant.run(call, object : Callback<List<AddressNewBean>>() {
                override fun onSuccess(data: List<AddressNewBean>?) {
                    if (data != null) {
                        dataList.clear()
                        dataList.addAll(data)
                        initData(dataList)
                    }
                }
            })
        }


    }

    /**
     * Each call builds new adapters for both lists and attaches fresh click listeners, so the
     * listeners always act on the current dataList1.
     */
    private fun initData(list: ArrayList<AddressNewBean>) {
        // Only a full chain flags its district in the list; the other levels show no item as
        // selected.
        if (dataList1.size == 3) {
            for (i in list.indices) {
                list[i].selectCode = dataList1[2].code == list[i].code
            }
        }

        adapter = AddressAdapter(list)
        adapterArea = AddressArea(context, dataList1)
        recycleSelect?.adapter = adapter
        recycleArea?.adapter = adapterArea

        // An empty chain hides the breadcrumb, and each deeper level shows it with a matching
        // heading. A full chain has no heading and scrolls the list to the chosen district.
        if (dataList1.isEmpty()) {
            selectAreaText?.text = "选择省份/地区"
            recycleArea?.visibility = View.GONE
            view1?.visibility = View.GONE
            recycleSelect?.scrollToPosition(0)
        } else if (dataList1.size == 1) {
            selectAreaText?.text = "选择城市"
            recycleArea?.visibility = View.VISIBLE
            view1?.visibility = View.VISIBLE
            recycleSelect?.scrollToPosition(0)
        } else if (dataList1.size == 2) {
            selectAreaText?.text = "选择区/县"
            recycleArea?.visibility = View.VISIBLE
            view1?.visibility = View.VISIBLE
            recycleSelect?.scrollToPosition(0)
        } else {
            selectAreaText?.text = ""
            recycleArea?.visibility = View.VISIBLE
            view1?.visibility = View.VISIBLE
            for (i in list.indices) {
                if (list[i].code == dataList1[2].code) {
                    recycleSelect?.scrollToPosition(i)
                }
            }
        }
        // Tapping a step cuts the chain back so that level is picked again. Position 0 empties it,
        // position 1 keeps only the province and position 2 keeps province and city. For example,
        // with [P, C, D], tapping 1 removes index 2 and then index 1, leaving [P], and the cities
        // of P are loaded.
        adapterArea?.setOnClick(object : AddressArea.OnClickListener {
            override fun onClick(position: Int) {
                when (position) {
                    0 -> {
                        dataList1.clear()

                    }
                    1 -> {
                        if (dataList1.size == 2) {
                            dataList1.removeAt(1)

                        } else {
                            // Index 2 is removed before index 1 so that the second removal still
                            // points at the city.
                            dataList1.removeAt(2)
                            dataList1.removeAt(1)
                        }


                    }
                    else -> {
                        dataList1.removeAt(2)
                    }
                }
                loadData()
            }
        })
        //重点，设置监听
        adapter?.setOnClick(object : AddressAdapter.OnClickListener {
            override fun onClick(data: AddressNewBean?) {
                if (data?.province_code.isNullOrEmpty()) {
                    dataList1.clear()
                    data?.let { dataList1.add(it) }


                } else {

                    if (data?.city_code.isNullOrEmpty()) {
                        // A city is appended after the province, or replaces the current city.
                        // When a district is already chosen, the district is dropped first so the
                        // chain keeps only province and new city.
                        when (dataList1.size) {
                            1 -> {
                                data?.let { dataList1.add(it) }

                            }
                            2 -> {
                                data?.let { dataList1.set(1, it) }

                            }
                            else -> {
                                dataList1.remove(dataList1[2])
                                data?.let { dataList1.set(1, it) }

                            }
                        }


                    } else {
                        // A district completes the chain or replaces the current district, and
                        // then closes the popup, which writes the address through the dismiss
                        // listener.
                        if (dataList1.size == 2) {
                            data?.let { dataList1.add(it) }

                        } else {
                            data?.let { dataList1.set(2, it) }
                        }
                        popupWindow.dismiss()
                    }
                }
                // Runs on every pick, including after the dismiss, so the next level, or the same
                // district list after a district pick, is ready for the next opening.
                loadData()
            }
        })


    }

    /**
     * Prefills the form in EDIT mode from the record passed as "editTreatment". A null record
     * leaves the form empty.
     */
    private fun updateViewByOldTreatMent(detail: VisitPatient?) {
        if (detail != null) {
            if (!detail.name.isNullOrEmpty()) mPatientName.setTextRight(detail.name)
            // Any sex value other than the two known ones leaves both radio buttons unchecked.
            if (detail.sex == "男") {
                rb_male.isChecked = true
                rb_female.isChecked = false
            } else if (detail.sex == "女") {
                rb_male.isChecked = false
                rb_female.isChecked = true
            } else {
                rb_male.isChecked = false
                rb_female.isChecked = false
            }
            if (!detail.user_idtype.isNullOrEmpty()) {
                mIdCard.setTextRight(detail.user_idtype)
                // The same length rules as the picker: 18 characters for an ID card and 9999 for a
                // passport. The helper position is updated so the picker opens on the right item.
                if (detail.user_idtype == "身份证") {
                    mCardNumber.setInputLength(18)
                    idCardTypeHelper.position = 0
                } else if (detail.user_idtype == "护照") {
                    mCardNumber.setInputLength(9999)
                    idCardTypeHelper.position = 1
                }
            }

            if (!detail.idcard.isNullOrEmpty()) mCardNumber.setTextRight(detail.idcard)
            // An age already in age wins over the stored dates. If not, birthday is tried before
            // user_birthday, and a negative result leaves the field blank.
            if (age != null) {
                mAgeEb.setTextRight(age.toString())
            } else {
                if (detail.birthday != null) {
                    val age = SysUtils.getAge(detail.birthday)
                    if (age >= 0) {
                        mAgeEb.setTextRight(age.toString())
                    } else {
                        mAgeEb.setTextRight("")
                    }
                } else {
                    if (detail.user_birthday != null) {
                        val age1 = SysUtils.getAge(detail.user_birthday)
                        if (age1 >= 0) {
                            mAgeEb.setTextRight(age1.toString())
                        } else {
                            mAgeEb.setTextRight("")
                        }
                    }
                }
            }
            if (!detail.user_tel.isNullOrEmpty()) mPhoneEb.setTextRight(detail.user_tel)

            // user_disease is read as a JSON list when it contains a bracket and as one name
            // otherwise. A parse failure is swallowed, which leaves no disease selected.
            try {
                selectDiseaseList.clear()
                if (!detail.user_disease.isNullOrEmpty()) {
                    val disease = if (detail.user_disease.contains("[") || detail.user_disease.contains("]")) {
                        JsonTools.fromJsonToList(detail.user_disease, String::class.java)

                    } else {
                        listOf(detail.user_disease)
                    }
                    selectDiseaseList.addAll(disease)
                }
            } catch (e: Exception) {
            }
            if (detail.disease_date != null) mDiseaseYearEb.setTextRight(detail.disease_date.toString())

            // The address is prefilled only when all six province, city and district codes and
            // names are present.
            if (!detail.province_code.isNullOrEmpty() && !detail.city_code.isNullOrEmpty() && !detail.area_code.isNullOrEmpty() && !detail.province.isNullOrEmpty() && !detail.city.isNullOrEmpty() && !detail.area.isNullOrEmpty()) {
                mProvince.areaId = detail.province_code
                mProvince.areaName = detail.province
                mCity.areaId = detail.city_code
                mCity.areaName = detail.city
                mArea.areaId = detail.area_code
                mArea.areaName = detail.area
                mAddress.setTextRight("${detail.province} ${detail.city} ${detail.area}")
            }

            if (!detail.user_communicationaddr.isNullOrEmpty())
                mAddressDetail.setTextRight(detail.user_communicationaddr)
        }
    }

    /**
     * Fills the patient header and form in CREATE_BIND mode from the "PatientInfo" extra.
     */
    private fun updateViewByPatientInfo(detail: PatientDetail?) {
        if (detail != null) {
            ImageUtils.displayRound(
                face_icon,
                detail.user_face_url,
                R.drawable.icon_default_patient
            )
            // The header reads "name(user)". A missing real name is shown with a placeholder but
            // is not written into the name field.
            val lastName = if (!detail.patient_name.isNullOrEmpty()) {
                mPatientName.setTextRight(detail.patient_name)
                detail.patient_name
            } else {
                "无真实姓名"
            }
            // With no user name the header falls back to user_id, which also replaces patientId.
            // With neither it uses the patient_id extra, and a null extra throws.
            val userName = if (!detail.user_name.isNullOrEmpty()) {
                detail.user_name
            } else if (!detail.user_id.isNullOrEmpty()) {
                patientId = detail.user_id
                detail.user_id
            } else {
                patientId!!
            }
            name_text.text = "$lastName($userName)"
            val sex: String = if (!detail.patient_sex.isNullOrEmpty()) {
                val sex = SysUtils.getSex(detail.patient_sex)
                if (sex?.contains("男")!!) {
                    rb_male.isChecked = true
                } else if (sex?.contains("女")!!) {
                    rb_female.isChecked = true
                }
                "$sex   "
            } else {
                ""
            }
            // birth is set only for a birthday giving a non-negative age, and it is sent later as
            // user_birthday.
            if (detail.patient_birthday != null && SysUtils.getAge(detail.patient_birthday) >= 0) {
                birth = simpleDateFormat.format(detail.patient_birthday)
            }
            var year = ""
            // When the detail has no age, it is computed from the birthday and written back into
            // the detail. A negative age leaves both the header and the field without an age.
            if (detail.age == null) {
                if (detail.patient_birthday != null) {
                    val age = com.torvitor.pinsdoctor.utils.SysUtils.getAge(detail.patient_birthday)
                    if (age >= 0) {
                        year = "${age}岁"
                        detail.age = age.toString()
                        mAgeEb.setTextRight(detail.age)
                    }
                }
            } else {
                mAgeEb.setTextRight(detail.age)
            }
            sex_year.text = "$sex$year"

            // Same ID-type handling as the edit prefill: it sets the length limit and the picker
            // position.
            if (!detail.patient_idtype.isNullOrEmpty()) {
                mIdCard.setTextRight(detail.patient_idtype)
                if (detail.patient_idtype == "身份证") {
                    mCardNumber.setInputLength(18)
                    idCardTypeHelper.position = 0
                } else if (detail.patient_idtype == "护照") {
                    mCardNumber.setInputLength(9999)
                    idCardTypeHelper.position = 1
                }
            }
            if (!detail.patient_idcardnum.isNullOrEmpty()) mCardNumber.setTextRight(detail.patient_idcardnum)
            if (!detail.patient_tel.isNullOrEmpty()) mPhoneEb.setTextRight(detail.patient_tel)
        }
    }

    /**
     * Fetches the disease groups for a fixed dc_typeid. Only on success does it run the mode setup
     * and redraw the list, so the title, button and prefilled values depend on this call
     * succeeding.
     */
    private fun initDiseaseData(){
        val call = apiService.getDiseaseGroupList(ParamMap().addParam("dc_typeid", 699))
        ant.run(call, object : Callback<List<List<String>>>(){
            override fun onSuccess(data: List<List<String>>?) {
                diseaseList.clear()
                // A null or empty response leaves no groups, but the mode setup still runs.
                if (!data.isNullOrEmpty()){
                    diseaseList.addAll(data)
                }
                updateDiseasy()
                diseaseAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Sets the title and button for the mode and prefills from the intent. Only CREATE_BIND shows
     * the patient header mCl1.
     */
    private fun updateDiseasy(){
        if (sourceType == ONLYCREATE) { // 只创建
            setTitle("新建患者")
            mContentBt.text = "创建"
            mCl1.visibility = View.GONE
        } else if (sourceType == CREATE_BIND) { // 创建并绑定
            setTitle("新建患者")
            mContentBt.text = "创建并关联"
            mPatientDetail = intent.getSerializableExtra("PatientInfo") as PatientDetail?
            mCl1.visibility = View.VISIBLE
            updateViewByPatientInfo(mPatientDetail)
        } else if (sourceType == EDIT) { // 编辑
            setTitle("编辑信息")
            mContentBt.text = "保存"
            mCl1.visibility = View.GONE
            mOldTreatMentDetail = intent.getSerializableExtra("editTreatment") as VisitPatient?
            updateViewByOldTreatMent(mOldTreatMentDetail)
        }
    }

    /**
     * The normal state uses the default title color and divider, and the error state paints both
     * in the error color.
     */
    private fun showSexState(normal: Boolean) {
        if (normal) {
            tv_sex_title.setTextColor(resources.getColor(R.color.C_313233))
            view_sex.setBackgroundResource(R.color.C_E8E8E8)
        } else {
            tv_sex_title.setTextColor(resources.getColor(R.color.C_FF4E3A))
            view_sex.setBackgroundResource(R.color.C_FF4E3A)
        }
    }

    private fun showDiseaseState(normal: Boolean) {
        if (normal) {
            tv_disease_title.setTextColor(resources.getColor(R.color.C_313233))
            view_disease.setBackgroundResource(R.color.C_E8E8E8)
        } else {
            tv_disease_title.setTextColor(resources.getColor(R.color.C_FF4E3A))
            view_disease.setBackgroundResource(R.color.C_FF4E3A)
        }
    }

    /**
     * Runs at the start of each submit so only the errors from this attempt are highlighted.
     */
    private fun resetInputState() {
        showSexState(true)
        showDiseaseState(true)
        mAgeEb.resetState()
        mPhoneEb.resetState()
        mDiseaseYearEb.resetState()
        mPatientName.resetState()
        mCardNumber.resetState()
        mAddress.resetState()
    }

    /**
     * First stage of validation. The name and sex are required. A non-empty card number must be
     * valid, must hold no Chinese characters, and for an ID card must match the name according to
     * getUserDrugInfo. An empty number, or a number of another type, goes straight to createData.
     */
    private fun submit() {
        resetInputState()
        if (mPatientName.isEmpty) {
            SysUtils.showAlert(context, "请填写患者姓名")
            mPatientName.showError()
            return

        } else {
            val sex_radioButton: RadioButton? =
                patient_sex.findViewById(patient_sex.checkedRadioButtonId)
            if (sex_radioButton == null) {
                SysUtils.showAlert(context, "请选择患者性别")
                showSexState(false)
                return
            }
            if (!mIdCard.string.isNullOrEmpty()) {
                idType = mIdCard.string
            }

            val cardCodeString = mCardNumber.string.toString()
            if (cardCodeString.isNotEmpty()) {

                // Only ID card numbers go through validateIdcard; other types are rejected only
                // for Chinese characters.
                if (idType.equals("身份证", ignoreCase = false) && !SysUtils.validateIdcard(
                        mCardNumber.string.toString()
                    )
                ) {
                    SysUtils.showAlert(context, "证件号码格式错误")
                    mCardNumber.showError()
                    return
                } else if (SysUtils.isChinese(mCardNumber.string.toString())) {
                    SysUtils.showAlert(context, "证件号码格式错误")
                    mCardNumber.showError()
                    return
                } else {
                    idNumber = mCardNumber.string
                }

                if (!idNumber.isNullOrEmpty()) {
                    if (idType.equals("身份证", ignoreCase = false)) {
                        val patientName = mPatientName.string
                        val map: Map<String, Any?> = mapOf(
                            "id_card" to idNumber,
                            "name" to patientName
                        )
                        val call = apiService.getUserDrugInfo(map)
                        ant.run(call, object : Callback<UserInfoCheckBean>() {
                            override fun onSuccess(data: UserInfoCheckBean?) {
                                // Only a status of "01" continues to createData. Any other
                                // response marks both fields and shows a mismatch dialog.
                                if (data?.status ==  "01") {
                                    createData()
                                }else {
                                    mPatientName.showError()
                                    mCardNumber.showError()
                                    AlertDialog.showDialog(
                                        context,
                                        "证件号码与姓名不符，请修改。"
                                    )
                                        .setOkLabel("知道了")
                                }
                            }
                        })
                    } else {
                        createData()
                    }
                } else createData()
            } else createData()
        }
    }

    /**
     * Asks checkName whether the doctor already has a patient with this name, adding the edited
     * record's database_id in EDIT mode. completedAction is only ever called with true: at once
     * for a unique name, or after OK in the confirm dialog. A null response calls nothing.
     */
    private fun checkNameIsDuplicated(dialogString: String, completedAction: (Boolean) -> Unit) {
        val map = ParamMap().addParam("doctor_id", userId)
            .addParam("user_name", mPatientName.string)
        if (sourceType == EDIT) {
            map.addParam("user_id", mOldTreatMentDetail?.database_id)
        }
        val call = apiService.checkName(map)
        ant.run(call, object : Callback<CheckNameBean>() {

            override fun onSuccess(data: CheckNameBean?) {
                data?.let {
                    if (it.duplication_name) {
                        AlertDialog.showDialog(
                            context,
                            "已有相同姓名的患者，确认${dialogString}吗？"
                        ).also {
                            it.setOnOkListener {
                                completedAction(true)
                                true
                            }
                        }.showCancelButton(true)
                    } else {
                        completedAction(true)
                    }
                }
            }

            // These overrides only delegate to the base Callback.
            override fun onAppError(response: HttpResponse<CheckNameBean?>?): Boolean {
                return super.onAppError(response)
            }

            override fun onNetError(): Boolean {
                return super.onNetError()
            }

            override fun onError(throwable: Throwable?): Boolean {
                return super.onError(throwable)
            }
        })
    }

    /**
     * 只创建
     */
    fun sendOnlyCreateRequest() {
        // Depends on the fields set by createData; radio!! throws if createData has not run first.
        // The address fields are sent even when null, because the address is optional.
        val params = ParamMap()
            .addParam("user_name", mPatientName.string)
            .addParam("user_sex", radio!!.text.toString()) //设置性别
            .addParam("age", age)
            .addParam("user_tel", phone) //联系方式
            .addParam("user_province", mProvince.areaName)
            .addParam("user_city", mCity.areaName)
            .addParam("area", mArea.areaName)
            .addParam("province_code", mProvince.areaId)
            .addParam("city_code", mCity.areaId)
            .addParam("area_code", mArea.areaId)
            .addParam("user_communicationaddr", mAddressDetail.string)
            .addParam("user_disease", tag) //患病种类
            .addParam("disease_date", diseaseYear) //患病时间
            .addParam("createuserid", userId).addParam("user_idcardnum", idNumber)
            .addParam("user_idtype", idType)
        val call = apiService.createParkinsondbPatientNew(params)
        ant.run(call, object : Callback<VisitPatient>() {
            // After a successful create, an updateMyPatient event is posted. The user then either
            // opens the new patient's detail, or, when "retrievalData" is set, returns user_id to
            // the caller as RESULT_OK. A null body keeps the activity open.
            override fun onSuccess(createBean: VisitPatient?) {
                EventBus.getDefault().post(updateMyPatient("", 1))
                if (createBean != null) {
                    if (!intent.getBooleanExtra("retrievalData", false)) {
                        MyPatientDetailActivity.startActivity(
                            context,
                            createBean.user_id.toString()
                        )
                    } else {
                        val intent = Intent()
                        intent.putExtra("user_id", createBean.user_id)
                        setResult(RESULT_OK, intent)
                    }
                    finish()
                }
            }

            override fun onAppError(response: HttpResponse<VisitPatient?>?): Boolean {
                // error_level 1 gives only a toast and leaves the form open. Any other level shows
                // a dialog whose OK closes the activity. Returning true marks the error as handled
                // here.
                if (response?.error_level == 1) {
                    Toast.makeText(
                        this@CreateNewTreatmentActivity,
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    AlertDialog.showDialog(this@CreateNewTreatmentActivity,
                        response?.message,
                        {
                            this@CreateNewTreatmentActivity.finish()
                            true
                        },
                        false
                    )
                        .setOkLabel("知道了")
                }
                return true
            }
        })
    }


    /**
     * 编辑
     */
    fun createEditData() {
        // Same parameters as the create request plus user_id from the edited record. The same
        // endpoint is called, and a null ID number is sent as an empty string.
        val params = ParamMap()
            .addParam("user_name", mPatientName.string)
            .addParam("user_sex", radio!!.text.toString()) //设置性别
            .addParam("age", age)
            .addParam("user_tel", phone) //联系方式
            .addParam("user_province", mProvince.areaName)
            .addParam("user_city", mCity.areaName)
            .addParam("area", mArea.areaName)
            .addParam("province_code", mProvince.areaId)
            .addParam("city_code", mCity.areaId)
            .addParam("area_code", mArea.areaId)
            .addParam("user_communicationaddr", mAddressDetail.string)
            .addParam("user_disease", tag!!) //患病种类
            .addParam("disease_date", diseaseYear) //患病时间
            .addParam("createuserid", userId)
            .addParam("user_idcardnum", idNumber ?: "")
            .addParam("user_idtype", idType)
            .addParam("user_id", mOldTreatMentDetail?.database_id)
        val call = apiService.createParkinsondbPatientNew(params)
        ant.run(call, object : Callback<VisitPatient>() {
            override fun onSuccess(data: VisitPatient?) {
                // The event carries the saved record's database_id and code 3, unlike the create
                // path's empty id and 1.
                EventBus.getDefault()
                    .post(updateMyPatient("${data?.database_id}", 3))

                data?.name = data?.user_name
                data?.sex = data?.user_sex
                data?.birthday = data?.user_birthday
                data?.city = data?.user_city
                data?.province = data?.user_province
                data?.idcard = data?.user_idcardnum

                // When both the flag and a "TreatmentAllBean" are passed, that bean is updated
                // with the form values and opens the assessment tabs. The activity then finishes
                // either way.
                val turnAssessTabActivityWhenDone =
                    intent.getBooleanExtra("turnAssessTabActivityWhenDone", false)
                val treatmentAllBean = intent.getSerializableExtra("TreatmentAllBean") as VisitPatient?
                if (turnAssessTabActivityWhenDone && treatmentAllBean != null) {
                    treatmentAllBean.name = mPatientName.string
                    treatmentAllBean.user_name = mPatientName.string
                    val sex: RadioButton? = radio
                    treatmentAllBean.sex = sex!!.text.toString()
                    treatmentAllBean.user_tel = phone
                    // The birthday comes from birth when it is set, or else from the CREATE_BIND
                    // patient detail if that gives a non-negative age.
                    if (birth != null) {
                        treatmentAllBean.birthday = TimeUtil.getDateFromFormatString(birth)
                    } else if (mPatientDetail?.patient_birthday != null && SysUtils.getAge(
                            mPatientDetail?.patient_birthday
                        ) >= 0
                    ) {
                        treatmentAllBean.birthday = mPatientDetail?.patient_birthday
                    }

                    AssessSelectTabActivity.start(
                        context,
                        patientId,
                        treatmentAllBean,
                        treatmentAllBean.database_id
                    )
                }
                finish()
            }

            override fun onAppError(response: HttpResponse<VisitPatient?>?): Boolean {
                if (response?.error_level == 1) {
                    Toast.makeText(
                        this@CreateNewTreatmentActivity,
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    AlertDialog.showDialog(this@CreateNewTreatmentActivity,
                        response?.message,
                        {
                            this@CreateNewTreatmentActivity.finish()
                            true
                        },
                        false
                    )
                        .setOkLabel("知道了")
                }
                return true
            }
        })
    }


    /**
     * Second stage of validation. Age is required. The phone must be non-blank, contain no spaces
     * and be exactly 11 characters. At least one disease and an onset month are required. The
     * address is optional, but once a province is set, the city and district must be set too.
     */
    private fun createData() {
        //年龄
        if (mAgeEb.string.isNullOrEmpty()) {
            SysUtils.showAlert(context, "年龄不能为空。")
            mAgeEb.showError()
            return
        }
        // The phone branches do not return; their else blocks hold everything after them, so a
        // phone error still ends the method.
        if (StringUtils.isBlank(mPhoneEb.string)) {
            SysUtils.showAlert(context, "请输入联系方式")
            mPhoneEb.showError()
        } else {
            if (SysUtils.containSpace(mPhoneEb.string) || mPhoneEb.string.length != 11) {
                SysUtils.showAlert(context, "联系方式格式错误")
                mPhoneEb.showError()
            } else {
                if (selectDiseaseList.isEmpty()) {
                    SysUtils.showAlert(context, "请选择患者当前所患疾病")
                    showDiseaseState(false)
                    return
                } else { //患病时间
                    if (mDiseaseYearEb.string.isNullOrEmpty()) {
                        SysUtils.showAlert(context, "请选择发病年份")
                        mDiseaseYearEb.showError()
                        return
                    } else if(!mProvince.areaId.isNullOrBlank()){
                        if (mCity.areaId.isNullOrBlank()){
                            SysUtils.showAlert(context, "请选择您所在的地区")
                            mAddress.showError()
                            return
                        } else if (mArea.areaId.isNullOrBlank()){
                            SysUtils.showAlert(context, "请选择您所在的地区")
                            mAddress.showError()
                            return
                        }
                    }
                    // diseaseYear is assigned only after every check above has passed.
                    diseaseYear = mDiseaseYearEb.string
                }
                phone = mPhoneEb.string
                // These assignments feed the request builders, so they must happen before any
                // confirm dialog can trigger a request.
                tag = JsonTools.toString(selectDiseaseList)
                //性别
                radio = patient_sex.findViewById(patient_sex.checkedRadioButtonId)
                if (!mAgeEb.string.isNullOrEmpty()) age = mAgeEb.string
                // ONLYCREATE and EDIT both ask for confirmation, then check for a duplicate name,
                // then send. CREATE_BIND sends right after the confirmation, without the name
                // check.
                if (sourceType == ONLYCREATE) { // 只创建
                    val dialog = AlertDialog.showDialog(context, "确定创建新的患者吗？")
                    dialog.setOnOkListener {
                        checkNameIsDuplicated("创建") { sendOnlyCreateRequest() }
                        true
                    }
                    dialog.showCancelButton(true)
                } else if (sourceType == CREATE_BIND) { // 创建并绑定
                    val dialog = AlertDialog.showDialog(context, "确定创建新的电子病历，并与此患者关联吗？")
                    dialog.setOnOkListener {
                        // The bind request sends birth and patient_id instead of age, and it uses
                        // createParkinsondbPatient rather than the New endpoint.
                        val rq = ParamMap()
                            .addParam("user_name", mPatientName.string)
                            .addParam("user_sex", radio!!.text.toString()) //设置性别
                            .addParam("user_birthday", birth) //出生日期
                            .addParam("user_tel", phone) //联系方式
                            .addParam("user_province", mProvince.areaName)
                            .addParam("user_city", mCity.areaName)
                            .addParam("area", mArea.areaName)
                            .addParam("province_code", mProvince.areaId)
                            .addParam("city_code", mCity.areaId)
                            .addParam("area_code", mArea.areaId)
                            .addParam("user_communicationaddr", mAddressDetail.string)
                            .addParam("user_disease", tag!!) //患病种类
                            .addParam("disease_date", diseaseYear)
                            .addParam("createuserid", userId).addParam("patient_id", patientId)
                            .addParam("user_idcardnum", idNumber)
                            .addParam("user_idtype", idType)
                        ant.run(apiService.createParkinsondbPatient(rq), object : Callback<CreateBean>() {
                            override fun onSuccess(data: CreateBean?) {
                                // Success posts the same refresh event as a plain create and
                                // closes the screen, whatever the body holds.
                                EventBus.getDefault().post(updateMyPatient("", 1))
                                finish()
                            }
                        })
                        true
                    }
                    dialog.showCancelButton(true)
                } else if (sourceType == EDIT) { // 编辑
                    val dialog = AlertDialog.showDialog(context, "确定保存吗？")
                    dialog.setOnOkListener {
                        checkNameIsDuplicated("保存") { createEditData() }
                        true
                    }
                    dialog.showCancelButton(true)
                }
            }
        }

    }

    /**
     * Opens a wheel picker over the document types. Picking the ID card limits the number to 18
     * characters, and when the current number is already a valid ID, it derives the age and locks
     * the field. Picking a passport lifts the limit and unlocks the age.
     */
    private fun choose(){
        val adapter = object : AbstractWheelTextAdapter(context) {
            override fun getItemsCount(): Int {
                return idCardTypeHelper.titles.size
            }

            override fun getItemText(index: Int): CharSequence {
                return idCardTypeHelper.titles[index]
            }
        }
        val dialog = OnePickerDialog(
            context,
            adapter,
            { _, postion ->
                val prePos = idCardTypeHelper.position
                idCardTypeHelper.position = postion
                val title = idCardTypeHelper.titles.get(postion)
                mIdCard.setTextRight(title)
                if (idCardTypeHelper.position == 0) {
                    mCardNumber.setInputLength(18)
                    val s_value = mCardNumber.string
                    if (s_value.length == 18 && SysUtils.validateIdcard(s_value)) {
                        val idnumberYear = s_value.substring(6, 10)
                        age = SysUtils.getFullAge(idnumberYear.toInt(), s_value.substring(10, 12).toInt(),
                            s_value.substring(12, 14).toInt()).toString()
                        mAgeEb.setTextRight(age)
                        inputView(false, mAgeEb.getEditText())
                    }
                } else {
                    mCardNumber.setInputLength(9999)
                    inputView(true, mAgeEb.getEditText())
                }
            })
        // The position is set after show so the wheel opens on the current type.
        dialog.show()
        dialog.setPostion(idCardTypeHelper.position)
    }

    /**
     * Opens a year-month picker that starts at the current field value, or at a fixed default when
     * the field is empty. A date after now is refused with a toast and the field keeps its old
     * value.
     */
    private fun chooseTime() {
        val dialog = DatePickDialog(context)
        dialog.setType(DateType.TYPE_YM)
        dialog.setYearLimt(200)
        val sdf = SimpleDateFormat("yyyy-MM")
        // The field holds the same yyyy-MM text this picker writes, so it can be parsed back.
        if (mDiseaseYearEb.editText.text.toString().isNotEmpty())
            dialog.setStartDate(
                sdf.parse(
                mDiseaseYearEb.editText.text.toString()
            ))
        else
            dialog.setStartDate(sdf.parse("2017-01"))
        dialog.setOnSureLisener {
            // The comparison uses epoch milliseconds, so any later month counts as the future.
            if (it.time > Calendar.getInstance().time.time) {
                showToast("不可选择未来时间")
            } else {
                val dateStr = sdf.format(it)
                mDiseaseYearEb.setTextRight(dateStr)
            }
        }
        dialog.show()
    }

    /**
     * An address field that wraps past one line is left-aligned, and a single line is
     * right-aligned. Both fields are rechecked whenever either one changes.
     */
    override fun afterTextChanged(s: Editable?) {
        //监听是否换行
        if (mAddressDetail.getEditText().getLineCount() > 1){
            mAddressDetail.getEditText().setGravity(Gravity.LEFT);
        }else{
            mAddressDetail.getEditText().setGravity(Gravity.RIGHT);
        }

        //监听是否换行
        if (mAddress.getEditText().getLineCount() > 1){
            mAddress.getEditText().setGravity(Gravity.LEFT);
        }else{
            mAddress.getEditText().setGravity(Gravity.RIGHT);
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

}
