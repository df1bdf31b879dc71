/*
 * Lets the user pick a medicine name, either from a server list searched as they type or as free
 * text, and returns it as an activity result with name and unit extras. initView wires the field,
 * buttons and list. Each text change sends a query whose reply refills medicineNameList. The
 * adapter reads that list together with searchText to highlight matches, and initData fetches the
 * unfiltered list once at start.
 */
package com.torvitor.pinsdoctor.component.patient.assess

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.patient.assess.business.MedicineNameBean
import com.torvitor.pinsdoctor.support.http.ParamMap
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder

import kotlinx.android.synthetic.main.activity_medicine_list.*

class MedicineListActivity : BaseActivity() {
    // Backing list for the adapter. Each search response replaces its contents, except one whose
    // query is no longer the current text.
    private var medicineNameList: ArrayList<MedicineNameBean> = ArrayList()
    // Set once a scroll has hidden the keyboard, so later scroll-state changes skip hiding it
    // again; typing or tapping the field clears it.
    private var hide: Boolean = false
    // The current field text: onTextChanged updates it, search replies compare against it and
    // onBindViewHolder highlights it.
    private var searchText: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_medicine_list
    }

    override fun build() {
        setTitle("所服药物名称")
        initView()
        initData()
    }

    private fun initView() {
        medicine_name_et.requestFocus()
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
        // Caps the name at 20 characters, which also bounds each search query.
        medicine_name_et.filters = arrayOf(InputFilter.LengthFilter(20))
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!hide) {
                    UiUtils.hideInputMethod(context, recyclerView)
                    hide = true
                }
            }
        })
        clear_btn.setOnClickListener {
            medicine_name_et.setText("")
        }
        // Returns the typed text as a free-form name with the unit fixed to 片, unlike list picks,
        // which pass the entry's own unit.
        sure_button.setOnClickListener {
            val intent2 = Intent()
            intent2.putExtra("name", medicine_name_et.text.toString())
            intent2.putExtra("unit", "片")
            setResult(4, intent2)
            finish()
        }
        // Must come after setOnClickListener, which makes the view clickable again; the button
        // stays disabled until the field has text.
        sure_button.isClickable = false
        medicine_name_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchText = s.toString()
                hide = false
                // Empty text hides the clear button and greys out and disables confirm; any text
                // shows the button and enables confirm.
                if (searchText.isEmpty()) {
                    clear_btn.visibility = View.INVISIBLE
                    sure_button.isClickable = false
                    sure_button.setTextColor(resources.getColor(R.color.C_BABABD))
                } else {
                    clear_btn.visibility = View.VISIBLE
                    sure_button.isClickable = true
                    sure_button.setTextColor(resources.getColor(R.color.C_3072F6))
                }
                // Each reply overwrites the list, unless the text has changed since its query was
                // sent. An empty reply swaps the list for mNothingTv.
                val query = searchText
                Ant.fly(
                    context, apiService.getMedicineListByName(ParamMap().addParam("name", query)),
                    object : Callback<List<MedicineNameBean>>() {
                        override fun onSuccess(medicineNameBeanList: List<MedicineNameBean>) {
                            if (query != searchText) return
                            if (medicineNameBeanList.isEmpty()) {
                                mNothingTv.visibility = View.VISIBLE
                                recycler_view.visibility = View.GONE
                            } else {
                                mNothingTv.visibility = View.GONE
                                recycler_view.visibility = View.VISIBLE
                            }
                            medicineNameList.clear()
                            medicineNameList.addAll(medicineNameBeanList)
                            adapter.notifyDataSetChanged()
                        }
                    }
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        medicine_name_et.setOnClickListener {
            hide = false
        }
    }

    // Loads the unfiltered list by querying with an empty name. Its reply is ignored once the
    // user has typed, and otherwise replaces the list.
    private fun initData() {
        // Unlike the search reply, this one leaves mNothingTv and the list's visibility unchanged.
        Ant.fly(
            context, apiService.getMedicineListByName(ParamMap().addParam("name", "")),
            object : Callback<List<MedicineNameBean>>() {
                override fun onSuccess(medicineNameBeanList: List<MedicineNameBean>) {
                    if (searchText.isNotEmpty()) return
                    medicineNameList.clear()
                    medicineNameList.addAll(medicineNameBeanList)
                    adapter.notifyDataSetChanged()
                }
            }
        )
    }

    // Initialised when the activity is constructed, so it exists before initView attaches it; it
    // reads medicineNameList and searchText at bind time rather than holding copies.
    var adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_text, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {
                val bean = medicineNameList[position]
                val name = bean.name!!
                // linkArray[0] is the part of the name before the first match, so its length is
                // where the highlight starts; for 阿司匹林 and 司匹 that is 1, giving a span over
                // characters 1 to 3.
                val linkArray = name.split(searchText).toTypedArray()
                val ss = SpannableString(name)
                if (name.contains(searchText)) {
                    ss.setSpan(
                        ForegroundColorSpan(Color.parseColor("#3072F6")),
                        linkArray[0].length,
                        linkArray[0].length + searchText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.setText(R.id.tv, ss)
                // Picking a row returns that entry's own name and unit with the same result code
                // as the confirm button.
                holder.itemView.setOnClickListener {
                    val intent2 = Intent()
                    intent2.putExtra("name", medicineNameList[position]?.name)
                    intent2.putExtra("unit", medicineNameList[position]?.unit)
                    setResult(4, intent2)
                    finish()
                }

            } catch (e: Exception) {
                holder.setText(R.id.tv, SpannableString(""))
                holder.itemView.setOnClickListener(null)
                UiUtils.showToast(context, "数据解析出错")
            }
        }

        override fun getItemCount(): Int {
            return medicineNameList.size
        }
    }
}
