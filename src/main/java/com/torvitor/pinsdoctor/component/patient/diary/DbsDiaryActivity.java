/*
 * Shows one patient's diary for a single calendar day as a list of colored entries, with controls
 * to step back or forward a day or pick a date. build reads the patient id and an optional start
 * date from the intent, wires the RecyclerView to the inline adapter, and calls initView. initView
 * refreshes the date label and the "next" button, then calls loadData. loadData fetches that day's
 * entries, which replace dataList and refresh the adapter, and fetches the patient's name, sex and
 * age for the header. Navigation methods change curCalendar in place and then call initView.
 * nowTime stays fixed as the reference for "today". The adapter turns each entry's category code
 * and JSON event info into one text line, and shows fuller text in a scrolling dialog when the row
 * is tapped.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.CircleRing;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.DbsMidicineBean;
import com.torvitor.pinsdoctor.component.patient.business.PatientPksdbInfo;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryListBean;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DiaryApi;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.RequestFunction;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.dialog.AlertDialogScroll;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.torvitor.utils.JsonTools;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * DBS 患者日记
 */
public class DbsDiaryActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nested)
    NestedScrollView nested;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * The day being shown. Its time of day comes from nowTime or the intent date, and only its
     * date fields are changed afterwards.
     */
    Calendar curCalendar;
    /**
     * nowTime is taken once when the activity is constructed and never refreshed. The navigation
     * checks compare against this instant; the date picker compares against the current clock.
     */
    Calendar nowTime = Calendar.getInstance();
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.time_view)
    RelativeLayout timeView;
    /**
     * Shown in place of the list and its scroll container when the server returns no entries for
     * the day.
     */
    @BindView(R.id.emptyBg)
    TextView emptyBg;
    @BindView(R.id.tv_patient_info)
    TextView patientInfo;
    /**
     * Read from the "PATIENT_ID" extra. It is sent as user_id in the diary request and as
     * patient_id in the patient info request.
     */
    String patientId;
    /**
     * Backing list for diaryAdapter. Each response is copied into this same instance (clear, then
     * addAll), so the adapter never needs a new list reference.
     */
    private List<DiaryListBean> dataList;
    /**
     * Intent extra key for the optional start date, shared by the second startActivity overload
     * and build.
     */
    private static final String P_CURRENT_DATE = "P_CURRENT_DATE";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_diary;
    }

    /**
     * The order matters. dataList must exist before the adapter can be asked for a count, and the
     * adapter must be attached before initView starts the first load.
     */
    @Override
    protected void build() {
        patientId = getIntent().getStringExtra("PATIENT_ID");
        // The date extra is optional. Without it curCalendar stays equal to nowTime, so "next"
        // starts disabled.
        Date date = (Date) getIntent().getSerializableExtra(P_CURRENT_DATE);
        // Cloned so that later add/set calls on curCalendar never move nowTime.
        curCalendar = (Calendar) nowTime.clone();
        if (date != null) {
            curCalendar.setTime(date);
        }
        // The title is set only here, so it keeps the starting date while tvDate follows
        // navigation.
        setTitle(DateFormatUtils.formatDateZn(curCalendar.getTime()));

        dataList = new ArrayList<>();

        // The list and adapter are configured once; only dataList contents change afterwards.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context));
        recyclerView.setAdapter(diaryAdapter);

        // Starts the first load for the initial date.
        initView();
        // Nothing in this class shows timeView again.
        UiUtils.hide(timeView);
    }

    /**
     * Called after every date change. Example: launched without a date, curCalendar equals nowTime
     * to the millisecond, so the >= test disables "next" and greys it out. Launched with
     * yesterday's date, "next" is enabled in blue.
     */
    private void initView() {
        tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));

        if (curCalendar.getTimeInMillis() >= nowTime.getTimeInMillis()) {
            tvNext.setTextColor(getResources().getColor(R.color.C_C1C1C1));
            tvNext.setEnabled(false);
        } else {
            tvNext.setTextColor(getResources().getColor(R.color.C_1A75D2));
            tvNext.setEnabled(true);
        }
        // INVISIBLE keeps the list's layout space while the new day loads. The response handler
        // shows it again only when entries arrive, so on an error or an empty day it stays hidden.
        recyclerView.setVisibility(View.INVISIBLE);
        loadData(curCalendar);

    }

    /**
     * Sends two independent requests whose responses may arrive in either order. The patient info
     * request does not depend on the date but is repeated on every navigation.
     */
    private void loadData(Calendar calendar) {
        sendRequset(new RequestFunction<List<DiaryListBean>>() {
            @Override
            protected ObservableSource<HttpResponse<List<DiaryListBean>>> createRequestObservable() {
                DiaryApi api = RetrofitTools.createApi(DiaryApi.class);
                // The date is passed as the Date object of the calendar, including its time of
                // day.
                ParamMap param = newParam().addParam("keep_date", calendar.getTime()).addParam("user_id", patientId);
                return api.getDiaryList(header(), param);
            }
        }, new Consumer<HttpResponse<List<DiaryListBean>>>() {
            @Override
            public void accept(HttpResponse<List<DiaryListBean>> response) throws Exception {
                // On an error, the handler returns before touching dataList, so the previous day's
                // entries remain in the list while it stays invisible.
                if (response.errorInfo(context)) {
                    return;
                }
                if (response.data.isEmpty()) {
                    UiUtils.hide(recyclerView);
                    UiUtils.hide(nested);
                    UiUtils.show(emptyBg);
                } else {
                    UiUtils.hide(emptyBg);
                    UiUtils.show(nested);
                    UiUtils.show(recyclerView);
                }
                // The same list is cleared and refilled in the empty case too, so the adapter ends
                // with zero rows rather than stale ones.
                dataList.clear();
                dataList.addAll(response.data);
                diaryAdapter.notifyDataSetChanged();
            }
        });

        sendRequsetBackground(new RequestFunction<PatientPksdbInfo>() {
            @Override
            protected ObservableSource<HttpResponse<PatientPksdbInfo>> createRequestObservable() {
                PatientApi api = RetrofitTools.createApi(PatientApi.class);
                ParamMap param = newParam()
                        .addParam("patient_id", patientId)
                        .addParam("doctor_id", userId);
                return api.getUserTreatmentInfo(header(), param);
            }
        }, new Consumer<HttpResponse<PatientPksdbInfo>>() {
            @Override
            public void accept(HttpResponse<PatientPksdbInfo> response) throws Exception {
                // Failures of this background request are ignored silently and the header keeps
                // its previous text.
                if (response.error()) {
                    return;
                }
                PatientPksdbInfo patientInfo = response.data;
                // A user_id of 0 is treated as "no record" and leaves the header unchanged.
                if (patientInfo.user_id == 0) {
                    return;
                }
                // The qualified DbsDiaryActivity.this is required because the local patientInfo
                // bean shadows the TextView field of the same name.
                DbsDiaryActivity.this.patientInfo.setText(patientInfo.user_name + " " + SysUtils.getSex(patientInfo.user_sex));
                int age = SysUtils.getAge(patientInfo.user_birthday);
                // A negative age is left out, so the header then shows only name and sex.
                if (age >= 0) {
                    DbsDiaryActivity.this.patientInfo.append(" " + age + "岁");
                }

            }
        });
    }

    /**
     * Opens a date picker seeded with the day currently shown. The dialog does not block, so the
     * enabling code after show() runs at once against the date before any pick. initView later
     * recomputes the state if a date is chosen.
     */
    @OnClick(R.id.tab_top_view)
    protected void selectDate() {
        new DatePickerDialog(context, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // tempTime keeps the current time of day. For today's date it therefore matches
                // the current clock almost exactly. The one-hour margin lets that through, while
                // tomorrow, about 24 hours ahead, is rejected.
                Calendar tempTime = Calendar.getInstance();
                // Both DatePicker and Calendar use 0-based months, so the picker's values pass
                // straight through.
                tempTime.set(year, month, dayOfMonth);
                // Example: at 10:00 on day D, picking D+1 gives about D+1 10:00. Minus one hour
                // that is D+1 09:00, later than now, so it is rejected. Picking D gives about now,
                // minus one hour earlier than now, so it is accepted.
                if (tempTime.getTimeInMillis() - (60 * 60 * 1000) > Calendar.getInstance().getTimeInMillis()) {
                    showAlert("不能查看未来的日记");
                    return;
                }
                // Only year, month and day change; curCalendar keeps its existing time of day.
                curCalendar.set(year, month, dayOfMonth);
                tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));
                initView();
            }
        }, curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH), curCalendar.get(Calendar.DAY_OF_MONTH)).show();

        // Unlike initView, this only toggles enabled and does not change the text color. The test
        // matches next(): a date later than 24 hours before nowTime counts as today or later.
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() - 24 * 60 * 60 * 1000) {
            tvNext.setEnabled(false);
        } else {
            tvNext.setEnabled(true);
        }
    }

    /**
     * Moves back one day. If curCalendar is more than a day after nowTime, it jumps back past
     * today instead, which can happen when the intent supplied a future date.
     */
    @OnClick(R.id.tv_previous)
    protected void previous() {
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() + 24 * 60 * 60 * 1000) {
            // Whole 24-hour periods between curCalendar and nowTime, plus one. Example:
            // curCalendar is nowTime plus 50 hours, so 50/24 = 2 and 2 + 1 = 3. Three calendar
            // days back lands at nowTime minus 22 hours, the previous day.
            int day = (int) ((curCalendar.getTimeInMillis() - nowTime.getTimeInMillis()) / (1000 * 60 * 60 * 24)) + 1;
            curCalendar.add(Calendar.DAY_OF_MONTH, -day);
            initView();
        } else {
            curCalendar.add(Calendar.DAY_OF_MONTH, -1);
            initView();
        }
    }

    /**
     * Re-checks the rule behind the disabled button. Example: curCalendar exactly 24 hours before
     * nowTime passes, advances to today, and initView then disables "next".
     */
    @OnClick(R.id.tv_next)
    protected void next() {
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() - 24 * 60 * 60 * 1000) {
            return;
        } else {
            curCalendar.add(Calendar.DAY_OF_MONTH, 1);
            initView();
        }
    }

    /**
     * Created as a field initializer, so it exists before build calls setAdapter. It reads
     * dataList and context from the activity on every bind.
     */
    RecyclerView.Adapter<ViewHolder> diaryAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_diary, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Child views are looked up by id through the ViewHolder helper.
            TextView typeText = holder.get(R.id.tv_type);
            TextView timeText = holder.get(R.id.tv_time);
            TextView infoText = holder.get(R.id.tv_event_info);
            TextView blankView = holder.get(R.id.blankview);
            CircleRing circleRing = holder.get(R.id.dash_circle);

            DiaryListBean bean = dataList.get(position);

            // Sets the dashed connectors above and below each row's ring so they join only
            // neighbouring rows. A lone row has none, the first row only a lower one, the last row
            // only an upper one, and rows in between both.
            if (dataList.size() == 1) {
                circleRing.setDashTop(false);
                circleRing.setDashBottom(false);
            } else if (position == 0) {
                circleRing.setDashTop(false);
                circleRing.setDashBottom(true);
            } else if (position == dataList.size() - 1) {
                circleRing.setDashBottom(false);
                circleRing.setDashTop(true);
            } else {
                circleRing.setDashTop(true);
                circleRing.setDashBottom(true);
            }

            timeText.setText(bean.getEventTime());
            // 4: 服药
            if (bean.getCategory() == 4) {
                // Event info is parsed as a JSON list of medicine beans, and each becomes
                // "name,dose;" plus a newline. Example: two entries A/1 and B/2 give
                // "A,1;\nB,2;\n". Any exception during parsing falls back to the raw event info
                // string.
                List<DbsMidicineBean> taskMedicineList;
                String takeMedicineTemp = "";
                try {

                    taskMedicineList = JsonTools.fromJsonToList(bean.getEventInfo(), DbsMidicineBean.class);

                    for (int j = 0; j < taskMedicineList.size(); j++) {
                        DbsMidicineBean dbsDrugBeanTemp = taskMedicineList.get(j);
                        String tempS = "";
                        tempS = dbsDrugBeanTemp.name + "," + dbsDrugBeanTemp.dose + ";\n";
                        takeMedicineTemp += tempS;
                    }
                } catch (Exception e) {
                    takeMedicineTemp = bean.getEventInfo();
                }
                blankView.setBackgroundResource(R.color.C_FF6E80);
                circleRing.setCircleColor(getResources().getColor(R.color.C_FF6E80));
                infoText.setText("服药：" + takeMedicineTemp);
            } else if (bean.getCategory() == 2) {
                // 2: 吃饭
                if (bean.getEventInfo() == null || bean.getEventInfo().isEmpty()) {
                    blankView.setBackgroundResource(R.color.C_8443CA);
                    circleRing.setCircleColor(getResources().getColor(R.color.C_8443CA));
                    infoText.setText("吃饭");
                } else {
                    blankView.setBackgroundResource(R.color.C_8443CA);
                    circleRing.setCircleColor(getResources().getColor(R.color.C_8443CA));
                    infoText.setText("吃饭：" + bean.getEventInfo());
                }
            } else {
                // For the remaining categories, event info is parsed as a JSON array of objects.
                // For each object, symptom, the position list, degree and change are joined with
                // commas, and empty parts are skipped. Example: symptom "s", position ["a","b"]
                // and degree "d" give "s,a,b,d".
                String dateTemp = "";
                List<JsonObject> dbsSymptomBeans;
                try {
                    dbsSymptomBeans = JsonTools.fromJsonToList(bean.getEventInfo(), JsonObject.class);
                    for (int j = 0; j < dbsSymptomBeans.size(); j++) {
                        JsonObject symptomBean = dbsSymptomBeans.get(j);
                        String symptom = null;
                        String degree = null;
                        String change = null;
                        String[] positions = {};
                        if (symptomBean.has("symptom")) {
                            symptom = symptomBean.get("symptom").getAsString();
                        }
                        if (symptomBean.has("degree")) {
                            degree = symptomBean.get("degree").getAsString();
                        }

                        if (symptomBean.has("change")) {
                            change = symptomBean.get("change").getAsString();
                        }

                        if (symptomBean.has("position")) {
                            // A "position" member that is not an array throws here and sends the
                            // whole entry to the raw-text fallback below.
                            JsonArray array = symptomBean.get("position").getAsJsonArray();
                            positions = new String[array.size()];
                            for (int i = 0; i < array.size(); i++) {
                                positions[i] = array.get(i).getAsString();
                            }
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        if (symptom != null && !symptom.isEmpty()) {
                            stringBuilder.append(symptom);
                        }
                        if (positions.length > 0) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            StringBuilder positionBuilder = new StringBuilder();
                            for (String pos : positions) {
                                if (positionBuilder.length() > 0) {
                                    positionBuilder.append(",");
                                }
                                positionBuilder.append(pos);
                            }
                            stringBuilder.append(positionBuilder.toString());
                        }

                        if (degree != null && !degree.isEmpty()) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(degree);
                        }
                        if (change != null && !change.isEmpty()) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(change);
                        }
                        String tempDateTemp = stringBuilder.toString();

                        // ";" goes only between objects, never after the last one.
                        if (j < dbsSymptomBeans.size() - 1) {
                            tempDateTemp += ";";
                        }
                        dateTemp += tempDateTemp;
                    }
                } catch (Exception e) {
                    // Any exception discards the partly built text and uses the raw info, with
                    // null turned into "" so the isEmpty checks below cannot fail.
                    dateTemp = bean.getEventInfo() == null ? "" : bean.getEventInfo();
                }

                // 1: 起床, 3: 症状, 6: 睡觉, 5: 锻炼
                if (bean.getCategory() == 1) {
                    // Wake-up and sleep rows show a "no symptoms" text when nothing was parsed,
                    // while symptom and exercise rows append the text even when it is empty.
                    if (dateTemp.isEmpty()) {
                        blankView.setBackgroundResource(R.color.C_FDBE3E);
                        circleRing.setCircleColor(getResources().getColor(R.color.C_FDBE3E));
                        infoText.setText("起床：无症状");
                    } else {
                        blankView.setBackgroundResource(R.color.C_FDBE3E);
                        circleRing.setCircleColor(getResources().getColor(R.color.C_FDBE3E));
                        infoText.setText("起床：" + dateTemp);
                    }
                } else if (bean.getCategory() == 3) {
                    blankView.setBackgroundResource(R.color.C_49C4F3);
                    circleRing.setCircleColor(getResources().getColor(R.color.C_49C4F3));
                    infoText.setText("症状：" + dateTemp);
                } else if (bean.getCategory() == 6) {
                    if (dateTemp.isEmpty()) {
                        blankView.setBackgroundResource(R.color.C_89c94d);
                        circleRing.setCircleColor(getResources().getColor(R.color.C_89c94d));
                        infoText.setText("睡觉：无症状");
                    } else {
                        blankView.setBackgroundResource(R.color.C_89c94d);
                        circleRing.setCircleColor(getResources().getColor(R.color.C_89c94d));
                        infoText.setText("睡觉：" + dateTemp);
                    }
                } else if (bean.getCategory() == 5) {
                    // Exercise rows use the same color as sleep rows.
                    blankView.setBackgroundResource(R.color.C_89c94d);
                    circleRing.setCircleColor(getResources().getColor(R.color.C_89c94d));
                    infoText.setText("锻炼：" + dateTemp);
                }
            }


            // The listener is set again on every bind, replacing the one left by a recycled row.
            // It captures this position's bean, so a tap always shows the bean that was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same parsing as the row, but the last medicine gets no trailing ";" or
                    // newline. Example: A/1 and B/2 give "A,1;\nB,2".
                    if (bean.getCategory() == 4) {
                        List<DbsMidicineBean> taskMedicineList;
                        String takeMedicineTemp = "";
                        try {

                            taskMedicineList = JsonTools.fromJsonToList(bean.getEventInfo(), DbsMidicineBean.class);

                            for (int j = 0; j < taskMedicineList.size(); j++) {
                                DbsMidicineBean dbsDrugBeanTemp = taskMedicineList.get(j);
                                if (j < taskMedicineList.size() - 1) {
                                    takeMedicineTemp += dbsDrugBeanTemp.name + "," + dbsDrugBeanTemp.dose + ";\n";

                                } else {
                                    takeMedicineTemp += dbsDrugBeanTemp.name + "," + dbsDrugBeanTemp.dose;
                                }
                            }
                        } catch (Exception e) {
                            takeMedicineTemp = bean.getEventInfo();
                        }

                        // The dialog title is the event time plus the category name from the bean.
                        AlertDialogScroll.showDialog(context,
                                bean.getEventTime() + " " + bean.getCategoryName(),
                                takeMedicineTemp, new AlertDialogScroll.OnOkListener() {
                                    @Override
                                    public boolean callback() {
                                        return true;
                                    }
                                });
                    } else if (bean.getCategory() == 2) {
                        // Meal details are shown as the raw event info, which may be null or
                        // empty.
                        AlertDialogScroll.showDialog(context,
                                bean.getEventTime() + " " + bean.getCategoryName(),
                                bean.getEventInfo(), new AlertDialogScroll.OnOkListener() {
                                    @Override
                                    public boolean callback() {
                                        return true;
                                    }
                                });
                    } else {
                        // Same symptom formatting as the row text. Here the parse fallback passes
                        // the raw info through without converting null to "".
                        String dateTemp = "";
                        List<JsonObject> dbsSymptomBeans;
                        try {
                            dbsSymptomBeans = JsonTools.fromJsonToList(bean.getEventInfo(), JsonObject.class);

                            for (int j = 0; j < dbsSymptomBeans.size(); j++) {
                                JsonObject symptomBean = dbsSymptomBeans.get(j);
                                String symptom = null;
                                String degree = null;
                                String change = null;
                                String[] position = {};
                                if (symptomBean.has("symptom")) {
                                    symptom = symptomBean.get("symptom").getAsString();
                                }
                                if (symptomBean.has("degree")) {
                                    degree = symptomBean.get("degree").getAsString();
                                }

                                if (symptomBean.has("change")) {
                                    change = symptomBean.get("change").getAsString();
                                }

                                if (symptomBean.has("position")) {
                                    JsonArray array = symptomBean.get("position").getAsJsonArray();
                                    position = new String[array.size()];
                                    for (int i = 0; i < array.size(); i++) {
                                        position[i] = array.get(i).getAsString();
                                    }
                                }

                                StringBuilder stringBuilder = new StringBuilder();
                                if (symptom != null && !symptom.isEmpty()) {
                                    stringBuilder.append(symptom);
                                }
                                if (position.length > 0) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    StringBuilder positionBuilder = new StringBuilder();
                                    for (String pos : position) {
                                        if (positionBuilder.length() > 0) {
                                            positionBuilder.append(",");
                                        }
                                        positionBuilder.append(pos);
                                    }
                                    stringBuilder.append(positionBuilder.toString());
                                }

                                if (degree != null && !degree.isEmpty()) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(degree);
                                }
                                if (change != null && !change.isEmpty()) {
                                    if (stringBuilder.length() > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(change);
                                }
                                String tempDateTemp = stringBuilder.toString();

                                if (j < dbsSymptomBeans.size() - 1) {
                                    tempDateTemp += ";";
                                }
                                dateTemp += tempDateTemp;
                            }
                        } catch (Exception e) {
                            dateTemp = bean.getEventInfo();
                        }
                        AlertDialogScroll.showDialog(context,
                                bean.getEventTime() + " " + bean.getCategoryName(),
                                dateTemp, new AlertDialogScroll.OnOkListener() {
                                    @Override
                                    public boolean callback() {
                                        return true;
                                    }
                                });
                    }
                }
            });
        }


        // Tracks dataList directly, so it is zero until the first successful response.
        @Override
        public int getItemCount() {
            return dataList.size();
        }

    };


    /**
     * Opens the diary for a patient. Without a date extra, build starts at the current day and
     * time.
     */
    public static void startActivity(Context context, String patienId) {
        Intent intent = new Intent(context, DbsDiaryActivity.class);
        intent.putExtra("PATIENT_ID", patienId);
        context.startActivity(intent);
    }

    /**
     * Adds the start date as a Serializable extra, which build reads under P_CURRENT_DATE.
     */
    public static void startActivity(Context context, String patienId, Date currentDate) {
        Intent intent = new Intent(context, DbsDiaryActivity.class);
        intent.putExtra("PATIENT_ID", patienId);
        intent.putExtra(P_CURRENT_DATE, currentDate);
        context.startActivity(intent);
    }


}
