/*
 * Shows a paged list of remote-control report records for one patient inside a pull-to-refresh
 * layout, using a patient id taken from the intent. build wires the refresh and load-more gestures
 * and installs the adapter. It then either hides the list when no patient id was passed or fetches
 * the first page. loadData replaces the list, while LoadMore appends to it, adding the createdate
 * of the last loaded record as an extra query parameter. Both pass a request builder, a result
 * handler and a completion hook to the base class's sendRequset. Each row opens a detail screen
 * carrying its record.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlRecord;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.listerner.CommonCallback;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 远程程控列表
 */
public class RemotectrlRecordListActivity extends BaseRecyclerViewActivity<RemotectrlRecord> {
    /**
     * Intent extra key for the patient's integer id; build reads it with a default of 0 when the
     * extra is absent.
     */
    public static final String P_PATIENT = "P_PATIENT";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyText)
    TextView emptyText;

    /**
     * Patient id sent as user_id in every request; 0 means none was given, and build then hides
     * the list and sends no request at all.
     */
    int getUser_real_id = 0;

    /**
     * Row date pattern: year/month/day, the weekday name in the default locale, then hour without
     * zero padding and two-digit minutes, so nine o'clock five prints as 9:05, not 09:05. Only
     * buildAdapterView uses it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd E H:mm");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    protected void build() {
        setTitle("远程程控报告");

        getUser_real_id = getIntent().getIntExtra(P_PATIENT, 0);

        // Pull-down reloads from the first page; the spinner is stopped by loadData's completion
        // callback, not here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Pull-up appends the next page; LoadMore has to end this spinner on every path, including
        // its early return.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context));

        emptyText.setText("暂无远程程控报告");

        setAdapter(recyclerview);

        // Without a patient id the list is hidden and no request is made, so the refresh gestures
        // are the only way a request can start.
        if (getUser_real_id == 0) {
            UiUtils.hide(recyclerview);
        } else {
            loadData();
        }
    }

    /**
     * Fetches the first page and replaces the whole list. doctor_real_id comes from the signed-in
     * user's detail via SysUtils. If errorInfo(context) returns true, the current list is left
     * untouched. Otherwise the list view is shown only when the result is non-empty, so an empty
     * result hides it. The completion callback ends the refresh animation.
     */
    private void loadData() {
        sendRequset(new io.reactivex.functions.Function<String, ObservableSource<HttpResponse<List<RemotectrlRecord>>>>() {
                        @Override
                        public ObservableSource<HttpResponse<List<RemotectrlRecord>>> apply(String s) {
                            PatientApi api = RetrofitTools.createApi(PatientApi.class);
                            ParamMap map = newParam()
                                    .addParam("user_id", getUser_real_id)
                                    .addParam("size", 10)
                                    .addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id);
                            return pinsDevApiService.getRemoteCtrlRecord(header(), map);
                        }
                    }, new Consumer<HttpResponse<List<RemotectrlRecord>>>() {
                        @Override
                        public void accept(HttpResponse<List<RemotectrlRecord>> response) {
                            if (response.errorInfo(context)) {
                                return;
                            }
                            List<RemotectrlRecord> data = response.data;
                            UiUtils.show(recyclerview, !data.isEmpty());
                            setDataList(data);
                        }
                    }, new CommonCallback<Void>() {
                        @Override
                        public void callback(Void data) {
                            refreshLayout.finishRefresh();
                        }
                    }
            );
    }

    /**
     * Appends the next page. With nothing loaded there is no last record to continue from, so it
     * ends the load-more spinner and returns without a request.
     */
    private void LoadMore() {
        if (dataList.isEmpty()) {
            refreshLayout.finishLoadMore();
            return;
        }

        sendRequset(new io.reactivex.functions.Function<String, ObservableSource<HttpResponse<List<RemotectrlRecord>>>>() {
                        @Override
                        public ObservableSource<HttpResponse<List<RemotectrlRecord>>> apply(String s) {
                            PatientApi api = RetrofitTools.createApi(PatientApi.class);
                            ParamMap map = newParam()
                                    .addParam("user_id", getUser_real_id)
                                    .addParam("size", 10)
                                    .addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id);
                            // The last record's createdate is the only parameter that differs from
                            // loadData; if getLast returns null, the request is sent without it.
                            RemotectrlRecord last = SysUtils.getLast(dataList);
                            if (last != null) {
                                map.addParam("createdate", last.createdate);
                            }
                            return pinsDevApiService.getRemoteCtrlRecord(header(), map);
                        }
                    }, new Consumer<HttpResponse<List<RemotectrlRecord>>>() {
                        @Override
                        public void accept(HttpResponse<List<RemotectrlRecord>> response) {
                            if (response.errorInfo(context)) {
                                return;
                            }

                            List<RemotectrlRecord> data = response.data;
                            // New records are appended rather than replacing the list, and unlike
                            // loadData the list view's visibility is not changed here.
                            addDataList(data);
                        }
                    }, new CommonCallback<Void>() {
                        @Override
                        public void callback(Void data) {
                            refreshLayout.finishLoadMore();
                        }
                    }
            );
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_patient_remotectrl_record;
    }

    /**
     * Fills one row with the formatted trmtchief_date, the doctor and hospital names joined by a
     * space, and the chief complaint. trmtchief_date must be non-null for format to succeed. A tap
     * starts the detail activity with the whole record under P_DATA, which works because
     * RemotectrlRecord is Serializable.
     */
    @Override
    protected void buildAdapterView(ViewHolder holder, RemotectrlRecord record, int pos) {
        holder.setText(R.id.remotectrl_date, dateFormat.format(record.trmtchief_date));
        holder.setText(R.id.hospital_name, record.doctor_name + " " + record.hospital_name);
        holder.setText(R.id.zhusu, record.trmtchief_zhusu);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RemotectrlRecordDetailActivity.class);
                intent.putExtra("P_DATA", record);
                startActivity(intent);
            }
        });
    }

}
