/*
 * Shows one patient's diary analysis for one calendar day and lets the user move between days.
 * build reads the launch extras, sets up four lists and two radio groups, and then calls initView.
 * initView labels the date, enables or disables the next-day button and calls loadData. On
 * success, loadData refills the five shared data lists, picks the symptom and on/off series that
 * match the checked radio button, sets which sections are visible, hands the data to the chart
 * view and re-attaches the adapters that read those lists. curCalendar holds the day being viewed;
 * nowTime is set once when the activity is created and bounds forward navigation.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.DbsMidicineBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsChartMedicine;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsChartOnoff;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsChartSymptom;
import com.torvitor.pinsdoctor.component.patient.diary.business.DbsRecordBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.EatingBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.SubMidicine;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.DbsChartView;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DbsDiaryRecordActivity extends BaseActivity {
    /**
     * Intent extra key that carries the day to open; build reads it and startActivity(Context,
     * String, Date) writes it.
     */
    private static final String P_CURRENT_DATE = "P_CURRENT_DATE";
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.radio_4)
    RadioButton radio4;
    @BindView(R.id.radio_5)
    RadioButton radio5;
    @BindView(R.id.radio_6)
    RadioButton radio6;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.chart_image)
    DbsChartView chartImage;
    @BindView(R.id.chartView)
    LinearLayout chartView;
    @BindView(R.id.recycle_chart)
    RecyclerView recycleChart;
    @BindView(R.id.recycle_medicine_time)
    RecyclerView recycleMedicineTime;
    @BindView(R.id.recycle_food_detail)
    RecyclerView recycleFoodDetail;
    @BindView(R.id.recycle_medicine_detail)
    RecyclerView recycleMedicineDetail;
    @BindView(R.id.radioGroup_one)
    RadioGroup radioGroupOne;
    @BindView(R.id.radioGroup_two)
    RadioGroup radioGroupTwo;
    /**
     * Captured once at construction and never refreshed, so the "today" limit stays fixed while
     * the screen is open.
     */
    Calendar nowTime = Calendar.getInstance();//今天
    @BindView(R.id.emptyBg)
    TextView emptyBg;
    @BindView(R.id.medicine_food)
    LinearLayout medicineFood;
    @BindView(R.id.medicine_food_time)
    TextView medicineFoodTime;
    @BindView(R.id.on_off_time)
    LinearLayout onOffTime;
    @BindView(R.id.medicine_detail)
    LinearLayout medicineDetail;
    @BindView(R.id.food_detail)
    LinearLayout foodDetail;
    @BindView(R.id.nested)
    NestedScrollView nested;
    /**
     * The day being viewed, including a time of day; the date picker and the previous/next
     * handlers change it in place, and initView turns it into the request timestamp.
     */
    Calendar curCalendar;
    Date dateTime;
    String patientId;
    DbsRecordBean bean;
    protected LayoutInflater layoutInflater;
    /**
     * The five lists below are filled by loadData and read directly by the chart view and the
     * adapters, so they are cleared and refilled in place rather than replaced.
     */
    List<DbsChartSymptom> dataChart = new ArrayList<>();
    List<DbsChartOnoff> dataOnoff = new ArrayList<>();
    List<DbsChartMedicine> dataMedicine = new ArrayList<>();
    List<EatingBean> dataFood = new ArrayList<>();
    List<SubMidicine> dataSubMidicine = new ArrayList<>();
    @BindView(R.id.rl_analyse)
    RelativeLayout rlAnalyse;

    @Override
    protected void build() {
        setTitle("日记分析");
        medicineFoodTime.setText("餐前/后服药(<1h)");
        // A missing date extra leaves curCalendar at the current moment, so the screen opens on
        // today.
        patientId = getIntent().getStringExtra("PATIENT_ID");
        dateTime = (Date) getIntent().getSerializableExtra(P_CURRENT_DATE);
        curCalendar = Calendar.getInstance();
        if (dateTime != null) {
            curCalendar.setTime(dateTime);
        }
        // Nested scrolling is turned off on every list so they scroll with the outer
        // NestedScrollView.
        recycleChart.setLayoutManager(new GridLayoutManager(context, 3));
        recycleChart.addItemDecoration(new RecycleViewDivider(context));
        recycleChart.setNestedScrollingEnabled(false);
        recycleMedicineTime.setLayoutManager(new LinearLayoutManager(context));
        recycleMedicineTime.addItemDecoration(new RecycleViewDivider(context));
        recycleMedicineTime.setNestedScrollingEnabled(false);
        recycleMedicineDetail.setLayoutManager(new LinearLayoutManager(context));
        recycleMedicineDetail.addItemDecoration(new RecycleViewDivider(context));
        recycleMedicineDetail.setNestedScrollingEnabled(false);
        recycleFoodDetail.setLayoutManager(new LinearLayoutManager(context));
        recycleFoodDetail.addItemDecoration(new RecycleViewDivider(context));
        recycleFoodDetail.setNestedScrollingEnabled(false);
        rlAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbsRecord();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The first load runs before the radio listeners are attached, so it reads whatever radio
        // state the layout starts with; if no button is checked, the chart and on/off lists stay
        // empty.
        initView();

        // The six buttons are split over two groups, so each listener clears the other group to
        // keep one choice across all six. clearCheck fires the other group's listener with id -1,
        // which matches no case, so each user choice reloads only once.
        radioGroupOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_1:
                        // The isChecked guard limits the reload to a button that has just become
                        // checked.
                        if (radio1.isChecked()){
                            radioGroupTwo.clearCheck();
                            initView();
                        }
                        break;
                    case R.id.radio_2:
                        if (radio2.isChecked()){
                            radioGroupTwo.clearCheck();
                            initView();
                        }
                        break;
                    case R.id.radio_3:
                        if (radio3.isChecked()){
                            radioGroupTwo.clearCheck();
                            initView();
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        radioGroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_4:
                        if (radio4.isChecked()){
                            radioGroupOne.clearCheck();
                            initView();
                        }
                        break;
                    case R.id.radio_5:
                        if (radio5.isChecked()){
                            radioGroupOne.clearCheck();
                            initView();
                        }
                        break;
                    case R.id.radio_6:
                        if (radio6.isChecked()){
                            radioGroupOne.clearCheck();
                            initView();
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

    }

    /**
     * Opens the diary screen for the same patient at the day now on screen.
     */
    private void DbsRecord() {
        DbsDiaryActivity.startActivity(context, patientId,curCalendar.getTime());
    }

    /**
     * Binds the on/off periods; a tap selects one row, and a second tap on the same row clears it.
     */
    RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_diary_on_off_time, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // With an empty list getItemCount is zero, so this guard only matters if a bind
            // arrives after the list was cleared.
            if (dataOnoff.isEmpty()){
                return;
            }
            final DbsChartOnoff bean = dataOnoff.get(position);
            final TextView tvTime1 = (TextView) holder.get(R.id.tv_time1);
            final TextView tvTime2 = (TextView) holder.get(R.id.tv_time2);
            tvTime1.setText(bean.duration);
            LinearLayout background = holder.get(R.id.on_off_background);
            // Text colour shows the state: one colour when bean.on is true, another when it is
            // false.
            if (bean.on){
                tvTime1.setTextColor(UiUtils.getColor(R.color.C_2BB9C7));
            }else {
                tvTime1.setTextColor(UiUtils.getColor(R.color.C_F9CB24));
            }
            tvTime2.setText(bean.time_set);
            // The check flag marks the selected row with a tinted background; loadData resets
            // every flag after each load.
            if (bean.check){
                background.setBackgroundResource(R.color.C_F1F8FF);
            }else {
                background.setBackgroundResource(R.color.C_ffffff);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Clears every other row first, so at most one row stays selected. position is
                    // the one captured at bind time.
                    for (int i = 0; i < dataOnoff.size(); i++){
                        if (i != position){
                            dataOnoff.get(i).check = false;
                        }
                    }
                    //判断是否为选中状态，true:不变色，false:变色
                    if (bean.check) {
                        bean.check = false;
                    } else {
                        bean.check = true;
                    }
                    // Tells the chart which on/off period to show, using the same index as this
                    // list, and then rebinds all rows so the old highlight goes away.
                    chartImage.setOnoffPosition(position);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataOnoff.size();
        }
    };
    /**
     * Binds the medication-to-meal timing rows, with one row for each SubMidicine.
     */
    RecyclerView.Adapter<ViewHolder> timeAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_dbs_diary_medicine_food, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final TextView tvMidicineTime = (TextView) holder.get(R.id.medicine_time);
            final TextView tvFoodTime = (TextView) holder.get(R.id.food_time);
            final TextView tvTime = (TextView) holder.get(R.id.tv_time);
            LinearLayout linearLayout = (LinearLayout) holder.get(R.id.medicine_food_date);
            // This branch also shows or hides the whole section container, not just the row, so
            // binding can change section visibility after loadData set it.
            if (dataSubMidicine.isEmpty()){
                UiUtils.hide(medicineFood);
            }else {
                SubMidicine bean = dataSubMidicine.get(position);
                UiUtils.show(medicineFood);
                UiUtils.show(linearLayout);
                tvMidicineTime.setText(bean.medicine_time);
                tvFoodTime.setText(bean.eat_time);
                tvTime.setText(bean.time_sub);
            }
        }

        @Override
        public int getItemCount() {
            return dataSubMidicine.size();
        }
    };
    /**
     * Binds the medication events; eventInfo is read as a JSON list of medicines and turned into
     * one line for each medicine.
     */
    RecyclerView.Adapter<ViewHolder> MidicineAdater = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dbs_diary_medicine_detail, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (dataMedicine.isEmpty()) {
                return;
            }
            DbsChartMedicine m = dataMedicine.get(position);
            String stmp = "";
            try {
                // Any exception in this block, whether from parsing or from reading the list,
                // falls back to showing the raw eventInfo text.
                List<DbsMidicineBean> list = JsonTools.fromJsonToList(m.eventInfo, DbsMidicineBean.class);
                for (int i = 0; i < list.size(); i++) {
                    String s = "";
                    // Every line but the last gets a semicolon. For example, entries A/1 and B/2
                    // give "A,1;\nB,2\n".
                    if (i < list.size() - 1){
                        DbsMidicineBean bean = list.get(i);
                        s = bean.name + "," + bean.dose + ";" + "\n";
                    }else {
                        DbsMidicineBean bean = list.get(i);
                        s = bean.name + "," + bean.dose + "\n";
                    }
                    stmp = stmp + s;
                }

            } catch (Exception e) {
                stmp = m.eventInfo;
            }
            holder.setText(R.id.medicine_time, m.eventTime);
            holder.setText(R.id.medicine_type, stmp);
        }

        @Override
        public int getItemCount() {
            return dataMedicine.size();
        }
    };

    /**
     * Binds meal events; an empty description is shown as "/" so the row is not blank.
     */
    RecyclerView.Adapter<ViewHolder> foodAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dbs_diary_foodl, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (dataFood.isEmpty() ){
                return;
            }
            EatingBean bean = dataFood.get(position);
            holder.setText(R.id.food_time, bean.eventTime);
            if (bean.eventInfo.isEmpty()){
                holder.setText(R.id.food_type,"/");
            }else {
                holder.setText(R.id.food_type, bean.eventInfo);
            }
        }

        @Override
        public int getItemCount() {
            return dataFood.size();
        }
    };

    /**
     * Refreshes the screen for curCalendar. Whenever data is needed again after the date or the
     * radio choice changes, this is the method that gets called.
     */
    private void initView(){
        tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));
        // Next day is greyed out and disabled once the viewed moment is at or after nowTime.
        if (curCalendar.getTimeInMillis() >= nowTime.getTimeInMillis()){
            tvNext.setTextColor(getResources().getColor(R.color.C_C1C1C1));
            tvNext.setEnabled(false);
        }else {
            tvNext.setTextColor(getResources().getColor(R.color.C_1A75D2));
            tvNext.setEnabled(true);
        }
        // Only exceptions thrown while loadData runs on this call reach this catch; the catch then
        // hides every section and shows the empty notice.
        try {
            loadData(curCalendar);
        }catch (Exception e){
            UiUtils.hide(medicineDetail);
            UiUtils.hide(medicineFood);
            UiUtils.hide(onOffTime);
            UiUtils.hide(foodDetail);
            UiUtils.hide(chartView);
            UiUtils.show(emptyBg);
        }

    }

    /**
     * Asks the server for one day's chart data. createDate is curCalendar's full millisecond
     * timestamp, time of day included.
     */
    private void loadData(Calendar calendar) {
        ParamMap params = newParam()
                .addParam("createDate",calendar.getTimeInMillis())
                .addParam("patient_id",patientId);
        ant.run(apiService.getDbsChartData(params),new Callback<DbsRecordBean>(){
            @Override
            public void onSuccess(DbsRecordBean data) {
                // All five lists are cleared before refilling, so a new response fully replaces
                // the previous day's data.
                dataChart.clear();
                dataOnoff.clear();
                dataSubMidicine.clear();
                dataMedicine.clear();
                dataFood.clear();
                dataMedicine.addAll(data.medicine_list);
                dataFood.addAll(data.eating_list);
                dataSubMidicine.addAll(data.medicine_eat_sub);
                // Only the symptom and on/off series for the checked radio button are kept; each
                // series is skipped when it is null or empty, and with no button checked both
                // lists stay empty.
                if (radio1.isChecked()) {
                    if (data.symptom_list_jz != null && !data.symptom_list_jz.isEmpty()) {
                        dataChart.addAll(data.symptom_list_jz);
                    }
                    if (data.onoff_list_jz != null && !data.onoff_list_jz.isEmpty()) {
                        dataOnoff.addAll(data.onoff_list_jz);
                    }
                } else if (radio2.isChecked()) {
                    if (data.symptom_list_zc != null && !data.symptom_list_zc.isEmpty()) {
                        dataChart.addAll(data.symptom_list_zc);
                    }
                    if (data.onoff_list_zc != null && !data.onoff_list_zc.isEmpty()) {
                        dataOnoff.addAll(data.onoff_list_zc);
                    }
                } else if (radio3.isChecked()) {
                    if (data.symptom_list_ydch != null && !data.symptom_list_ydch.isEmpty()) {
                        dataChart.addAll(data.symptom_list_ydch);
                    }
                    if (data.onoff_list_ydch != null && !data.onoff_list_ydch.isEmpty()) {
                        dataOnoff.addAll(data.onoff_list_ydch);
                    }
                } else if (radio4.isChecked()) {
                    if (data.symptom_list_btza != null && !data.symptom_list_btza.isEmpty()) {
                        dataChart.addAll(data.symptom_list_btza);
                    }
                    if (data.onoff_list_btza != null && !data.onoff_list_btza.isEmpty()) {
                        dataOnoff.addAll(data.onoff_list_btza);
                    }
                } else if (radio5.isChecked()) {
                    if (data.symptom_list_fl != null && !data.symptom_list_fl.isEmpty()) {
                        dataChart.addAll(data.symptom_list_fl);
                    }
                    if (data.onoff_list_fl != null && !data.onoff_list_fl.isEmpty()) {
                        dataOnoff.addAll(data.onoff_list_fl);
                    }
                } else if (radio6.isChecked()) {
                    if (data.symptom_list_yd != null && !data.symptom_list_yd.isEmpty()) {
                        dataChart.addAll(data.symptom_list_yd);
                    }
                    if (data.onoff_list_yd != null && !data.onoff_list_yd.isEmpty()) {
                        dataOnoff.addAll(data.onoff_list_yd);
                    }
                }
                // diary_is_exist controls the whole scroll area; the section checks below still
                // run, so sections are already set up when the area is shown.
                if (!data.diary_is_exist){
                    UiUtils.hide(nested);
                    UiUtils.show(emptyBg);
                }else {
                    UiUtils.show(nested);
                    UiUtils.hide(emptyBg);
                }
                if (dataOnoff.isEmpty()) {
                    UiUtils.hide(onOffTime);
                } else {
                    UiUtils.show(onOffTime);
                }
                // medicineFood is hidden here and again for empty meals, but the sub-list check
                // below runs last and wins, so that section depends only on dataSubMidicine.
                if (dataMedicine.isEmpty()) {
                    UiUtils.hide(medicineFood);
                    UiUtils.hide(medicineDetail);
                } else {
                    UiUtils.show(medicineDetail);
                }
                if (dataFood.isEmpty()) {
                    UiUtils.hide(foodDetail);
                    UiUtils.hide(medicineFood);
                } else {
                    UiUtils.show(foodDetail);
                }
                if (dataSubMidicine.isEmpty()){
                    UiUtils.hide(medicineFood);
                }else {
                    UiUtils.show(medicineFood);
                }
                // The chart gets the same list objects the adapters use, so later changes to the
                // check flags are seen by both.
                upDataView(dataChart, dataOnoff, dataMedicine);
                // Setting the adapters again after the refill makes each list bind fresh from the
                // new data.
                recycleChart.setAdapter(adapter);
                recycleMedicineTime.setAdapter(timeAdapter);
                recycleMedicineDetail.setAdapter(MidicineAdater);
                recycleFoodDetail.setAdapter(foodAdapter);
                // Resets selection after each load, so the list opens with no row selected.
                for (int i=0; i < dataOnoff.size(); i++){
                    dataOnoff.get(i).check = false;
                }
            }
        });
    }

    /**
     * Looks the chart up by the same id as chartImage and passes it the symptom, on/off and
     * medication lists.
     */
    private void upDataView(List<DbsChartSymptom> dataChart, List<DbsChartOnoff> dataOnoff, List<DbsChartMedicine> dataMedicine) {
        DbsChartView dbsChartView = findViewById(R.id.chart_image);
        dbsChartView.setData(dataChart, dataOnoff, dataMedicine);
    }

    private int getMillsecond(String time) {
        String[] ts = time.split(":");
        int h = Integer.valueOf(ts[0]);
        int m = Integer.valueOf(ts[1]);
        return (h * 60 + m) * 60 * 1000;
    }

    /**
     * Opens a date picker that starts on curCalendar's date.
     */
    @OnClick(R.id.tv_date)
    protected void selectDate() {

        DatePickerDialog alertDialog = new DatePickerDialog(context, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // Saves the old timestamp so a rejected choice can be undone exactly.
                final long previousMillis = curCalendar.getTimeInMillis();
                // Only year, month and day change; the time of day already in curCalendar stays.
                curCalendar.set(y, m, d);

                // A choice more than one hour (3,600,000 ms) past nowTime is undone and an alert
                // is shown, so future days cannot be opened.
                if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() + 3600000) {
                    curCalendar.setTimeInMillis(previousMillis);
                    showAlert("不能查看未来的日记");
                    return;
                }
                tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));
                initView();
            }
        }, curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH), curCalendar.get(Calendar.DAY_OF_MONTH));//后面三个参数分别为 y、m、d，对应初始化日期的 年、月、日
        alertDialog.show();
        // Runs right after show, before the user picks a date, and is based on the current
        // curCalendar. It enables next unless the viewed moment is more than one day (86,400,000
        // ms) after nowTime; initView resets the button once a date is chosen.
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() + 86400000) {
            tvNext.setEnabled(false);
        } else {
            tvNext.setEnabled(true);
        }
    }

    /**
     * Steps back one day. If curCalendar is more than a day ahead of nowTime, it first steps back
     * over the whole days of that gap. For example, 2.5 days ahead gives day = 2, and adding -3
     * days lands half a day before nowTime.
     */
    @OnClick(R.id.tv_previous)
    protected void previous() {
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() + 86400000) {
            int day = (int) ((curCalendar.getTimeInMillis() - nowTime.getTimeInMillis()) / 86400000);
            curCalendar.add(Calendar.DATE, -day - 1);
            initView();

        } else {
            curCalendar.add(Calendar.DATE, -1);
            initView();
        }
    }

    @OnClick(R.id.tv_next)
    protected void next() {
        // Ignores the tap unless the viewed moment is more than 22 hours (79,200,000 ms) before
        // nowTime. For example, 23 hours before moves one day on to 1 hour after nowTime, while 21
        // hours before does nothing.
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() - 79200000) {
            return;
        } else {
            curCalendar.add(Calendar.DATE, 1);
            initView();
        }
    }

    /**
     * Opens the screen for a patient without a date extra, so it shows the current day.
     */
    public static void startActivity(Context context, String patientId) {
        Intent intent = new Intent(context, DbsDiaryRecordActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on a given day; the Date goes in as a Serializable extra under
     * P_CURRENT_DATE, and build reads it back.
     */
    public static void startActivity(Context context, String patientId, Date date) {
        Intent intent = new Intent(context, DbsDiaryRecordActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra(P_CURRENT_DATE, date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dbs_diary_record;
    }
}
