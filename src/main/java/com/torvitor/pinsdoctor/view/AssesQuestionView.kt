/*
 * Shows one assessment question from a list and writes the user's choices back into that
 * question's choice_item JSON. The caller hands over the whole list with setQuestionList, then
 * calls setIndex for each question. setIndex parses the choices into choiceItemList and sets up
 * one of three layouts by question_type: a single-choice list (102), a two-pane set of
 * sub-questions with their answers (103), or rows with two radio options each (104 to 106). Each
 * selection updates status fields in memory, re-serializes the list into the shared QuestionBean,
 * and may ask the host AssesAnswerQuestionActivity for the next question after 270 ms. The
 * top-level initItem binds one two-option row to its widgets.
 */
package com.torvitor.pinsdoctor.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.reflect.TypeToken
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.AssesAnswerQuestionActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItemPart
import com.torvitor.pinsdoctor.component.patient.business.QuestionBean
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider
import com.torvitor.utils.JsonTools
import org.apache.commons.lang3.StringEscapeUtils
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import com.torvitor.pinsdoctor.utils.ImageUtils

class AssesQuestionView : ConstraintLayout {

    /**
     * Index into choiceItemList of the type 103 sub-question whose parts fill the answer list.
     * setIndex resets it to 0 and a title click sets it. Each answer advances it by one, so it
     * reaches choiceItemList.size once the last sub-question is answered.
     */
    var headPosition: Int = 0
    /**
     * Choices of the question on screen, parsed from its choice_item; every handler mutates these
     * objects and serializes the whole list back.
     */
    lateinit var choiceItemList: MutableList<ChoiceItem>
    /**
     * Parts of choiceItemList[headPosition], reloaded by changePartOfChoiceItem and backing the
     * type 103 answer list.
     */
    lateinit var choiceItemPartList: MutableList<ChoiceItemPart>

    /**
     * Holds the very list passed to setQuestionList, so answers written into its beans are visible
     * to whoever else holds that list.
     */
    var mQuestionListWithAnswer: List<QuestionBean> = emptyList()

    lateinit var mComplexAnswerAdapter: ComplexAnswerAdapter

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attr: AttributeSet,
    ) : super(context, attr) {
        // Only this constructor inflates the layout and binds the child views that setIndex uses.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_asses_question, this)
        mTitleTv = view.findViewById(R.id.mTitleTv)
        mSingleRv = view.findViewById(R.id.mSingleRv)
        mComplexOneRv = view.findViewById(R.id.mComplexOneRv)
        mComplexTitleRv = view.findViewById(R.id.mComplexTitleRv)
        mAnswerRv = view.findViewById(R.id.mAnswerRv)
        mBottomCl = view.findViewById(R.id.mBottomCl)
    }

    lateinit var mBottomCl: ConstraintLayout
    lateinit var mTitleTv: TextView
    lateinit var mSingleRv: RecyclerView
    lateinit var mComplexOneRv: RecyclerView
    lateinit var mComplexTitleRv: RecyclerView
    lateinit var mAnswerRv: RecyclerView

    constructor(
        context: Context,
        attr: AttributeSet,
        defStyleAttrs: Int,
    ) : super(context, attr, defStyleAttrs)

    /**
     * Must be called before setIndex; with the empty default list setIndex changes nothing but
     * headPosition.
     */
    fun setQuestionList(questionList: List<QuestionBean>) {
        mQuestionListWithAnswer = questionList
    }

    fun setIndex(currentIndex: Int) {
        // headPosition is reset before the bounds check, so even an out-of-range index clears it.
        headPosition = 0
        val list = mQuestionListWithAnswer
        // Accepts only indexes below the size. With 3 questions, index 2 passes (3 <= 3) and index
        // 3 fails, leaving the previous question on screen.
        if (list.isNotEmpty() && currentIndex + 1 <= list.size) {
            val questionBean = list[currentIndex]
            mTitleTv.text = questionBean.question
            choiceItemList = JsonTools.fromJson(questionBean.choice_item,
                object : TypeToken<List<ChoiceItem>>() {}) as MutableList<ChoiceItem>
            when (questionBean.question_type) {
                // Single choice: picking a row selects it alone and moves on at once.
                102 -> {
                    UiUtils.show(mSingleRv)
                    UiUtils.hide(mComplexOneRv)
                    UiUtils.hide(mBottomCl)
                    mSingleRv.layoutManager = LinearLayoutManager(context)
                    val singleAdapter = SingleAdapter()
                    mSingleRv.adapter = singleAdapter
                    singleAdapter.setList(choiceItemList)
                    //item布局监听
                    singleAdapter.setOnItemClickListener { _, _, position ->
                        try {
                            if (UiUtils.isFastClick()) {
                                return@setOnItemClickListener
                            }
                            // Exactly one item ends with status 1; every row is redrawn because
                            // the previous selection may be anywhere.
                            for (i in choiceItemList.indices) {
                                if (i == position) {
                                    choiceItemList[i].status = 1
                                } else {
                                    choiceItemList[i].status = 0
                                }
                                singleAdapter.notifyItemChanged(i)
                            }
                            // Stored in the bean's choice_item so the answer remains after the
                            // view moves to another question.
                            val toJson = JsonTools.toJson(choiceItemList)
                            val curQuestion = mQuestionListWithAnswer[currentIndex]
                            curQuestion.choice_item = toJson
                            updateProgress(true)
                        } catch (e: Exception) {
                            LogUtils.log("快速点击了")
                        }
                    }
                }
                // Two-pane question: the title row lists the sub-questions and the answer list
                // shows the parts of the one at headPosition.
                103 -> {
                    UiUtils.show(mBottomCl)
                    UiUtils.hide(mComplexOneRv)
                    UiUtils.hide(mSingleRv)
                    val layoutManager = FlexboxLayoutManager(context)
                    layoutManager.flexWrap = FlexWrap.WRAP
                    layoutManager.flexDirection = FlexDirection.ROW
                    layoutManager.justifyContent = JustifyContent.SPACE_BETWEEN
                    // The second assignment overrides the first, so wrapped rows are packed to the
                    // start.
                    layoutManager.justifyContent = JustifyContent.FLEX_START
                    mComplexTitleRv.layoutManager = layoutManager
                    val complexAdapter = ComplexTitleAdapter()
                    mComplexTitleRv.adapter = complexAdapter

                    // Status 2 marks the sub-question whose parts are on screen. This needs at
                    // least one choice, since index 0 is read outside any try.
                    choiceItemList[0].status = 2
                    complexAdapter.setList(choiceItemList)

                    try {
                        mAnswerRv.layoutManager = LinearLayoutManager(context)
                        // The divider is added only once, because the RecyclerView persists
                        // between questions and each addItemDecoration would stack another.
                        if (mAnswerRv.itemDecorationCount == 0) {
                            mAnswerRv.addItemDecoration(RecycleViewDivider(context,
                                LinearLayoutManager.HORIZONTAL))
                        }
                        mComplexAnswerAdapter = ComplexAnswerAdapter()
                        mAnswerRv.adapter = mComplexAnswerAdapter

                        // Runs after the adapter is created, since changePartOfChoiceItem fills it
                        // with the first sub-question's parts.
                        changePartOfChoiceItem(0)
                        complexAdapter.setOnItemClickListener { adapter, _, position ->
                            if (UiUtils.isFastClick()) {
                                return@setOnItemClickListener
                            }
                            headPosition = position

                            changePart(adapter, headPosition)
                        }
                    } catch (e: Exception) {
                        LogUtils.log("快速点击了")
                    }
                    mComplexAnswerAdapter.setOnItemClickListener { _, _, position ->
                        try {
                            if (UiUtils.isFastClick()) {
                                return@setOnItemClickListener
                            }
                            // After the last sub-question is answered, headPosition equals the
                            // list size, so further taps on the stale answer list are ignored.
                            if (headPosition >= choiceItemList.size) return@setOnItemClickListener
                            // Same exclusive selection as type 102, applied to the current
                            // sub-question's parts.
                            for (i in choiceItemPartList.indices) {
                                if (i == position) {
                                    choiceItemPartList[i].status = 1
                                } else {
                                    choiceItemPartList[i].status = 0
                                }
                                mComplexAnswerAdapter.notifyItemChanged(i)
                            }
                            // The parts go back into the sub-question's items string. That
                            // sub-question is marked answered (1), and the whole list is
                            // re-serialized into the bean.
                            val toJson = JsonTools.toJson(choiceItemPartList)
                            choiceItemList[headPosition].items = toJson
                            choiceItemList[headPosition].status = 1
                            val choiceItemToJson = JsonTools.toJson(choiceItemList)
                            mQuestionListWithAnswer[currentIndex].choice_item =
                                choiceItemToJson
                            // The increment happens when the runnable runs, 270 ms later. With 3
                            // sub-questions, answering index 2 sets headPosition to 3, and
                            // changePart sees 3 >= 3 and requests the next question.
                            Handler().postDelayed({
                                changePart(complexAdapter, ++headPosition)
                            }, 270)
                            // Passing false does nothing; moving on is left to changePart once
                            // headPosition passes the last sub-question.
                            updateProgress(false)
                        } catch (e: Exception) {
                            LogUtils.log("快速点击了")
                        }
                    }
                }
                104 -> {
                    UiUtils.show(mComplexOneRv)
                    UiUtils.hide(mBottomCl)
                    UiUtils.hide(mSingleRv)
                    mComplexOneRv.layoutManager = LinearLayoutManager(context)
                    if (mComplexOneRv.itemDecorationCount == 0) {
                        mComplexOneRv.addItemDecoration(RecycleViewDivider(context,
                            LinearLayoutManager.HORIZONTAL))
                    }
                    // Types 104, 105 and 106 share this row adapter, which receives the type so it
                    // can render accordingly.
                    val complexOneAdapter = ComplexOneAdapter(questionBean.question_type)
                    mComplexOneRv.adapter = complexOneAdapter
                    complexOneAdapter.setList(choiceItemList)
                    // These four radio ids are the ones initComplexOneAdapterClick maps to the
                    // first or second part of a row.
                    complexOneAdapter.addChildClickViewIds(R.id.mRadio0,
                        R.id.mRadio1,
                        R.id.mRadio0_1,
                        R.id.mRadio1_1)
                    initComplexOneAdapterClick(complexOneAdapter,
                        currentIndex,
                        questionBean.question_type)
                }
                105 -> {
                    UiUtils.show(mComplexOneRv)
                    UiUtils.hide(mBottomCl)
                    UiUtils.hide(mSingleRv)
                    mComplexOneRv.layoutManager = LinearLayoutManager(context)
                    if (mComplexOneRv.itemDecorationCount == 0) {
                        mComplexOneRv.addItemDecoration(RecycleViewDivider(context,
                            LinearLayoutManager.HORIZONTAL))
                    }
                    val complexOneAdapter = ComplexOneAdapter(questionBean.question_type)
                    mComplexOneRv.adapter = complexOneAdapter
                    complexOneAdapter.addChildClickViewIds(R.id.mRadio0,
                        R.id.mRadio1,
                        R.id.mRadio0_1,
                        R.id.mRadio1_1)
                    complexOneAdapter.setList(choiceItemList)
                    initComplexOneAdapterClick(complexOneAdapter,
                        currentIndex,
                        questionBean.question_type)
                }
                106 -> {
                    UiUtils.show(mComplexOneRv)
                    UiUtils.hide(mBottomCl)
                    UiUtils.hide(mSingleRv)
                    mComplexOneRv.layoutManager = LinearLayoutManager(context)
                    if (mComplexOneRv.itemDecorationCount == 0) {
                        mComplexOneRv.addItemDecoration(RecycleViewDivider(context,
                            LinearLayoutManager.HORIZONTAL))
                    }
                    val complexOneAdapter = ComplexOneAdapter(questionBean.question_type)
                    mComplexOneRv.adapter = complexOneAdapter
                    complexOneAdapter.setList(choiceItemList)
                    complexOneAdapter.addChildClickViewIds(R.id.mRadio0,
                        R.id.mRadio1,
                        R.id.mRadio0_1,
                        R.id.mRadio1_1)
                    initComplexOneAdapterClick(complexOneAdapter,
                        currentIndex,
                        questionBean.question_type)
                }
            }
        }
    }

    /**
     * Handles radio taps for types 104 to 106. It re-parses the tapped row's parts, selects one of
     * the first two, writes them back into that row, and re-serializes the whole choice list into
     * the current question.
     */
    private fun initComplexOneAdapterClick(
        mComplexOneAdapter: ComplexOneAdapter,
        currentIndex: Int,
        questionType: Int,
    ) {
        mComplexOneAdapter.setOnItemChildClickListener { _, view, position ->
            try {
                val itemParts: MutableList<ChoiceItemPart> =
                    JsonTools.fromJson(choiceItemList[position].items,
                        object : TypeToken<List<ChoiceItemPart>>() {}) as MutableList<ChoiceItemPart>
                // Rows with fewer than two parts are written back unchanged.
                if (itemParts.size > 1) {
                    // mRadio0 and mRadio0_1 select part 0, while mRadio1 and mRadio1_1 select part
                    // 1. The chosen part gets status 1 and the other gets 0.
                    when (view.id) {
                        R.id.mRadio0 -> {
                            itemParts[0].status = 1
                            itemParts[1].status = 0
                        }
                        R.id.mRadio1 -> {
                            itemParts[1].status = 1
                            itemParts[0].status = 0
                        }
                        R.id.mRadio0_1 -> {
                            itemParts[0].status = 1
                            itemParts[1].status = 0
                        }
                        R.id.mRadio1_1 -> {
                            itemParts[1].status = 1
                            itemParts[0].status = 0
                        }
                    }
                }
                val toJson = JsonTools.toJson(itemParts)
                choiceItemList[position].items = toJson
                val curQuestion = mQuestionListWithAnswer[currentIndex]
                curQuestion.choice_item = JsonTools.toJson(choiceItemList)
                // Moves on only when the tapped row is the last: with 4 rows, a tap at position 3
                // gives 3 + 1 == 4 and jumps.
                updateProgress(position + 1 == choiceItemList.size)
            } catch (e: Exception) {
                LogUtils.log("快速点击了")
            }
        }
    }

    private fun updateProgress(isJump: Boolean) {
        if (isJump) {
            // The cast runs inside the delayed runnable, outside the callers' try blocks, so the
            // view's context must be an AssesAnswerQuestionActivity.
            Handler().postDelayed({
                (context as AssesAnswerQuestionActivity).nextQuestion()
            }, 270)
        }
    }

    /**
     * 点击复杂问题 改变右侧问题
     */
    private fun changePart(
        adapter: BaseQuickAdapter<*, *>,
        headPosition: Int
    ) {
        // Here headPosition is the parameter, not the field, so callers pass the index they want
        // shown.
        try {
            // An index past the last sub-question means all have been visited, so the question is
            // finished.
            if (headPosition >= choiceItemList.size) {
                //更新进度
                updateProgress(true)
                return
            }
            changePartOfChoiceItem(headPosition)
            choiceItemList[headPosition].status = 2
            // Every other sub-question gets status 1 if any of its parts is selected, else 0. This
            // also clears the 2 from the one previously shown.
            for (j in choiceItemList.indices) {
                if (j != headPosition) {
                    val unescapeJava =
                        StringEscapeUtils.unescapeJava(choiceItemList[j].items)
                    // The test is textual on the unescaped JSON and matches only the compact form
                    // with no space after the colon.
                    if (unescapeJava.contains("\"status\":1")) {
                        choiceItemList[j].status = 1
                    } else {
                        choiceItemList[j].status = 0
                    }
                }
            }
            // A full refresh, because several titles' statuses may change at once.
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtils.log("快速点击了")
        }
    }

    private fun changePartOfChoiceItem(index: Int) {
        try {
            if (mComplexAnswerAdapter != null) {
                // Parses and shows the parts of choiceItemList[index]. A bad index or unparsable
                // string is logged and leaves the previous parts in place.
                choiceItemPartList = JsonTools.fromJson(
                    choiceItemList[index].items,
                    object : TypeToken<List<ChoiceItemPart>>() {}) as MutableList<ChoiceItemPart>
                mComplexAnswerAdapter.setList(choiceItemPartList)
            }
        } catch (e: Exception) {
            LogUtils.log("快速点击了")
        }
    }
}

/**
 * Binds one two-option row: the item name goes to mChooseTv, and its first two parts go to the
 * radio buttons, each checked when its status is 1.
 */
fun initItem(item: ChoiceItem, mRadio0: RadioButton, mRadio1: RadioButton, mChooseTv: TextView, mAnswerImg: ImageView, questionType:Int) {
    mChooseTv.text = item.choice_name
    val items = JsonTools.fromJson<List<ChoiceItemPart>>(item.items, object : TypeToken<List<ChoiceItemPart>>(){}) as MutableList<ChoiceItemPart>
    // With fewer than two parts, only the label is set, and the radios and image keep whatever
    // they showed before.
    if(items!=null&&items.size>1) {
        // Each radio shows the part's choice, falling back to choice_name when choice is null or
        // empty.
        mRadio0.text = if (TextUtils.isEmpty(items[0].choice)) items[0].choice_name else items[0].choice
        mRadio1.text = if (TextUtils.isEmpty(items[1].choice)) items[1].choice_name else items[1].choice
        val status0 = items[0].status
        val status1 = items[1].status
        // The image is hidden only when it is missing and the type is not 105; for 105 it is
        // always shown, even without an image.
        if (item.image.isNullOrEmpty()&&questionType!=105){
            mAnswerImg.visibility = View.GONE
        }else{
            mAnswerImg.visibility = View.VISIBLE
            ImageUtils.displayNoScaleType(mAnswerImg,item.image)
        }
        // Any status other than 1, including 2, leaves the button unchecked.
        when (status0) {
            0 -> mRadio0.isChecked = false
            1 -> mRadio0.isChecked = true
            else -> mRadio0.isChecked = false
        }

        when (status1) {
            0 -> mRadio1.isChecked = false
            1 -> mRadio1.isChecked = true
            else -> mRadio1.isChecked = false
        }
    }
}
