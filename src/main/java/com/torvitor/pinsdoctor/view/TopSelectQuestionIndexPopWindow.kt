/*
 * Shows a full-screen popup with a grid of question indices, seven per row, with the current index
 * passed to GridAdapter.setIndex. The init block builds the whole popup when the object is
 * constructed, so the adapter exists before any public method is called. setQuestionListWhitAnswer
 * then moves the current index and redraws the grid. showPopupWindow pins the popup to the
 * top-left of the parent's window at a vertical offset. Tapping the rv_content area dismisses it.
 */
package com.torvitor.pinsdoctor.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.business.QuestionBean

class TopSelectQuestionIndexPopWindow(
    private val context: Activity,
    questionList: List<QuestionBean>,
    currentIndex: Int
) : PopupWindow() {

    //question's list
    var mQuestionList = questionList

    private var mCurrentIndex = currentIndex
    private var popView: View? = null
    /**
     * Assigned inside initPopupWindow during construction, so it is initialised before callers can
     * reach setQuestionListWhitAnswer.
     */
    lateinit var adapter: GridAdapter

    fun setQuestionListWhitAnswer(questionList: List<QuestionBean>, currentIndex: Int) {
        mQuestionList = questionList
        this.mCurrentIndex = currentIndex
        adapter?.let {
            adapter.setIndex(mCurrentIndex)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initPopupWindow() {
        val inflater =
            context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popView =
            inflater.inflate(R.layout.window_top_select_question_index, null)
        val rv_index = popView?.findViewById<RecyclerView>(R.id.rv_index)
        // Seven columns, so for example 20 questions fill rows of 7, 7 and 6.
        rv_index?.layoutManager = GridLayoutManager(context, 7)
        adapter = GridAdapter(context, mQuestionList)
        adapter.setIndex(mCurrentIndex)
        rv_index?.adapter = adapter
        popView?.findViewById<RelativeLayout>(R.id.rv_content)?.setOnClickListener {
            dismiss()
        }

        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the popup take key events such as back.
        isFocusable = true
    }

    override fun setContentView(contentView: View?) {
        super.setContentView(contentView)
    }

    fun showPopupWindow(parent: View, y: Int) {
        // x is fixed at 0 and y is a pixel offset measured down from the top of the window;
        // update() then applies the size and focus settings.
        showAtLocation(parent, Gravity.TOP or Gravity.LEFT, 0, y)
        update()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mQuestionList and
     * mCurrentIndex are already set when initPopupWindow reads them; moving this block above them
     * would break that.
     */
    init {
        initPopupWindow()
    }
}
