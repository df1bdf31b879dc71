/*
 * Runs a questionnaire-style assessment screen: it loads the question list for one assessment
 * module, lets the user step through it or jump to a question, then submits the answers and the
 * patient's details. Answers are never kept here; the question view holds the user's selections,
 * and the submit path re-reads them from there. Submission is a chain of two requests: confirm
 * dialog, then uploadAnswer sends scores, and its returned id goes to contactPatientAndID. That
 * second request, and the screen opened afterwards, depend on whether a positive operation_id was
 * passed in.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.torvitor.common.view.AlertDialog
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.AnswerResult
import com.torvitor.pinsdoctor.component.patient.assess.business.AssesPatientInfo
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItemPart
import com.torvitor.pinsdoctor.component.patient.business.AnswerBean
import com.torvitor.pinsdoctor.component.patient.business.AnswerItemBean
import com.torvitor.pinsdoctor.component.patient.business.QuestionBean
import com.torvitor.pinsdoctor.component.patient.screen.ScreenMainActivity
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.getAssesModule
import com.torvitor.pinsdoctor.view.AssesQuestionView
import com.torvitor.pinsdoctor.view.DiagnosisQuestionInputExplainDialog
import com.torvitor.pinsdoctor.view.TopSelectQuestionIndexPopWindow
import com.torvitor.utils.JsonTools
import org.apache.commons.lang3.StringEscapeUtils
import java.text.SimpleDateFormat

class AssesAnswerQuestionActivity : BaseActivity() {
    var module = 0 //评估模块

    /**
     * Starts as an empty list in build and is replaced by the server list; the popup is created
     * right after that assignment, so a non-empty list means topSelectQuestionIndexDialog is
     * initialised.
     */
    lateinit var questionList: List<QuestionBean>
    /**
     * Assigned only when the ASSES_INFO extra is present; contactPatientAndID reads it, so the
     * launching screen must supply it before a submit can succeed.
     */
    lateinit var patientInfo: AssesPatientInfo

    /**
     * Zero-based index of the shown question; lastQuestion and nextQuestion keep it within 0 to
     * questionList.size - 1.
     */
    var currentIndex = 0
    /**
     * Used with String.contains, so it is a literal substring test on the answer JSON, not a
     * pattern.
     */
    var regex: String = "\"status\":1"
    lateinit var topSelectQuestionIndexDialog: TopSelectQuestionIndexPopWindow
    var operation_module = 0
    /**
     * A value above 0 switches submission to the operation branch and its endpoint.
     */
    var operation_id = 0
    /**
     * Sent as "id" only in the operation branch.
     */
    var asses_record_id: Int = 0
    lateinit var mContentView: View

    override fun getLayoutId(): Int {
        return R.layout.activity_diagnosis_answer_question
    }

    override fun build() {
        title = "量表评估"
        operation_id = intent.getIntExtra("operation_id", 0)
        operation_module = intent.getIntExtra("operation_module", 0)
        asses_record_id = intent.getIntExtra("asses_record_id", 0)
        mContentView = LayoutInflater.from(context).inflate(R.layout.activity_diagnosis_answer_question, null)
        setTitleRightIcon(R.mipmap.ic_show_total_question)
        setTiTleRightIcon2(R.mipmap.icon_diagnosis_explain)
        setTitleBack(R.mipmap.icon_cancel)
        // The module number picks the question list to fetch, tags the uploaded answers and picks
        // the explanation page.
        module = intent.getIntExtra("ASSES_MODLE", 0)
        findViewById<TextView>(R.id.tv_question_name).text = intent.getStringExtra("ASSES_NAME")?: ""
        // From API 33 the typed getParcelableExtra overload is used; older versions fall back to
        // the untyped generic call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("ASSES_INFO", AssesPatientInfo::class.java)
                ?.let {
                        patientInfo = it
                }
        } else {
            intent.getParcelableExtra<AssesPatientInfo>("ASSES_INFO")?.let {
                patientInfo = it
            }
        }
        // Empty placeholder so navigation and popup calls made before the list arrives return
        // early instead of touching the uninitialised popup.
        questionList = ArrayList<QuestionBean>()
        // Each title button closes an open question popup first, so only one overlay is up at a
        // time.
        leftBtn.setOnClickListener { v: View? ->
            dismissQuestionSelectDialog()
            finish()
        }
        rightBtn.setOnClickListener { v: View? ->
            dismissQuestionSelectDialog()
            showQuestionSelectDialog()
        }
        iconRight2.setOnClickListener { v: View? ->
            dismissQuestionSelectDialog()
            showExplainDialog()
        }
        findViewById<Button>(R.id.next).setOnClickListener { v: View? ->
            if (UiUtils.isFastClick()) {
                return@setOnClickListener
            }
            nextQuestion()
        }
        findViewById<Button>(R.id.last).setOnClickListener { v: View? ->
            if (UiUtils.isFastClick()) {
                return@setOnClickListener
            }
            lastQuestion()
        }
        findViewById<Button>(R.id.submit).setOnClickListener { v: View? ->
            if (UiUtils.isFastClick()) {
                return@setOnClickListener
            }
            showUploadAnswerTips()
        }

        initData()
    }



    /**
     * Builds one AnswerBean per answered question from the view's current selections, posts them,
     * and hands the returned result id to contactPatientAndID.
     */
    private fun uploadAnswer() {
        val answerList = ArrayList<AnswerBean>()
        val questionList = questionListWithAnswer
        for (i in questionList.indices) {
            val itemBeans: MutableList<AnswerItemBean> =
                ArrayList()
            val questionBean = questionList[i]
            val questionType = questionBean.question_type
            val questionIndex = questionBean.sid

            // Each question's choice_item string is JSON for a list of ChoiceItem, whose status
            // marks what the user picked.
            val answerTemp: MutableList<ChoiceItem> =
                JsonTools.fromJson(questionBean.choice_item, object :TypeToken<List<ChoiceItem>>(){}) as MutableList<ChoiceItem>
            // For type 102 only the first selected choice counts: statuses [0,1,1] give sign [1]
            // with choice 1's score, then the loop stops.
            if (questionType == 102) {
                for (j in answerTemp.indices) {
                    val sign: MutableList<Int> =
                        ArrayList()
                    val choiceItem = answerTemp[j]
                    if (choiceItem.status == 1) {
                        sign.add(j)
                        val answerItemBean = AnswerItemBean(sign, choiceItem.score)
                        itemBeans.add(answerItemBean)
                        // The AnswerBean is added only when a selected choice exists, so
                        // unanswered 102 questions produce no entry.
                        answerList.add(AnswerBean(questionIndex, questionType, itemBeans))
                        break
                    }
                }
            } else {
                // Other types have parts nested in each choice; for every choice j the first
                // selected part k gives sign [j,k], e.g. choice 0 with part statuses [0,1] gives
                // [0,1].
                for (j in answerTemp.indices) {
                    val sign: MutableList<Int> =
                        ArrayList()
                    val items :String = answerTemp[j].items
                    try {
                        // If a choice's items string fails to parse or yields null, the exception
                        // is logged and that choice adds no entry.
                        val answerParts: List<ChoiceItemPart>? = JsonTools.fromJson(items, object : TypeToken<List<ChoiceItemPart>>(){})

                        for (k in answerParts?.indices!!) {
                            val answerItemTemp = answerParts?.get(k)
                            if (answerItemTemp != null) {
                                if (answerItemTemp.status == 1) {
                                    sign.add(j)
                                    sign.add(k)
                                    val answerItemBean = AnswerItemBean(sign, answerItemTemp.score)
                                    itemBeans.add(answerItemBean)
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.log("快速点击了")
                    }
                }
                // Added even with no selections; such empty entries are removed below.
                answerList.add(AnswerBean(questionIndex, questionType, itemBeans))
            }
        }
        // Walks backwards so removeAt does not shift the indices still to be visited.
        var i = answerList.size - 1
        //去掉答案为空的题目
        while (i >= 0) {
            if (answerList[i].s.isEmpty()) {
                answerList.removeAt(i)
            }
            i--
        }
        // The whole answer list goes as one JSON string under score_detail.
        val answerJson = JsonTools.toJson(answerList)
        val answerMap = ParamMap()
        answerMap.addParam("module", module)
        answerMap.addParam("score_detail", answerJson)
        answerMap.addParam("label", "")
        answerMap.addParam("createuserid", userId)
        Ant.fly(context, apiService.setAnswer(answerMap), object :
            Callback<AnswerResult>() {
            override fun onSuccess(answerResult: AnswerResult) {
                // The saved answer record's id links the scores to the patient record in the next
                // request.
                contactPatientAndID(answerResult.id)
            }
        })
    }

    /**
     * Sends patient details plus the scale result id; the operation branch reports to the
     * operation endpoint and opens ScreenMainActivity, the other saves patient info and opens the
     * result detail.
     */
    private fun contactPatientAndID(integer: Int?) {
        val params = ParamMap()
        if (operation_id > 0) {
            //手术Flow
            params.addParam("id", asses_record_id)
            // A null or empty patient_id is replaced by the literal "admin" in the operation
            // branch only.
            if (patientInfo?.patient_id.isNullOrEmpty()) {
                params.addParam("patient_id", "admin")
            } else {
                params.addParam("patient_id", patientInfo?.patient_id)
            }
        } else {
            //量表Flow
            params.addParam("patient_id", patientInfo?.patient_id)
        }
        params.addParam("scale_result_id", integer)
        params.addParam("createuserid", userId)
        params.addParam("database_id", patientInfo?.database_id)
        params.addParam("patient_name", patientInfo?.patient_name)
        params.addParam("patient_sex", patientInfo?.patient_sex)
        // The birthday must be a yyyy-MM-dd string; it is sent as epoch milliseconds of local
        // midnight, and any other format makes parse throw.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        params.addParam("patient_birthday", sdf.parse(patientInfo.patient_birthday).time)
        params.addParam("patient_edu", patientInfo?.patient_edu)
        params.addParam("patient_tel", patientInfo?.patient_tel)
        params.addParam("patient_idtype", patientInfo?.patient_idtype)
        params.addParam("patient_idcardnum", patientInfo?.patient_idcardnum)
        params.addParam("patient_disease", patientInfo?.patient_disease)
        params.addParam("disease_date", patientInfo?.disease_date)
        params.addParam("address", patientInfo?.address)
        params.addParam("patient_relation", patientInfo?.patient_relation)
        params.addParam("state_before_measure", patientInfo?.state_before_measure)
        params.addParam("device_info", patientInfo?.device_info)
        params.addParam("medication_info", patientInfo?.medication_info)
        params.addParam("evaluate_name", patientInfo?.evaluate_name)
        params.addParam("evaluate_date", patientInfo?.evaluate_date)
        params.addParam("need_last_medication", patientInfo?.need_last_medication)
        params.addParam("last_medication_time", patientInfo?.last_medication_time)
        params.addParam("last_medication", patientInfo?.last_medication)
        // Same operation_id test as above, so the params and the endpoint always match.
        if (operation_id > 0) {
            //手术Flow
            Ant.fly(
                context,
                apiService.OperationToEvaluate(params),
                object : Callback<Any?>() {
                    override fun onSuccess(answerResult: Any?) {
                        val intent = Intent(context, ScreenMainActivity::class.java)
                        intent.putExtra("operation_id", operation_id)
                        startActivity(intent)
                        // This screen finishes once the next one is started, so back does not
                        // return to the submitted questionnaire.
                        finish()
                    }
                })
        } else {
            //量表Flow
            Ant.fly(
                context,
                apiService.setPatientInfo(params),
                object :
                    Callback<AssesPatientInfo?>() {
                    override fun onSuccess(answerResult: AssesPatientInfo?) {
                        // A null response still finishes the screen, just without opening the
                        // result detail.
                        if (answerResult != null) {
                            AssessResultDetailActivity.start(
                                context,
                                module,
                                answerResult.id,
                                1
                            )
                        }
                        finish()
                    }
                })
        }
    }

    /**
     * 上一题
     */
    private fun lastQuestion() {
        // Clamped at 0: pressing back on the first question leaves currentIndex at 0 and redraws
        // it.
        currentIndex -= 1
        if (currentIndex < 0) {
            currentIndex = 0
        }
        if (questionList.isEmpty()) {
            return
        }
        updateProgressShowQuestion()
    }

    /**
     * 下一题
     */
    fun nextQuestion() {
        // Ignored on the last question, so currentIndex never reaches questionList.size.
        if (currentIndex + 1 >= questionList.size) {
            return
        }
        currentIndex += 1
        updateProgressShowQuestion()
    }

    @SuppressLint("SetTextI18n")
    fun updateProgressShowQuestion() {
        UiUtils.show(findViewById<LinearLayout>(R.id.ll_progress))
        findViewById<ProgressBar>(R.id.pb_progress).progress = currentIndex + 1
        // Pads to two digits only for lists of 10 or more: index 4 of 12 shows "05", index 4 of 8
        // shows "5".
        if (questionList.size >= 10 && currentIndex < 9) {
            findViewById<TextView>(R.id.tv_progress_index).text = "0" + (currentIndex + 1)
        } else {
            findViewById<TextView>(R.id.tv_progress_index).text = (currentIndex + 1).toString()
        }
        // First question hides Last; the last question swaps Next for Submit; a one-question list
        // shows only Submit.
        if (currentIndex == 0) {
            if (questionList.size == 1) {
                UiUtils.hide(findViewById<Button>(R.id.last))
                UiUtils.hide(findViewById<Button>(R.id.next))
                UiUtils.show(findViewById<Button>(R.id.submit))
            } else {
                UiUtils.hide(findViewById<Button>(R.id.last))
                UiUtils.hide(findViewById<Button>(R.id.submit))
                UiUtils.show(findViewById<Button>(R.id.next))
            }
        } else if (currentIndex + 1 == questionList.size) {
            UiUtils.hide(findViewById<Button>(R.id.next))
            UiUtils.show(findViewById<Button>(R.id.submit))
            UiUtils.show(findViewById<Button>(R.id.last))
        } else {
            UiUtils.show(findViewById<Button>(R.id.next))
            UiUtils.hide(findViewById<Button>(R.id.submit))
            UiUtils.show(findViewById<Button>(R.id.last))
        }
        findViewById<AssesQuestionView>(R.id.question_view).setIndex(currentIndex)
    }

    /**
     * 获取当前已答数目
     */
    private val totalAnsweredNum: Int
        get() {
            var count = 0
            val questionList = questionListWithAnswer
            for (i in questionList.indices) {
                val answer: String = questionList[i].choice_item
                // For type 103 each choice's items string is unescaped and searched; one match
                // anywhere counts the question once.
                if (questionList[i].question_type == 103) {
                    val result =
                        JsonTools.fromJson(
                            answer,
                            object : TypeToken<List<ChoiceItem>>() {}) as MutableList<ChoiceItem>
                    if (result.any { item ->StringEscapeUtils.unescapeJava(item.items)
                            .contains(regex)
                    }) {
                        count++
                    }
                } else {
                    // Other types search the unescaped choice_item string as a whole.
                    val answerItemJson = StringEscapeUtils.unescapeJava(answer)
                    if (answerItemJson.contains(regex)) {
                        count++
                    }
                }
            }
            return count
        }

    /**
     * Resets to the first question and fetches the list for module; all screen setup happens in
     * the success callback.
     */
    private fun initData() {
        currentIndex = 0
        newParam().addParam("module", module)
        ant.run(apiService.getDiagnosisQuestionList(module),
            object : Callback<List<QuestionBean>>(){
                override fun onSuccess(list: List<QuestionBean>) {
                    // The list goes to the view before the progress bar and popup are set up,
                    // since the popup reads the view's answered list.
                    questionList = list
                    findViewById<AssesQuestionView>(R.id.question_view).setQuestionList(questionList)
                    findViewById<ProgressBar>(R.id.pb_progress).max = questionList.size
                    findViewById<ProgressBar>(R.id.pb_progress).progress = 0
                    findViewById<TextView>(R.id.tv_progress_max).text = "/ " + questionList.size
                    updateProgressShowQuestion()
                    initSelectQuestionIndexDialog()
                }
            }
        )
    }

    /**
     * Read from the view on every access, so it reflects the user's latest selections.
     */
    private val questionListWithAnswer: List<QuestionBean>
        get() = findViewById<AssesQuestionView>(R.id.question_view).mQuestionListWithAnswer

    /**
     * Creates the jump-to-question popup from the current answered list; picking an entry moves to
     * that index, redraws and closes the popup.
     */
    private fun initSelectQuestionIndexDialog() {
        topSelectQuestionIndexDialog =
            TopSelectQuestionIndexPopWindow(
                this,
                questionListWithAnswer,
                currentIndex
            )
        topSelectQuestionIndexDialog.adapter
            .setListener { position: Int ->
                currentIndex = position
                updateProgressShowQuestion()
                topSelectQuestionIndexDialog.dismiss()
            }
    }

    /**
     * 显示提交答案提示
     */
    private fun showUploadAnswerTips() {
        // The callback uploads and returns true, and the labels are set after the dialog is
        // created.
        val dialog = AlertDialog.showDialog(
            this,
            "是否确认提交？",
            {
                uploadAnswer()
                true
            }, true
        )
        dialog.setOkLabel("是")
        dialog.setCancelBtnLabel("否")
    }

    private fun showExplainDialog() {
        // The page name is derived from module through getAssesModule, so each module gets its own
        // explanation page.
        val url =
            "https://static-res.example/html/description/question_" + getAssesModule(module) + ".html"
        val title = findViewById<TextView>(R.id.tv_question_name).text.toString()
        DiagnosisQuestionInputExplainDialog(context, url, title).show(
            supportFragmentManager,
            ""
        )
    }

    private fun showQuestionSelectDialog() {
        // The popup's top offset is 0 unless the device manufacturer is "HUAWEI", where it is the
        // progress bar's screen y plus its height.
        if (questionList.isNotEmpty() && !topSelectQuestionIndexDialog.isShowing) {
            val location = intArrayOf(0, 0)
            val progressBarLocation = intArrayOf(0, 0)
            activityBaseToolbar.getLocationOnScreen(location)
            findViewById<ProgressBar>(R.id.pb_progress).getLocationOnScreen(progressBarLocation)
            var top = 0
            if (TextUtils.equals(Build.MANUFACTURER, "HUAWEI")) {
                top = progressBarLocation[1] + findViewById<ProgressBar>(R.id.pb_progress).height
            } else {
                // 非华为机型偏移保持为 0，此处计算结果未被使用
                progressBarLocation[1] - location[1] + findViewById<ProgressBar>(R.id.pb_progress).height
            }

            topSelectQuestionIndexDialog.showPopupWindow(findViewById<RelativeLayout>(R.id.rl_parent) as View, top)

            // After showing, the popup is refreshed with the latest selections and current index
            // so its marks are up to date.
            topSelectQuestionIndexDialog.setQuestionListWhitAnswer(
                questionListWithAnswer,
                currentIndex
            )
        } else if (questionList.isNotEmpty()) {
            // Reached when the popup is already showing; the popup is rebuilt
            // and shown again.
            initSelectQuestionIndexDialog()
            showQuestionSelectDialog()
        }
    }

    private fun dismissQuestionSelectDialog() {
        // Checking the list first avoids touching the popup before initData has created it.
        if (questionList.isNotEmpty() && topSelectQuestionIndexDialog.isShowing) {
            topSelectQuestionIndexDialog.dismiss()
        }
    }
}
