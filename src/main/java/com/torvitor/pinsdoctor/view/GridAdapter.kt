/*
 * Renders a grid of numbered question buttons and styles each one by state. The position held in
 * mCurrentIndex is shown as selected. Every other question is shown as answered or unanswered,
 * judged by searching its choice_item JSON text for "status":1. The host passes the current
 * position in through setIndex and receives taps through the callback given to setListener, which
 * must be set before the first tap because mListen is lateinit. setIndex only stores the value, so
 * the host must also have the adapter rebind for the change to appear.
 */
package com.torvitor.pinsdoctor.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.component.patient.assess.business.ChoiceItem
import com.torvitor.pinsdoctor.component.patient.business.QuestionBean
import com.torvitor.pinsdoctor.utils.LogUtils
import com.torvitor.utils.JsonTools
import org.apache.commons.lang3.StringEscapeUtils

class GridAdapter(var context: Context, var QuestionList: List<QuestionBean>) :
    RecyclerView.Adapter<GridAdapter.MyViewHolder>() {
    /**
     * Invoked with the tapped adapter position; stays uninitialised until setListener runs.
     */
    lateinit var mListen:(Int)->Unit
    /**
     * Zero-based position drawn in the selected style; defaults to the first question.
     */
    var mCurrentIndex=0
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_question_select_index, parent, false)
        return MyViewHolder(view)
    }

    fun setIndex(index:Int){
        mCurrentIndex=index
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Labels are one-based, so position 0 shows "1".
        holder.tv_index.text = (position + 1).toString() + ""
        if (mCurrentIndex==position){
            showState(2,holder)//选中状态
        }else{
            val choice_items = QuestionList.get(position).choice_item//json字符串
            val questionType = QuestionList.get(position).question_type
            try {
                when (questionType){
                    // For these types every choice must carry "status":1 to count as answered;
                    // with two choices where only the first has it, the loop reaches the second
                    // and switches to state 0.
                    103,104,105->{
                        // Answered is applied first and overwritten only when some choice lacks
                        // the marker, so an empty choice list stays answered.
                        showState(1,holder)
                        // Both the parse and the cast can throw, which the catch below turns into
                        // the unanswered state.
                        var items = JsonTools.fromJson(choice_items, object : TypeToken<List<ChoiceItem>>() {}) as MutableList<ChoiceItem>
                        // 只要有一项不含 "status":1 就按未答显示
                        for (item in items){
                            // Each item's text is unescaped first so that an escaped \"status\":1
                            // matches the plain search.
                            var string = StringEscapeUtils.unescapeJava(item.items)
                            if (!string.contains("\"status\":1")){
                                showState(0,holder)
                                break
                            }
                        }
                    }
                    else ->{
                        // Other types count as answered if "status":1 appears anywhere in the
                        // whole unescaped string.
                        var string = StringEscapeUtils.unescapeJava(choice_items)
                        if (string.contains("\"status\":1")) {
                            showState(1,holder)//已答状态
                        }else{
                            showState(0,holder)//默认状态
                        }
                    }
                }
            }catch (e:Exception){
                // Reached on any exception from parsing, casting or unescaping; the question is
                // then drawn as unanswered instead of failing the bind.
                LogUtils.log("快速点击了")
                showState(0,holder)
            }
        }

        // The listener is set again on each bind so it captures the position of the row now shown.
        holder.tv_index.setOnClickListener {
            mListen.invoke(position)
        }
    }

    /**
     * Maps 0 to unanswered, 1 to answered and 2 to selected; any other value gets the unanswered
     * look.
     */
    private fun showState(states:Int,holder: MyViewHolder){
        when(states){
            0->{//为答
                holder.tv_index.setBackgroundResource(R.drawable.corner_5_e8eqed)
                holder.tv_index.setTextColor(context.resources.getColor(R.color.C_313233))
            }
            1->{//已答
                holder.tv_index.setBackgroundResource(R.drawable.corner_5_e6eeff)
                holder.tv_index.setTextColor(context.resources.getColor(R.color.C_3072F6))
            }
            2->{//选中
                holder.tv_index.setBackgroundResource(R.drawable.corner_5_3072f6)
                holder.tv_index.setTextColor(context.resources.getColor(R.color.C_ffffff))
            }
            else->{//为答
                holder.tv_index.setBackgroundResource(R.drawable.corner_5_e8eqed)
                holder.tv_index.setTextColor(context.resources.getColor(R.color.C_313233))
            }
        }
    }

    override fun getItemCount(): Int {
        return QuestionList.size
    }

     class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_index: TextView = itemView.findViewById<TextView>(R.id.tv_index)
    }

    fun setListener(listener: (Int) -> Unit){
        mListen=listener
    }
}
