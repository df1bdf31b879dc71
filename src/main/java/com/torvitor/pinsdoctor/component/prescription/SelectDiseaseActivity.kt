/*
 * Shows a searchable list of diseases and returns the one the user picks to the calling activity.
 * build wires the list, search bar and back button, then loads the full list. Each search calls
 * initData, which replaces mDiseaseList in its success callback and refreshes the adapter. The
 * adapter colours the first match of searchText in each row, and a row tap sends its code and name
 * back as the result before finishing.
 */
package com.torvitor.pinsdoctor.component.prescription

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.prescription.viewmodel.DiseaseInfo
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.torvitor.pinsdoctor.view.SearchBar
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider

class SelectDiseaseActivity : BaseActivity() {
    /**
     * Owned by this activity and shared with the adapter; it is only replaced wholesale in
     * initData's success callback.
     */
    val mDiseaseList = mutableListOf<DiseaseInfo>()
    override fun getLayoutId(): Int =
        R.layout.activity_select_disease

    override fun build() {
        hideToolbar()
        val mDiseaseRv = findViewById<RecyclerView>(R.id.mDiseaseRv)
        mDiseaseRv.layoutManager = LinearLayoutManager(context)
        mDiseaseRv.addItemDecoration(RecycleViewDivider(context, 0))
        mDiseaseRv.adapter = adapter
        // An empty name loads the unfiltered list on entry.
        initData("")
        findViewById<ImageView>(R.id.mLeftImg).setOnClickListener {
            onBackPressed()
        }
        findViewById<SearchBar>(R.id.mSearchBar).run {
            searchEt.hint = "请输入疾病名称"
            // An empty confirmed query reloads everything and clears the highlight; otherwise the
            // query both filters the request and becomes the highlighted text.
            setConfirmListerner {
                if (it.isEmpty()) {
                    initData("")
                    searchText = ""
                } else {
                    initData(it)
                    searchText = it
                }

            }
            setClearTextListener {
                initData("")
                searchText = ""
            }
        }

    }

    /**
     * Read at bind time, so rows are highlighted with whatever query is current when they are
     * drawn.
     */
    private var searchText = ""
    /**
     * An empty name sends no parameters; otherwise the name goes under the "disease" key. Nothing
     * is handled on failure, so the list keeps its previous contents.
     */
    private fun initData(diseaseName: String) {
        ant.run(
            (if (diseaseName.isEmpty()) {
                apiService.getDiseaseAll(emptyMap())
            } else {
                apiService.getDiseaseAll(mapOf("disease" to diseaseName))

            }),
            object : Callback<List<DiseaseInfo>>() {
                override fun onSuccess(data: List<DiseaseInfo>) {
                    // Clear then addAll keeps the same list instance the adapter reads.
                    mDiseaseList.clear()
                    mDiseaseList.addAll(data)
                    adapter.notifyDataSetChanged()
                }
            })

    }


    /**
     * Reads mDiseaseList for both item count and row content, so it stays in step with each
     * reload.
     */
    val adapter = object : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(
                layoutInflater.inflate(
                    R.layout.item_select_disease,
                    parent,
                    false
                )
            )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {
                // A null displayName is shown as an empty row.
                val diseaseName = mDiseaseList[position].displayName ?: ""
                // 高亮显示搜索关键字
                val arrays = diseaseName.split(searchText)
                // Example: name "肺炎" with searchText "炎" splits into ["肺", ""], so the span covers
                // index 1 to 2.
                val stringSpan = SpannableString(diseaseName)
                // More than one piece means the query occurs in the name; the span covers only its
                // first occurrence.
                if (arrays.size > 1) {
                    stringSpan.setSpan(
                        ForegroundColorSpan(Color.parseColor("#3072F6")),
                        arrays[0].length,
                        arrays[0].length + searchText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.setText(R.id.tv_medicine_info, stringSpan)
                holder.itemView.setOnClickListener {
                    val intent = Intent()
                    // The code and name come from the list as it is at tap time, looked up by the
                    // bound position.
                    intent.putExtra("disease_code", mDiseaseList[position].code)
                    intent.putExtra("disease_name", mDiseaseList[position].displayName)
                    // Result code 102 with the disease_code and disease_name extras is what the
                    // caller receives.
                    setResult(102, intent)
                    finish()
                }
            } catch (e: Exception) {
            }
        }

        override fun getItemCount(): Int =
            mDiseaseList.size
    }
}
