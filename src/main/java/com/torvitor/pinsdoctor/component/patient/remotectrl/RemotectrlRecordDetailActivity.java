/*
 * Shows the details of one report record passed in through the intent. build reads that record,
 * fills the text views and the adjusting-medicine list from it, starts loadData and loads a
 * signature image for the signed-in doctor. loadData sends a medicine-history request, whose rows
 * are drawn through the base class by buildAdapterView. When the record carries telemetry bytes,
 * it also sends a background request whose decoded text fills the pulser parameter view. The
 * record field is set once in build and read by both request callbacks, so build must run before
 * loadData.
 */
package com.torvitor.pinsdoctor.component.patient.remotectrl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.fragment.WaterMarkView;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseRecyclerViewActivity;
import com.torvitor.pinsdoctor.component.patient.business.DbsMidicineBean;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlMedicine;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.RemotectrlRecord;
import com.torvitor.pinsdoctor.component.patient.remotectrl.business.TeleReportBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.remoteSetting.Environment;
import com.torvitor.pinsdoctor.support.http.remoteSetting.RemoteSettingUtils;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.PulserParam.PulserDetailView;
import com.torvitor.utils.JsonTools;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Its base class supplies the main list of RemotectrlMedicine rows, while the adjusting-medicine
 * list further down has its own inline adapter.
 */
public class RemotectrlRecordDetailActivity extends BaseRecyclerViewActivity<RemotectrlMedicine> {
    @BindView(R.id.patient_base_info)
    TextView patientBaseInfo;
    @BindView(R.id.zhusu)
    TextView zhusu;
    @BindView(R.id.disease_history)
    TextView diseaseHistory;
    @BindView(R.id.yizhu)
    TextView yizhu;
    @BindView(R.id.adjust_medicine_title)
    TextView adjustMedicineTitle;
    @BindView(R.id.adjust_medicine_recycler_view)
    RecyclerView adjustMedicineRecyclerView;
    @BindView(R.id.medicine_title)
    TextView medicineTitle;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.hospital_name)
    TextView hospitalName;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.remotectrl_date)
    TextView remotectrlDate;
    @BindView(R.id.param_info)
    ViewGroup paramInfo;
    @BindView(R.id.pulser_detail)
    PulserDetailView pulserDetail;
    @BindView(R.id.mDoctorSign)
    ImageView mDoctorSign;
    @BindView(R.id.mSignCl)
    ConstraintLayout mSignCl;
    @BindView(R.id.messageActivityLayout)
    WaterMarkView activityLayout;

    /**
     * Set from the intent extra in build and never replaced; every view and both requests read
     * their ids and text from it.
     */
    RemotectrlRecord record;
    /**
     * Pattern gives year/month/day, the abbreviated weekday name in the default locale, then the
     * 0-23 hour without zero padding and two-digit minutes.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd E H:mm");
    /**
     * Intent extra key; callers must put a RemotectrlRecord under it, because build casts the
     * extra and dereferences it without a null check.
     */
    public static final String P_DATA = "P_DATA";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remotectrl_record_detail;
    }


    @Override
    protected void build() {
        setTitle("远程程控报告详情");
        record = (RemotectrlRecord) getIntent().getSerializableExtra(P_DATA);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        // Hands the medicine-history list to the base class, which fills each row through
        // buildAdapterView using the getAdapterLayout layout.
        setAdapter(recyclerView);
        adjustMedicineRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adjustMedicineRecyclerView.setNestedScrollingEnabled(false);
        adjustMedicineRecyclerView.setAdapter(adjustMedicineAdapter);

        String adjust_medicine_str = record.adjusting_medicine;
        // The stored JSON replaces the default empty list only when it parses to a non-empty list;
        // null, empty or empty-array input keeps the default list.
        if (adjust_medicine_str != null && adjust_medicine_str.length() > 0) {
            List<DbsMidicineBean> datas = JsonTools.fromJsonToList(adjust_medicine_str, DbsMidicineBean.class);
            if (datas != null && !datas.isEmpty()) {
                adjustMedicineDataList = datas;
            }
        }
        // Guarantees at least one row: with nothing parsed, a single entry named "无。" (none) is
        // shown instead of an empty list.
        if (adjustMedicineDataList.isEmpty()) {
            DbsMidicineBean empty_data = new DbsMidicineBean();
            empty_data.setName("无。");
            adjustMedicineDataList.add(empty_data);
        }
        // Needed because adjustMedicineDataList may now point to a new list, and the adapter reads
        // the field on every call.
        adjustMedicineAdapter.notifyDataSetChanged();
        // Builds "name sex age岁", with the age computed from the parsed birthday string.
        patientBaseInfo.setText(record.patient_name + " " + SysUtils.getSex(record.patient_sex) + " " + SysUtils.getAge(DateFormatUtils.parseDate(record.patient_birthday)) + "岁");
        zhusu.setText(record.trmtchief_zhusu);
        diseaseHistory.setText(record.trmtchief_detail);
        yizhu.setText(record.trmtchief_yizhu);
        hospitalName.setText(record.hospital_name);
        doctorName.setText(record.doctor_name);

        remotectrlDate.setText(dateFormat.format(record.trmtchief_date));
        // The signature URL and the watermark both use the signed-in user's doctor id, not the
        // doctor named in the record.
        int doctorId = SysUtils.getUserDetail().doctor_id;
        String url;
        // Only the production environment uses the main signature path; every other environment
        // reads from the test sub-path.
        if (RemoteSettingUtils.getEnvironment() == Environment.ProductionEnvironment.INSTANCE){
            url = "https://signature-res.example/medicine/pres/signature/"+doctorId+".png";
        }else{
            url = "https://signature-res.example/medicine/pres/signature/test/"+doctorId+".png";}
        loadData();
        activityLayout.setParams(String.valueOf(doctorId));
        initImage(url);
        LogUtils.log("本地url:"+url);
    }

    /**
     * Both listener methods return false so Glide still applies its normal result to mDoctorSign.
     * The signature container is hidden when the load fails and shown once the image is ready.
     */
    private void initImage(String url) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mSignCl.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mSignCl.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(mDoctorSign);
    }

    private void loadData() {
        // First request: the medicine history for the record's trmtchief_id, always sent. Its
        // callback returns early when errorInfo reports an error, so the list is left unchanged.
        sendRequset(new Function<String, ObservableSource<HttpResponse<List<RemotectrlMedicine>>>>() {
            @Override
            public ObservableSource<HttpResponse<List<RemotectrlMedicine>>> apply(String s) throws Exception {
                PatientApi api = RetrofitTools.createApi(PatientApi.class);
                return pinsDevApiService.getMedicineHistory(header(), newParam().addParam("trmtchief_id", record.trmtchief_id));
            }
        }, new Consumer<HttpResponse<List<RemotectrlMedicine>>>() {
            @Override
            public void accept(HttpResponse<List<RemotectrlMedicine>> httpResponse) throws Exception {
                if (httpResponse.errorInfo(context)) {
                    return;
                }
                List<RemotectrlMedicine> data = httpResponse.data;
                // The title and list are only revealed for a non-empty result, but setDataList
                // still runs so an empty result clears the adapter.
                if (!data.isEmpty()) {
                    UiUtils.show(medicineTitle);
                    UiUtils.show(recyclerView);
                }
                setDataList(data);
            }
        });

        // Without telemetry no second request is made, and this method never shows paramInfo.
        if (record.tele_result == null) {
            return;
        }

        // tele_result holds a JSON array of byte values; it is read once here and captured by both
        // callbacks below.
        byte[] teleResult = JsonTools.fromJson(record.tele_result, new TypeToken<byte[]>() {
        });
        sendRequsetBackground(new Function<String, ObservableSource<TeleReportBean>>() {
            @Override
            public ObservableSource<TeleReportBean> apply(String s) throws Exception {
                DoctorApi api = RetrofitTools.createApi(DoctorApi.class);
                // Wraps the bytes as a one-row 2D array, so the parameter is sent as JSON like
                // [[1,2,3]].
                byte[][] rawdata = new byte[][]{teleResult};
                ParamMap newParams = new ParamMap().addParam("rawdata", JsonTools.toJson(rawdata));
                if (RemoteSettingUtils.getEnvironment() == Environment.ProductionEnvironment.INSTANCE)
                    return api.getTeleReport(HeaderUtils.buildHeader(), newParams);
                return api.getTeleReportTest(HeaderUtils.buildHeader(), newParams);
            }
        }, new Consumer<TeleReportBean>() {
            @Override
            public void accept(TeleReportBean teleReportBean) throws Exception {
                // Any result code other than 200 leaves the parameter section untouched.
                if (teleReportBean.result_code != 200) {
                    return;
                }
                try {
                    // Strips the first and last characters of the body, e.g. "[abc]" becomes
                    // "abc". A body shorter than two characters, a null body or a byte array
                    // shorter than two entries throws here. The exception is caught and logged.
                    String temp = teleReportBean.result_body.substring(1, teleReportBean.result_body.length() - 1);
                    // The second telemetry byte is passed alongside the trimmed text.
                    pulserDetail.setParamString(teleResult[1], temp);
                } catch (Exception e) {
                    LogUtils.e("解析遥测数据出错", e);
                }
                // Runs after the catch, so the parameter section is shown even when parsing
                // failed.
                UiUtils.show(paramInfo);
            }
        });
    }

    @Override
    protected void buildAdapterView(ViewHolder holder, RemotectrlMedicine data, int pos) {
        holder.setText(R.id.medicine_name, data.measuremed_name);
        holder.setText(R.id.medicine_info, "每天" + data.measuremed_dose + "mg (" + data.measuremed_freq + ")");
        holder.setText(R.id.medicine_note, data.measuremed_description);
    }

    @Override
    protected int getAdapterLayout() {
        return R.layout.adapter_remotectrl_medicine;
    }

    /**
     * Created when the activity is constructed, before build runs; build may replace it with the
     * parsed list.
     */
    List<DbsMidicineBean> adjustMedicineDataList = new ArrayList<>(10);

    /**
     * Inline adapter for the adjusting-medicine list; it reads adjustMedicineDataList on every
     * call and uses the base class layoutInflater only when a row is created.
     */
    public RecyclerView.Adapter adjustMedicineAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.adapter_remotectrl_adjust_medicine, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Joins the non-empty name, "每次" plus dose (per dose) and frequency with full-width
            // commas. Name "X", dose "2" and frequency "tid" give "X，每次2，tid", and skipped parts
            // add no separator.
            DbsMidicineBean medicine = adjustMedicineDataList.get(position);
            String info = "";
            if (medicine.name != null && !medicine.name.isEmpty()) {
                info = medicine.name;
            }
            if (medicine.dose != null && !medicine.dose.isEmpty()) {
                if (!info.isEmpty()) info += "，";
                info += "每次" + medicine.dose;
            }
            if (medicine.freq != null && !medicine.freq.isEmpty()) {
                if (!info.isEmpty()) info += "，";
                info += medicine.freq;
            }
            holder.setText(R.id.medicine_info, info);
        }

        @Override
        public int getItemCount() {
            // Reports one row for an empty list, matching build, which adds a placeholder entry
            // whenever no adjusting medicine was parsed.
            if (adjustMedicineDataList.isEmpty()) {
                return 1;
            }
            return adjustMedicineDataList.size();
        }
    };


}
