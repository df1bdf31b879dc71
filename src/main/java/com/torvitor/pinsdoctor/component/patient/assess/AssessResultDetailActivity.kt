/*
 * Shows one saved assessment result: the module, result id and tab arrive as intent extras, the
 * module's question list is fetched first, and only its success callback starts the request for
 * the answer detail, so both are in hand together. updateView then fills the header, patient line,
 * device and medication status and the coloured score badge from the detail. initList joins each
 * question's choice definitions with the stored score_detail answers by sid and builds the rows
 * for QuestionAdapter. DrugAdapter receives the last-medication lines, and mAnswerShowList
 * collects the question rows before they go to the adapter in one setList call.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerItem
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerList
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerShowList
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesAnswerDetail
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesMedicine
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItemPart
import com.torvitor.pinsdoctor.component.patient.assess.business.getAssesRelationState
import com.torvitor.pinsdoctor.component.patient.business.QuestionBean
import com.torvitor.pinsdoctor.utils.SysUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.getAssesModule
import com.torvitor.pinsdoctor.view.DiagnosisQuestionInputExplainDialog
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import kotlinx.android.synthetic.main.activity_asses_result_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Screen for a single assessment result; it is opened through the companion start method, which
 * writes the three extras that build reads back.
 */
class AssessResultDetailActivity : BaseActivity() {
    /**
     * Module from the intent; it picks the relation label and the explain page, while initList and
     * the score styling use the module carried in the answer detail instead.
     */
    var module: Int = 0
    var id: Int = 0
    /**
     * Only the value 1 changes behaviour: it lets the filler line prefer written_by_name over
     * patient_relation.
     */
    var tabSelect: Int = 0
    lateinit var mQuestionAdapter: QuestionAdapter
    lateinit var mDrugAdapter: DrugAdapter
    /**
     * Rows built by initList in question order and passed whole to mQuestionAdapter; nothing in
     * this class clears it.
     */
    var mAnswerShowList = mutableListOf<AnswerShowList>()

    override fun getLayoutId(): Int {
        return R.layout.activity_asses_result_detail
    }

    /**
     * Reads the extras under the same keys start writes, wires both lists to their adapters and
     * then starts the two-step network load.
     */
    override fun build() {
        hideToolbar()
        module = intent.getIntExtra("module", 0)
        id = intent.getIntExtra("id", 0)
        tabSelect = intent.getIntExtra("tabSelect", 0)
        mTitle.text = "评估结果"
        mLeftImg.setOnClickListener {
            onBackPressed()
        }
        // The drug list uses the horizontal divider style and the answer list the vertical one
        // with its own colour.
        mDrugRv.layoutManager = LinearLayoutManager(context)
        mDrugRv.addItemDecoration(
            RecycleViewDivider(context, RecyclerView.HORIZONTAL)
        )
        mDrugAdapter = DrugAdapter()
        mDrugRv.adapter = mDrugAdapter
        mAnswerRv.layoutManager = LinearLayoutManager(context)
        mAnswerRv.addItemDecoration(
            RecycleViewDivider(context, RecyclerView.VERTICAL, R.color.C_E8E8E8)
        )
        mQuestionAdapter = QuestionAdapter()
        mAnswerRv.adapter = mQuestionAdapter
        //获取问题列表和详情列表
        initQuestion()
    }


    /**
     * Requests the question list for the intent module; only a non-null success body continues to
     * the answer request, so with no questions neither list is filled and the header keeps its
     * layout defaults.
     */
    private fun initQuestion() {
        Ant.fly(
            context,
            apiService.getDiagnosisQuestionList(module),
            object : Callback<List<QuestionBean>>() {
                override fun onSuccess(data: List<QuestionBean>?) {
                    if (data != null) {
                        initAnswer(data)
                    }
                }
            })
    }

    /**
     * The question list is captured by the callback so that initList can match it against answers
     * that arrive later.
     */
    private fun initAnswer(data: List<QuestionBean>) {
        Ant.fly(
            context,
            apiService.getAnswerDetail(mapOf("id" to id)),
            object : Callback<AssesAnswerDetail>() {
                override fun onSuccess(answerList: AssesAnswerDetail?) {
                    // updateView runs before initList, so the header and score badge are set
                    // before the question rows are built.
                    updateView(answerList)
                    initList(data, answerList)
                }
            })
    }

    /**
     * Builds one display row per question and fills it from score_detail, which is parsed into
     * AnswerList entries that each carry a sid and a list s of chosen items.
     */
    private fun initList(data: List<QuestionBean>, answerList: AssesAnswerDetail?) {
        //整理数据
        val list = JsonTools.fromJsonToList(answerList?.score_detail, AnswerList::class.java)
        // Local module from the detail shadows the field; when the detail is null none of the
        // module checks below match.
        val module = answerList?.module
        for (question in data) {
            // Questions whose text contains 评估人 (assessor) or 填写人 (filler) get no row in the list.
            if (!question.question.contains("评估人") && !question.question.contains("填写人")) {
                val items = mutableListOf<AnswerItem>()
                // The row is added before answers are matched, so a question with no stored answer
                // still appears with an empty item list.
                mAnswerShowList.add(
                    AnswerShowList(
                        question.sid,
                        question.question_type,
                        question.question,
                        items
                    )
                )
                // Every answer entry with the same sid contributes items; answers whose sid
                // matches no question are ignored.
                for (answer in list) {
                    if (answer.sid == question.sid) {
                        val questionItemList = answer.s
                        // Type 102 is a single choice: the first chosen item's first choice_index
                        // value is a position in the question's choice_item list.
                        if (question.question_type == 102) {
                            val choiceItemList: MutableList<ChoiceItem> =
                                JsonTools.fromJson(
                                    question.choice_item,
                                    object : TypeToken<List<ChoiceItem>>() {}
                                ) as MutableList<ChoiceItem>
                            val score: Float?
                            var choice_name: String
                            if (questionItemList.isNotEmpty()) {
                                val choice_index = questionItemList[0].choice_index
                                // Example: choice_index [2] takes choiceItemList[2]; its score is
                                // shown, and its name unless empty, in which case 未选择 (not
                                // selected) stays.
                                val i = choice_index!![0]
                                score = choiceItemList[i].score
                                choice_name = "未选择"
                                if (choiceItemList[i].choice_name.isNotEmpty()) {
                                    choice_name = choiceItemList[i].choice_name
                                }
                            } else {
                                // An answer entry with no chosen items shows 未选择 with no score.
                                choice_name = "未选择"
                                score = null
                            }
                            // The fifth argument depends on module: 1F for 232 and 233, 0F for 234
                            // and 235, and the detail's total_score for every other module.
                            val item: AnswerItem = if (module == 232 || module == 233) {
                                AnswerItem(score, choice_name, null, null, 1F)
                            } else if (module == 235 || module == 234) {
                                AnswerItem(score, choice_name, null, null, 0F)
                            } else {
                                AnswerItem(score, choice_name, null, null, answerList?.total_score!!)
                            }
                            // The item is appended to every row with this sid, so a sid repeated
                            // in the question list gets the item in each of its rows.
                            mAnswerShowList.forEach {
                                if (it.sid == answer.sid) {
                                    it.mItemShowList?.add(item)
                                }
                            }
                        } else if (question.question_type == 107 || question.question_type == 108) {
                            val name = "未选择"
                            if (questionItemList.isNotEmpty()) {
                                val choice_value = questionItemList[0].choice_value
                                val item: AnswerItem
                                // Type 107 shows only the value; type 108 also passes a unit as
                                // the last argument.
                                if (question.question_type == 107) {
                                    item = AnswerItem(
                                        null,
                                        choice_value,
                                        null,
                                        null,
                                        0F
                                    )


                                } else {
                                    var units = ""
                                    // Unit by sid for type 108: sids 1 and 3 get 点, sid 4 gets 小时
                                    // (hours), any other sid gets an empty unit.
                                    if (answer.sid == 1 || answer.sid == 3) {
                                        units = "点"
                                    } else if (answer.sid == 4) {
                                        units = "小时"
                                    }
                                    item = AnswerItem(
                                        null,
                                        choice_value,
                                        null,
                                        null,
                                        0F,
                                        "",
                                        units
                                    )


                                }
                                mAnswerShowList.forEach {
                                    if (it.sid == answer.sid) {
                                        it.mItemShowList?.add(item)
                                    }
                                }

                            } else {
                                // With no chosen items the same type rule applies, but the text is
                                // 未选择 and the unit rule by sid is kept.
                                val item: AnswerItem
                                if (question.question_type == 107) {
                                    item = AnswerItem(null, name, null, null, 0F)
                                } else {
                                    var units = ""
                                    if (answer.sid == 1 || answer.sid == 3) {
                                        units = "点"
                                    } else if (answer.sid == 4) {
                                        units = "小时"
                                    }
                                    item = AnswerItem(
                                        null, name, null, null, 0F, "", units
                                    )


                                }
                                mAnswerShowList.forEach {
                                    if (it.sid == answer.sid) {
                                        it.mItemShowList?.add(item)
                                    }

                                }
                            }
                        } else {
                            //问答列表
                            val choiceItems: MutableList<ChoiceItem> =
                                JsonTools.fromJson(
                                    question.choice_item,
                                    object : TypeToken<List<ChoiceItem>>() {}
                                ) as MutableList<ChoiceItem>
                            // Any other type yields one row per choice item, each starting as
                            // "name:未选择" and updated only when an answer points at it.
                            val size = choiceItems.size
                            for (i in 0 until size) {
                                var choiceText = choiceItems[i].choice_name
                                val name = "$choiceText:未选择"
                                // Here only modules 232 and 233 get 1F; every other module, 234
                                // and 235 included, passes total_score.
                                val item: AnswerItem = if (module == 232 || module == 233) {
                                    AnswerItem(null, name, null, null, 1F)
                                } else {
                                    AnswerItem(null, name, null, null, answerList?.total_score!!)
                                }
                                // Each chosen item whose first index equals i overwrites the row,
                                // so when several point at the same choice the last one wins.
                                if (questionItemList.isNotEmpty()) {
                                    for (questionItem in questionItemList) {
                                        if (questionItem.choice_index != null) {
                                            if (questionItem.choice_index!![0] == i) {
                                                // choice_index holds a pair: the choice position i
                                                // and the sub-option position j inside that choice's
                                                // items JSON.
                                                val j = questionItem.choice_index!![1]
                                                val choiceItemPartList: MutableList<ChoiceItemPart> =
                                                    JsonTools.fromJson(
                                                        choiceItems[i].items,
                                                        object :
                                                            TypeToken<List<ChoiceItemPart>>() {}
                                                    ) as MutableList<ChoiceItemPart>
                                                // Example: choice_index [1, 0] with choice 1 named
                                                // "A" whose part 0 is "B" with score 2 gives text
                                                // "A:B" and score 2.
                                                val score = choiceItemPartList[j].score
                                                val choice_name = choiceItemPartList[j].choice_name
                                                // An empty choice name leaves choiceText empty, so
                                                // the text becomes just the sub-option name with no
                                                // colon prefix.
                                                if (choiceText.isNotEmpty()) {
                                                    choiceText = "${choiceItems[i].choice_name}:"
                                                }
                                                val content = choiceText + choice_name
                                                // The choice image is copied onto the row only when
                                                // a sub-option was chosen; unanswered rows keep no
                                                // image.
                                                item.choice_image = choiceItems[i].image
                                                item.choice_name = content
                                                item.score = score
                                            }
                                        }
                                    }

                                }
                                mAnswerShowList.forEach {
                                    if (it.sid == answer.sid) {
                                        it.mItemShowList?.add(item)
                                    }

                                }
                            }

                        }

                    }
                }
            } else {
                val i = list.getOrNull(0)?.s?.getOrNull(0)?.choice_index?.get(0)

                val choiceItemList: MutableList<ChoiceItem> =
                    JsonTools.fromJson(
                        question.choice_item,
                        object : TypeToken<List<ChoiceItem>>() {}
                    ) as MutableList<ChoiceItem>
            }
        }
        // The adapter gets the list once, after every question has been processed.
        mQuestionAdapter.setList(mAnswerShowList)


    }


    /**
     * Fills the header from the detail: title, time, patient line, filler, relation, device and
     * medication status, the score badge and the explain text.
     */
    private fun updateView(data: AssesAnswerDetail?) {
        SysUtils.getUserDetail()
        mTitleTv.text = data?.evaluate_name
        mIntroduceFromRv.setOnClickListener {
            showExplainDialog(data?.evaluate_name)
        }
        // Evaluation time is shown as year-month-day hour:minute in the device's default locale
        // and time zone.
        var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        mAssesTimeTv.text = "评估时间：${simpleDateFormat.format(data?.evaluate_date)}"

        mPatientNameTv.text = data?.patient_name
        // On tab 1 the filler is written_by_name and falls back to patient_relation when that is
        // empty; other tabs always show patient_relation.
        if (tabSelect == 1) {
            if (data?.written_by_name.isNullOrEmpty()) {
                writer.text = "评估表填写人：${data?.patient_relation}"
            } else {
                writer.text = "评估表填写人：${data?.written_by_name}"
            }
        } else {
            writer.text = "评估表填写人：${data?.patient_relation}"
        }
        // The patient line joins sex, age, education and phone, each followed by a space except
        // the phone, skipping empty fields.
        var info = ""
        if (!data?.patient_sex.isNullOrEmpty()) {
            info = "$info${data?.patient_sex} "
        }
        if (data?.patient_birthday != null) {
            // Age is the current calendar year minus the birth year from the millisecond
            // timestamp, so birthdays later in the year are not taken into account; someone born
            // in December counts a year older from January.
            val year = Calendar.getInstance().get(Calendar.YEAR)
            data?.patient_birthday?.let {
                var date = Date(it)
                val calendar: Calendar = Calendar.getInstance()

                calendar.setTime(date)
                val age = year - calendar.get(Calendar.YEAR)
                info = "$info${age}岁 "
            }

        }
        if (!data?.patient_edu.isNullOrEmpty()) {
            info = "$info${data?.patient_edu} "
        }
        if (!data?.patient_tel.isNullOrEmpty()) {
            info = "$info${data?.patient_tel}"
        }
        mPatientInfoTv.text = info
        if (!data?.patient_relation.isNullOrEmpty()) {
            // The relation label depends on getAssesRelationState(module): 3 shows the original
            // data source, 4 the questionnaire filler, any other value the informant's relation to
            // the patient.
            mRelationTv.text = when (getAssesRelationState(module)) {
                3 -> {
                    "原始数据来源：${data?.patient_relation}"
                }

                4 -> {
                    "本问卷填写者：${data?.patient_relation}"
                }

                else -> {
                    "知情人与患者的关系：${data?.patient_relation}"
                }
            }
            // The relation row and its divider are shown and hidden together, only when
            // patient_relation has text.
            mRelationTv.visibility = View.VISIBLE
            mPatientView2.visibility = View.VISIBLE
        } else {
            mRelationTv.visibility = View.GONE
            mPatientView2.visibility = View.GONE
        }
        // The whole status block is hidden when both device and medication info are empty;
        // otherwise each part is shown on its own.
        if (data?.device_info.isNullOrEmpty() && data?.medication_info.isNullOrEmpty()) {
            mStatusInfoRl.visibility = View.GONE
        } else {
            mStatusInfoRl.visibility = View.VISIBLE
            if (!data?.device_info.isNullOrEmpty()) {
                mEquipmentTv.text = "本次评估前患者的设备状态：${data?.device_info}"
                mEquipmentTv.visibility = View.VISIBLE
                mMedicineView1.visibility = View.VISIBLE
            } else {
                mEquipmentTv.visibility = View.GONE
                mMedicineView1.visibility = View.GONE
            }
            if (!data?.medication_info.isNullOrEmpty()) {
                mMedicioneTv.visibility = View.VISIBLE
                mMedicioneTv.text = "本次评估前患者的药物状态：${data?.medication_info}"
                // The last medication time and drug list appear only when both the time and the
                // medication string are present.
                if (data?.last_medication_time != null && !data?.last_medication.isNullOrEmpty()) {
                    medicineInfoRl.visibility = View.VISIBLE
                    simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    mMedicioneTimeTv.text =
                        "末次服药时间：${simpleDateFormat.format(data.last_medication_time)}"
                    // The JSON is first read as medicine objects, each turned into a "name,dosage"
                    // line; if parsing throws, it is read again as a plain list of strings.
                    try {
                        //新数据结构
                        val drugList =
                            JsonTools.fromJsonToList(
                                data?.last_medication,
                                AssesMedicine::class.java
                            )
                        var list = mutableListOf<String>()
                        drugList.forEach {
                            list.add("${it?.name},${it.dosage}")
                        }
                        mDrugAdapter.setList(list)

                    } catch (e: Exception) {
                        //兼容老数据结构
                        mDrugAdapter.setList(
                            JsonTools.fromJsonToList(data?.last_medication, String::class.java)
                        )
                    }


                } else {
                    medicineInfoRl.visibility = View.GONE
                }


            } else {
                medicineInfoRl.visibility = View.GONE
                mMedicioneTv.visibility = View.GONE
            }
        }
        // Module 235 shows the raw float text, for example 3.5 as "3.5"; every other module goes
        // through UiUtils.changeFloatInt2String.
        if (data?.module == 235) {
            all_score.text = data.score.toString()
        } else {
            all_score.text = UiUtils.changeFloatInt2String(data?.score!!).toString()
        }

        // Without doctor_text a fixed note is shown saying the result is a reference for
        // evaluating the patient's symptoms.
        if (data?.doctor_text.isNullOrEmpty()) {
            text_explain.text = "此评估结果用于评价患者的症状做参考。"
        } else {
            text_explain.text = data?.doctor_text.toString()
        }
        //问题列表
        var list = JsonTools.fromJsonToList(data?.score_detail, AnswerList::class.java)
        // The badge styling needs both a non-empty score_detail string and at least one parsed
        // answer; otherwise the blue unscored style below is used.
        if (data!!.score_detail.isNotEmpty() && list.isNotEmpty()) {
            UiUtils.show(ll_text)
            UiUtils.show(writer)
            mAnswerRv.visibility = View.VISIBLE
            //这些评估不显示诊断文字及程度颜色
            if (data.module == 234 || data.module == 232 || data.module == 233 || data.module == 235) {
                // Modules 234, 232, 233 and 235 show their score in blue without degree text or
                // colour and skip the rest of the styling.
                UiUtils.hide(no_sore)
                UiUtils.hide(diagnose_text)
                UiUtils.hide(degree)
                UiUtils.show(consult_doctor)
                UiUtils.show(all_score)
                UiUtils.show(score_unit)
                UiUtils.hide(degree_color)
                all_score.setTextColor(this.resources.getColor(R.color.C_3072F6))
                image.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.pic_bluecircle
                    )
                image_back.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_bluecircle
                    )
                ll_text.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_gradientramp_blue
                    )
                return
            }
            // A total_score of zero or less is treated as unscored: the score and unit are hidden
            // and the no-score view is shown.
            if (data?.total_score!! <= 0F) {
                //显示未评估数据的样式（蓝色）
                UiUtils.show(no_sore)
                UiUtils.hide(diagnose_text)
                UiUtils.hide(degree)
                UiUtils.show(consult_doctor)
                UiUtils.hide(all_score)
                UiUtils.hide(score_unit)
                UiUtils.hide(degree_color)
                all_score.setTextColor(this.resources.getColor(R.color.C_3072F6))
                image.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.pic_bluecircle
                    )
                image_back.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_bluecircle
                    )
                ll_text.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_gradientramp_blue
                    )

            } else {
                // Degrees 1 to 4 map to normal, mild, moderate and severe, coloured green, yellow,
                // orange and red across the score text, degree label and both circles.
                if (data?.degree!! > 0 && data.degree!! <= 4) {

                    //显示评估结果和颜色（绿色、黄色、橘色、红色）
                    UiUtils.hide(no_sore)
                    UiUtils.hide(consult_doctor)
                    UiUtils.show(all_score)
                    UiUtils.show(score_unit)
                    UiUtils.show(diagnose_text)
                    UiUtils.show(degree)
                    UiUtils.show(degree_color)
                    // Degree 1 is normal and uses green throughout.
                    if (data.degree == 1) {
                        //正常
                        all_score.setTextColor(this.resources.getColor(R.color.C_39CEAE))
                        degree.text = "正常"
                        degree.setTextColor(this.resources.getColor(R.color.C_39CEAE))
                        image.background =
                            ContextCompat.getDrawable(context, R.drawable.pic_circle_green)
                        image_back.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_greencircle
                            )
                        ll_text.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_gradientramp_green
                            )
                    } else if (data?.degree == 2) {
                        //轻度
                        all_score.setTextColor(this.resources.getColor(R.color.C_FDBE3E))
                        degree.text = "轻度"
                        degree.setTextColor(this.resources.getColor(R.color.C_FDBE3E))
                        image.background =
                            ContextCompat.getDrawable(context, R.drawable.pic_yellowcircle)
                        image_back.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_yellowcircle
                            )
                        ll_text.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_gradientramp_yellow
                            )
                    } else if (data?.degree == 3) {
                        //中度
                        all_score.setTextColor(this.resources.getColor(R.color.C_FF8201))
                        degree.text = "中度"
                        degree.setTextColor(this.resources.getColor(R.color.C_FF8201))
                        image.background =
                            ContextCompat.getDrawable(context, R.drawable.pic_orangecircle)
                        image_back.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_orangecircle
                            )
                        ll_text.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_gradientramp_orange
                            )
                    } else {
                        //重度
                        all_score.setTextColor(this.resources.getColor(R.color.C_FE7074))
                        degree.text = "重度"
                        degree.setTextColor(this.resources.getColor(R.color.C_FE7074))
                        image.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.pic_redcircle
                            )
                        image_back.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_redcircle
                            )
                        ll_text.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_gradientramp_red
                            )
                    }
                } else {
                    //显示未评估数据的样式（蓝色）
                    UiUtils.hide(no_sore)
                    // A degree outside 1 to 4 keeps the score and unit visible but drops the
                    // degree text and colour, using the blue style.
                    UiUtils.hide(diagnose_text)
                    UiUtils.hide(degree)
                    UiUtils.show(consult_doctor)
                    UiUtils.show(all_score)
                    UiUtils.show(score_unit)
                    UiUtils.hide(degree_color)
                    all_score.setTextColor(this.resources.getColor(R.color.C_3072F6))
                    image.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.pic_bluecircle
                        )
                    image_back.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_bluecircle
                        )
                    ll_text.background =
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_gradientramp_blue
                        )
                }
            }
        } else {
            //显示未评估数据的样式（蓝色）
            UiUtils.show(no_sore)
            // No score detail: the score and unit are hidden and the blue no-score circles are
            // used, while ll_text keeps its current background.
            UiUtils.hide(diagnose_text)
            UiUtils.hide(degree)
            UiUtils.show(consult_doctor)
            UiUtils.hide(all_score)
            UiUtils.hide(score_unit)
            UiUtils.hide(degree_color)
            all_score.setTextColor(this.resources.getColor(R.color.C_3072F6))
            image.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.pic_bluecircle
                )
            image_back.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_bluecircle
                )

        }

    }



    /**
     * Opens a dialog titled 评估依据 (assessment basis) that loads an HTML page picked by
     * getAssesModule for the intent module; the name argument does not affect the page.
     */
    private fun showExplainDialog(name: String?) {

        var url =
            "https://assets.example/html/description/evaluation_basis/question_${getAssesModule(
                module
            )}" + ".html"
        val dialog =
            DiagnosisQuestionInputExplainDialog(context, url, "评估依据", false)
        dialog.show(supportFragmentManager, "")
    }


    companion object {


        /**
         * @param context 上下文
         * @param module 评估模块
         * @param id 评估结果id
         * @param tabSelect 所选标签
         */
        fun start(
            context: Context,
            module: Int,
            id: Int,
            tabSelect: Int
        ) {
            // Extras are stored under "module", "id" and "tabSelect", the same keys build reads
            // with 0 as the default.
            val intent = Intent(context, AssessResultDetailActivity::class.java)
            intent.putExtra("module", module)
            intent.putExtra("id", id)
            intent.putExtra("tabSelect", tabSelect)
            context.startActivity(intent)
        }
    }
}
