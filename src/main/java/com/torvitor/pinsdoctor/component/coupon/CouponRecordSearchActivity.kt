/*
 * Searches coupon records by patient name and lists the matches in a paged RecyclerView. Each text
 * change stores the query in mSearchString; when the query is non-empty, loadData fetches a first
 * page. Pull-to-refresh also fetches a first page, and load-more asks for the page after the last
 * loaded record's createdate. loadData and the adapter share dataList, which is replaced on
 * refresh and appended to on load-more. Responses that arrive after the query has changed are
 * discarded, so a slow earlier search cannot overwrite newer results.
 */
package com.torvitor.pinsdoctor.component.coupon

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvitor.base_common.utils.DateFormatUtils
import com.torvitor.base_common.utils.MoneyFormat
import com.torvitor.network.Ant
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseActivity
import com.torvitor.pinsdoctor.component.coupon.business.CouponRecordBean
import com.torvitor.pinsdoctor.utils.FormatUtils
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

    class CouponRecordSearchActivity : BaseActivity() {
        override fun getLayoutId(): Int {
            return R.layout.activity_coupon_record_search
        }
    
        override fun build() {
            findViewById<TextView>(R.id.cancelTv).setOnClickListener {
                finish()
            }
            findViewById<ImageView>(R.id.clearImg).setOnClickListener {
                findViewById<EditText>(R.id.searchEt).setText("")
            }
            // Opens the keyboard on the search field as soon as the screen is built.
            UiUtils.showInputMethod(context, findViewById(R.id.searchEt))
    
    
            // The list ends this setup INVISIBLE and the empty-result view GONE, so nothing shows
            // until the first non-empty query. The text watcher then makes the list visible.
            findViewById<LinearLayout>(R.id.mNothingRv).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            val decoration = MarginDividerItemDecoration(context, RecyclerView.VERTICAL)
            findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
    
    
            findViewById<EditText>(R.id.searchEt).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }
    
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    mSearchString = s.toString()
    
                    // Clearing the field empties dataList and hides both the clear icon and the
                    // list, and no request is sent. The empty-result view is left as the last
                    // response set it.
                    if (mSearchString.isNullOrEmpty()) {
                        dataList.clear()
                        mAdapter.notifyDataSetChanged()
                        findViewById<ImageView>(R.id.clearImg).visibility = View.INVISIBLE
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
                    } else {
                        findViewById<ImageView>(R.id.clearImg).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
    
                    }
    
                    if (!mSearchString.isNullOrEmpty()) {
                        // Every keystroke that leaves text sends a fresh first-page request;
                        // answers to earlier requests are later dropped by the query check in
                        // onSuccess.
                        loadData(null, true)
                    }
                }
    
                override fun afterTextChanged(editable: Editable) {
                }
    
            })
    
            // Only the search action hides the keyboard, and returning true consumes every editor
            // action. The search itself already runs from the text watcher, not from this action.
            findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UiUtils.hideInputMethod(context, findViewById(R.id.searchEt))
                }
                true
            }
    
            findViewById<SmartRefreshLayout>(R.id.smartRl).setOnRefreshListener {
                loadData(null, true)
            }
    
            // Cursor paging: the createdate of the last record in dataList marks where the next
            // page starts. With an empty list there is nothing to page from, so the load-more
            // indicator is stopped at once.
            findViewById<SmartRefreshLayout>(R.id.smartRl).setOnLoadMoreListener {
                if (dataList.size > 0) {
                    loadData(dataList[dataList.size - 1].createdate, refresh = false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartRl).finishLoadMore()
                }
            }
    
            hideToolbar()
        }
    
    
        /**
         * Shared by the adapter and loadData. Every change to it in this class is followed by
         * notifyDataSetChanged, so the item count stays in step.
         */
        private var dataList = ArrayList<CouponRecordBean>()
        val mAdapter: RecyclerView.Adapter<ViewHolder> =
            object : RecyclerView.Adapter<ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                    return ViewHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_coupon_record,
                            parent,
                            false
                        )
                    )
                }
    
                override fun getItemCount(): Int {
                    return dataList.size
                }
    
                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                    val data = dataList[position]
                    ImageUtils.displayRound(
                        holder.get(R.id.patientImg) as ImageView,
                        data.patient_avatar,
                        R.drawable.icon_default_patient
                    )
                    holder.setText(R.id.nameTv, data.patient_name)
                    holder.setText(R.id.dateTv, DateFormatUtils.format(data.receive_time))
    
                    // Whole-yuan prices drop the ".00" suffix
                    val price = MoneyFormat.fenToYuan(data.special_price).toString()
                    // special_price is in fen. When it divides evenly by 100, the last three
                    // characters of the converted string are cut off; otherwise FormatUtils
                    // formats the amount. Example: 500 takes the cut branch, while 1250 (1250 %
                    // 100 = 50) takes the FormatUtils branch.
                    var fen = if ( data.special_price % 100 == 0){
                        price.substring(0,price.length - 3)
                    } else {
                        FormatUtils.getMoneyFormatTwoSymbol(data.special_price)
                    }
    
                    val textView = holder.get(R.id.priceTv) as TextView
                    // Type 1 shows the price to pay and type 2 the amount taken off; for any other
                    // type, this method leaves the price text unset.
                    if (data.type == 1){
                        textView.text = "只需付 $fen 元"
                    } else if (data.type == 2){
                        textView.text = "减 $fen 元"
    
                    }
                    val textView2 = holder.get(R.id.typeTv) as TextView
                    textView2.text = data.name
                }
            }
    
        /**
         * The latest text of the search field, null until the first change. loadData reads it both
         * to build the request and to detect stale responses.
         */
        private var mSearchString: String? = null
        private fun loadData(createdate: Long?, refresh: Boolean) {
            // Captured when the request is made, so onSuccess can tell whether the user has typed
            // since.
            val query = mSearchString
            // The page size is fixed at 10. createdate is null for a first page and the last
            // loaded record's time for later pages.
            val param = newParam().addParam("produce_id", userId)
                .addParam("patient_name", mSearchString)
                .addParam("size", 10)
                .addParam("createdate", createdate)
            Ant.fly(context, apiService.getCouponRecordList(param),
                object : Callback<List<CouponRecordBean>>() {
                    override fun onSuccess(response: List<CouponRecordBean>?) {
                        // A stale response returns here, before it touches dataList or any view.
                        if (query != mSearchString) return
                        if (response != null) {
                            if (refresh) {
                                // On refresh, an empty result swaps the list for the empty-result
                                // view and a non-empty one swaps back. In both cases dataList is
                                // replaced as a whole.
                                if (response.isEmpty()) {
                                    findViewById<LinearLayout>(R.id.mNothingRv).visibility =
                                        View.VISIBLE
                                    findViewById<RecyclerView>(R.id.recyclerView).visibility =
                                        View.GONE
                                } else {
                                    findViewById<LinearLayout>(R.id.mNothingRv).visibility =
                                        View.GONE
                                    findViewById<RecyclerView>(R.id.recyclerView).visibility =
                                        View.VISIBLE
                                }
                                dataList.clear()
                                dataList.addAll(response)
                                mAdapter.notifyDataSetChanged()
                            } else {
    
                                // Load-more always shows the list and appends to it, even when the
                                // returned page is empty.
                                findViewById<LinearLayout>(R.id.mNothingRv).visibility =
                                    View.GONE
                                findViewById<RecyclerView>(R.id.recyclerView).visibility =
                                    View.VISIBLE
                                dataList.addAll(response)
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                        // Example: a load-more that returns 0 records adds nothing and shows the
                        // no-more-data toast, while a refresh that returns 0 shows the
                        // empty-result view instead.
                        if (!refresh && response != null && response.size == 0) {
                            UiUtils.showToast(context, "没有更多数据了")
                        }
                    }
    
                    override fun onComplete() {
                        // The refresh flag passed to loadData decides which SmartRefreshLayout
                        // animation to end.
                        if (refresh) {
                            findViewById<SmartRefreshLayout>(R.id.smartRl).finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.smartRl).finishLoadMore()
                        }
                    }
                })
        }
    
        override fun onPause() {
            super.onPause()
            // Hides the keyboard from whichever view has focus when the screen goes to the
            // background.
            UiUtils.hideInputMethod(context, currentFocus)
        }
    
    
    }
