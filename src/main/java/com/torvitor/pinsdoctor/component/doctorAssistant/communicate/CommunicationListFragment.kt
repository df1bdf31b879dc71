/*
 * Shows one page of the communication tabs. Status 0 asks the server for the doctors linked to the
 * current userId and lists them in a RecyclerView. Any other status shows the empty placeholder
 * without making a request. build() sets up the list, loads once, and loads again on each
 * pull-to-refresh.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.communicate

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvitor.network.Callback
import com.torvitor.pinsdoctor.network.RetrofitTools
import com.torvitor.pinsdoctor.R
import com.torvitor.pinsdoctor.base.BaseFragment
import com.torvitor.pinsdoctor.component.doctorAssistant.business.DoctorListBean
import com.torvitor.pinsdoctor.utils.ImageUtils
import com.torvitor.pinsdoctor.utils.UiUtils
import com.torvitor.pinsdoctor.utils.ViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CommunicationListFragment(val status:Int): BaseFragment() {


    override fun getLayoutId(): Int = R.layout.fragment_communication_list

    /**
     * This list backs the adapter. Each load that returns a list replaces all of its contents;
     * nothing is ever appended.
     */
    var dataList: ArrayList<DoctorListBean> = ArrayList()


    override fun build() {
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
                LinearLayoutManager(context)
        // adapter is a property set when the fragment is constructed, so it already exists here
        // before any data arrives.
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        loadData(status)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData(status)
        }
    }
    /**
     * Only status 0 makes a request; any other value, such as 1 from the tab host, goes to the
     * patient placeholder.
     */
    fun loadData(status:Int){
        if(status == 0)
            //这个是医生
            loadData()
        else
            loadData1()
    }

    /**
     * This makes no request: it always shows the empty view with its message and stops the refresh
     * indicator straight away.
     */
    private fun loadData1(){
        UiUtils.hide(requireView().findViewById<RecyclerView>(R.id.recycleView))
        UiUtils.show(requireView().findViewById<TextView>(R.id.text_nothing))
        UiUtils.show(requireView().findViewById<ImageView>(R.id.image))
        requireView().findViewById<TextView>(R.id.text_nothing).setText("暂无患者")
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData() {
        val map = newParam()
        // The request sends userId as its only parameter, under the key doctor_assistant.
        map.addParam("doctor_assistant",userId)
        ant?.run(RetrofitTools.createApi(com.torvitor.pinsdoctor.network.APIService::class.java).getDoctorList(map),object : Callback<List<DoctorListBean>>(){
            override fun onSuccess(data: List<DoctorListBean>?) {
                // A null body changes nothing, so the old rows and view visibility stay as they
                // were. An empty list swaps the RecyclerView for the placeholder and still clears
                // dataList below.
                data?.apply {
                    if(isEmpty()){
                        UiUtils.hide(requireView().findViewById<RecyclerView>(R.id.recycleView))
                        UiUtils.show(requireView().findViewById<TextView>(R.id.text_nothing))
                        UiUtils.show(requireView().findViewById<ImageView>(R.id.image))
                        requireView().findViewById<TextView>(R.id.text_nothing).setText("暂无医生")
                    }else{
                        UiUtils.show(requireView().findViewById<RecyclerView>(R.id.recycleView))
                        UiUtils.hide(requireView().findViewById<TextView>(R.id.text_nothing))
                        UiUtils.hide(requireView().findViewById<ImageView>(R.id.image))
                    }
                    // The whole list is replaced in one step, so a full notifyDataSetChanged is
                    // used instead of item-level notifications; that is why the lint warning is
                    // suppressed above.
                    dataList.clear()
                    dataList.addAll(this)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onComplete() {
                // The refresh indicator is stopped here, after the request has completed, and not
                // in onSuccess.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }

        })

    }

    /**
     * The adapter reads dataList directly, so changes to that list only appear on screen after a
     * notify call.
     */
    val adapter: RecyclerView.Adapter<ViewHolder> = object : RecyclerView.Adapter<ViewHolder>(){
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(context).inflate(
                            R.layout.item_communication_list, parent,
                            false
                    )
            )
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            dataList[position]?.run {
                ImageUtils.displayRound(holder.get(R.id.doctor_icon), doctor_avatar, R.drawable.icon_default_doctor)
                holder.get<TextView>(R.id.doctor_name).text = doctor_name.toString()
                val position = holder.get<TextView>(R.id.position)
                val hospital_name = holder.get<TextView>(R.id.hospital_name)
                if (professional_title!=null){
                    position.text = professional_title.toString()
                }else{
                    position.text = " "
                }
                if (this.hospital_name!=null){
                    hospital_name.text = this.hospital_name.toString()
                }else{
                    hospital_name.text = " "
                }
                // The listener is set again on every bind, so a recycled row always opens the
                // doctor it currently shows, with doctor_id passed under the extra key doctor_id.
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, AssistantDoctorDetailActivity::class.java)
                    intent.putExtra("doctor_id",doctor_id)
                    startActivity(intent)
                }
            }
        }

    }

}
