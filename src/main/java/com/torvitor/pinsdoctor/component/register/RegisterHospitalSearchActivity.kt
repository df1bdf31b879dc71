/*
 * Lets the user type or pick a hospital name and returns it to the caller as the
 * "REGISTER_HOSPITAL" extra with RESULT_OK. build() sets up an input limited to 30 characters, a
 * RecyclerView of search results, and a title-right "确定" button that is enabled only while the
 * input is non-empty. Each non-empty edit stores inputText and queries getHospitalList, and the
 * adapter reads inputText to highlight the match inside each name. Tapping a result or "确定"
 * finishes with the input's text, and the starting value comes from the same extra on the
 * launching intent.
 */
package com.torvitor.pinsdoctor.component.register

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.data.response.hospitalBean
import com.torvitor.pinsdoctor.view.ClearableEditText
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RegisterHospitalSearchActivity : BaseActivity() {

    /**
     * Assigned in build() before any listener that uses it is registered.
     */
    lateinit var adapter: listAdapter
    /**
     * Item clicks look up dataList by adapter position, so this list must be refreshed together
     * with adapter.setList.
     */
    var dataList: MutableList<hospitalBean> = ArrayList()
    /**
     * Holds the last non-empty input, because empty edits do not update it, and convert uses it
     * for highlighting.
     */
    var inputText = ""

    override fun build() {
        setTitle("选择所在医院")
        setTitleRight("确定")
        //输入长度限制
        findViewById<ClearableEditText>(R.id.search_input).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(30))

        findViewById<RecyclerView>(R.id.search_result).layoutManager =
            LinearLayoutManager(context)
        adapter = listAdapter()
        findViewById<RecyclerView>(R.id.search_result).adapter = adapter
        // Sets the button's starting state, disabled for an empty input. The watcher then keeps it
        // in step after every change.
        checkEnable()
        findViewById<ClearableEditText>(R.id.search_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {
                // Empty input sends no request, so the old results stay until the clear listener
                // below empties them.
                if (s.toString().isNotEmpty()) {
                    inputText = s.toString()
                    // Every non-empty change sends a request, and a reply that still matches the
                    // typed text replaces the whole list.
                    searchHospital(s.toString())
                }
                checkEnable()
            }
        })

        findViewById<ClearableEditText>(R.id.search_input).setListener {
            dataList.clear()
            adapter.setList(dataList)
        }

        // Returns whatever is typed, even if it is not one of the listed hospitals.
        setTitleRight {
            setResult(RESULT_OK,
                Intent().putExtra(
                    "REGISTER_HOSPITAL",
                    findViewById<ClearableEditText>(R.id.search_input).text.toString()
                )
            )
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            findViewById<ClearableEditText>(R.id.search_input).setText(dataList[position].hospital_name)
            findViewById<ClearableEditText>(R.id.search_input).setSelection(
                dataList[position].hospital_name?.length ?: 0
            )
            setResult(RESULT_OK,
                Intent().putExtra(
                    "REGISTER_HOSPITAL",
                    findViewById<ClearableEditText>(R.id.search_input).text.toString()
                )
            )
            finish()
        }

        val hospital = intent.getStringExtra("REGISTER_HOSPITAL")
        // This runs after the watcher is registered, so a prefilled name starts a search right
        // away. A missing extra gives empty text and sends no request.
        findViewById<ClearableEditText>(R.id.search_input).setText(hospital)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_hospital
    }

    private fun checkEnable() {
        // The enabled flag and the colour are changed together, so the button always looks the way
        // it behaves.
        if (findViewById<ClearableEditText>(R.id.search_input).text.toString().isNotEmpty()) {
            titleRightView.isEnabled = true
            titleRightView.setTextColor(resources.getColor(R.color.C_3072F6))
        } else {
            titleRightView.setTextColor(resources.getColor(R.color.C_626466))
            titleRightView.isEnabled = false
        }
    }

    private fun searchHospital(det: String) {
        val params = newParam().addParam("hospital_name", det)
        Ant.fly(this, apiService.getHospitalList(params), object : Callback<List<hospitalBean>>() {
            override fun onSuccess(data: List<hospitalBean>?) {
                // Replies to earlier queries are dropped. For example, if "北" is sent and the user
                // then types "北京", the reply for "北" no longer matches the input and is ignored.
                if (det != findViewById<ClearableEditText>(R.id.search_input).text.toString()) {
                    return
                }
                dataList.clear()
                // A null reply still clears the list, so the screen shows no results.
                if (data != null) {
                    dataList.addAll(data)
                }
                adapter.setList(dataList)
            }
        })
    }

    inner class listAdapter :
        BaseQuickAdapter<hospitalBean, BaseViewHolder>(R.layout.item_search_hospital) {

        override fun convert(holder: BaseViewHolder, item: hospitalBean) {
            val hospitalName =
                holder.getView<TextView>(R.id.item_hospital_name)
            val name = item.hospital_name
            // The plain name is set first on every bind, so a recycled row never keeps an older
            // highlight.
            hospitalName.text = name
            // An input that is only whitespace produces no highlight.
            if (inputText.trim().isEmpty()) {
                return
            }
            if (!name.contains(inputText)) return
            // Only the first occurrence is coloured. For example, with "协和医院" and inputText "协和",
            // startIndex is 0 and lastIndex is 2, so characters 0 to 1 turn red.
            val startIndex = name.indexOf(inputText)
            val lastIndex = startIndex + inputText.length
            if (lastIndex == 0 || startIndex == -1) {
                return
            }
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(name)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4E3A")), startIndex, lastIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            hospitalName.text = spannableStringBuilder

        }
    }
}
