/*
 * Lets the user pick one medicine from the server's list and hands it back to the caller's
 * onActivityResult. Every search re-reads the excluded ids and replaces the whole list, including
 * the empty search run at start and on clearing the box.
 */
package com.torvitor.pinsdoctor.component.prescription

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvitor.base.recyclerview.BaseRecyclerAdapter
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.prescription.viewmodel.MedicineDataBinder
import com.torvitor.pinsdoctor.component.prescription.viewmodel.MedicineListBean
import com.torvitor.pinsdoctor.support.http.ParamMap

import kotlinx.android.synthetic.main.activity_search_medicine.*

/**
 * Searches medicine/list by name and returns the tapped medicine as EXTRA_MEDICINE with RESULT_OK.
 * Medicines already on the prescription (the ids passed in) are left out of the results.
 */
class SearchMedicineActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivityForResult(activity: Activity, addedIds: IntArray?) {
            val intent = Intent(activity, SearchMedicineActivity::class.java)
            // Reusing AddMedicineActivity's extra key and request code means the result comes back
            // under REQUEST_ADD_MEDICINE. A null addedIds excludes nothing.
            intent.putExtra(AddMedicineActivity.EXTRA_ADDED_MEDICINE_IDS, addedIds)
            activity.startActivityForResult(intent, AddMedicineActivity.REQUEST_ADD_MEDICINE)
        }
    }

    private val binder = MedicineDataBinder()
    private val adapter = BaseRecyclerAdapter(binder)

    override fun getLayoutId(): Int = R.layout.activity_search_medicine

    override fun build() {
        setTitle("选择药品")
        mMedicineRv.layoutManager = LinearLayoutManager(context)
        mMedicineRv.adapter = adapter
        // The tapped bean goes back as a Serializable extra under "EXTRA_MEDICINE" and the screen
        // closes at once, so each visit returns at most one medicine.
        binder.onItemClickListener = com.torvitor.base.recyclerview.OnItemClickListener { bean, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_MEDICINE", bean))
            finish()
        }
        mSearchBar.setHint("请输入药品名称")
        mSearchBar.setConfirmListerner { search(it) }
        mSearchBar.setClearTextListener { search("") }
        search("")
    }

    private fun search(name: String) {
        val added = intent.getIntArrayExtra(AddMedicineActivity.EXTRA_ADDED_MEDICINE_IDS) ?: IntArray(0)
        ant.run(apiService.getMedicineList(ParamMap().addParam("name", name)), object : Callback<List<MedicineListBean>>() {
            override fun onSuccess(data: List<MedicineListBean>) {
                // Results whose goods_id was passed in are dropped. For example, with ids [12] and
                // results 12 and 15 only 15 shows; when every result is dropped, the empty hint
                // appears.
                val list = data.filter { it.goods_id !in added }
                mNothingTv.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                adapter.setDataList(list.toMutableList())
                adapter.notifyDataSetChanged()
            }
        })
    }
}
