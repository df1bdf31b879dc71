/*
 * Shows one patient's VNS epilepsy diary for a single day. build reads the patient id and an
 * optional start date from the launching Intent, attaches three RecyclerViews to adapters that
 * read shared lists, registers for events, then loads that day's entries and the patient's height
 * and weight. curCalendar is the shared day cursor: the date picker and the previous and next
 * buttons move it, and all three then refresh through initView, which reloads via loadData.
 * loadData replaces the contents of the three lists in place and notifies the adapters, so the
 * adapters see each new response. EventBus events trigger either a full reload or a redraw of the
 * effect rows.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.business.PatientUserDetailBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.AddDiaryEvent;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryVnsBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryVnsEffectBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryVnsMedicineBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiaryVnsNoteBean;
import com.torvitor.pinsdoctor.component.patient.diary.business.EditInfoEvent;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DiaryApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.recycleView.RecycleViewDivider;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class DiaryVnsEpilepsyActivity extends BaseActivity {

    @BindView(R.id.tv_patient_info)
    TextView patientInfo;
    /**
     * Read from the PATIENT_ID extra; it is sent as user_id for the diary request and also used to
     * fetch the height and weight.
     */
    String patientId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_outbreak_time)
    TextView tvOutbreakTime;
    @BindView(R.id.tv_note_time)
    TextView tvNoteTime;
    @BindView(R.id.tv_take_medicine_time)
    TextView tvTakeMedicineTime;
    @BindView(R.id.recycler_view_outbreak)
    RecyclerView recyclerViewOutbreak;
    @BindView(R.id.recycler_view_note)
    RecyclerView recyclerViewNote;
    @BindView(R.id.recycler_view_take_medicine)
    RecyclerView recyclerViewTakeMedicine;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.cl_effect)
    RelativeLayout clEffect;
    @BindView(R.id.rl_note)
    RelativeLayout rlNote;
    @BindView(R.id.rl_medicine)
    RelativeLayout rlMedicine;

    /**
     * Backing lists for the three adapters. They are created once in build and afterwards only
     * cleared and refilled, because each adapter reads these fields directly.
     */
    List<DiaryVnsMedicineBean> mMedicineList;
    List<DiaryVnsNoteBean> mNoteList;
    List<DiaryVnsEffectBean> mEffectList;

    /**
     * Set when the activity object is created and never reassigned, so "now" for every future-date
     * check stays fixed for the life of the screen.
     */
    Calendar nowTime = Calendar.getInstance();
    /**
     * The day currently shown. selectDate, previous and next change it in place, and the request
     * built in loadData reads it.
     */
    Calendar curCalendar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_epilepsy;
    }

    /**
     * Intent extra keys. PATIENT_ID is written as a literal in each starter and in build instead,
     * so that spelling must match everywhere.
     */
    private static final String P_CURRENT_DATE = "P_CURRENT_DATE";
    private static final String CASE_ID = "CASE_ID";

    /**
     * Sets no date extra, so build falls back to the current moment.
     */
    public static void startActivity(Context context, String patientId) {
        Intent intent = new Intent(context, DiaryVnsEpilepsyActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        context.startActivity(intent);
    }

    /**
     * Opens the diary at the given day; a null date behaves like the one-argument overload.
     */
    public static void startActivity(Context context, String patientId, Date date) {
        Intent intent = new Intent(context, DiaryVnsEpilepsyActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra(P_CURRENT_DATE, date);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String patientId, Date date, Integer caseId) {
        Intent intent = new Intent(context, DiaryVnsEpilepsyActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra(P_CURRENT_DATE, date);
        intent.putExtra(CASE_ID, caseId);
        context.startActivity(intent);
    }

    Integer caseId;
    Date date;

    @Override
    protected void build() {

        patientId = getIntent().getStringExtra("PATIENT_ID");
        caseId = getIntent().getIntExtra(CASE_ID, 0);
        // The date extra is optional; without it curCalendar keeps the current date and time.
        date = (Date) getIntent().getSerializableExtra(P_CURRENT_DATE);


        curCalendar = Calendar.getInstance();
        if (date != null) {
            curCalendar.setTime(date);
        }

        // Both the title and the date label show the starting day, but later navigation updates
        // only tvDate.
        setTitle(DateFormatUtils.formatDateZn(curCalendar.getTime()));

        tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));

        mEffectList = new ArrayList<>();
        mNoteList = new ArrayList<>();
        mMedicineList = new ArrayList<>();

        recyclerViewOutbreak.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewOutbreak.addItemDecoration(new RecycleViewDivider(context));
        recyclerViewOutbreak.setNestedScrollingEnabled(false);

        // The adapter fields are initialized when the object is constructed, so they already exist
        // here, and they read the lists created just above.
        recyclerViewOutbreak.setAdapter(diaryEffectAdapter);

        recyclerViewTakeMedicine.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewTakeMedicine.addItemDecoration(new RecycleViewDivider(context));
        recyclerViewTakeMedicine.setAdapter(diaryMedicineAdapter);
        recyclerViewTakeMedicine.setNestedScrollingEnabled(false);

        recyclerViewNote.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewNote.addItemDecoration(new RecycleViewDivider(context));
        recyclerViewNote.setAdapter(diaryNoteAdapter);
        recyclerViewNote.setNestedScrollingEnabled(false);

        // Registering before the first load lets addDiary and editInfo reach this screen.
        SysUtils.registerEvent(this);

        loadData(curCalendar);

        showinfo();
    }

    /**
     * Fetches the patient profile separately from the diary request. A missing height or weight
     * shows as 0 instead of leaving the label blank.
     */
    private void showinfo() {
        ant.run(apiService.getPatientUserDetail(patientId), new Callback<PatientUserDetailBean>() {
            @Override
            public void onSuccess(PatientUserDetailBean bean) {
                if (bean.getPatient_height() != null) {
                    height.setText(bean.getPatient_height() + "cm");
                } else {
                    height.setText("0cm");
                }

                if (bean.getPatient_weight() != null) {
                    weight.setText(bean.getPatient_weight() + "kg");
                } else {
                    weight.setText("0kg");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created when the object is constructed and shared by every loadData call.
     */
    DiaryApi diaryApi = RetrofitTools.createApi(DiaryApi.class);

    /**
     * Opens a date picker at the shown day and applies a valid pick through initView. The
     * next-button check at the end runs as soon as the dialog is shown, on the date as it was
     * before picking; initView sets the button again after a successful pick.
     */
    @OnClick(R.id.tv_date)
    protected void selectDate() {
        new DatePickerDialog(
                context,
                0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        // Copying nowTime keeps its time of day, so the picked date is
                        // compared at the same clock time as nowTime.
                        Calendar calendar = (Calendar) nowTime.clone();
                        calendar.set(year, month, dayOfMonth);
                        // Example: nowTime is 10:00 on the 5th. Picking the 5th gives a difference
                        // of 0 and passes. Picking the 6th is 24h ahead, minus the 1h slack that
                        // leaves 23h, so it is rejected.
                        if (calendar.getTimeInMillis() - (60 * 60 * 1000) > nowTime.getTimeInMillis()) {
                            showAlert("不能查看未来的日记");
                            return;
                        }

                        // Only the date fields change; curCalendar keeps its own time of day.
                        curCalendar.set(year, month, dayOfMonth);
                        tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));
                        initView();
                    }
                },
                curCalendar.get(Calendar.YEAR),
                curCalendar.get(Calendar.MONTH),
                curCalendar.get(Calendar.DAY_OF_MONTH)
        ).show();

        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() + (24 * 60 * 60 * 1000)) {
            tvNext.setEnabled(false);
        } else {
            tvNext.setEnabled(true);
        }
    }

    /**
     * Normally steps back one day. If the shown moment is more than 24h after nowTime, it
     * subtracts the whole days between them plus one instead. Example: 3.5 days ahead gives 3 + 1
     * = 4 days back, which lands half a day before nowTime.
     */
    @OnClick(R.id.tv_previous)
    protected void previous() {
        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() + (24 * 60 * 60 * 1000)) {
            // Jump back past today when the shown date lies more than a day in the future
            int days = (int) ((curCalendar.getTimeInMillis() - nowTime.getTimeInMillis()) / (24 * 60 * 60 * 1000)) + 1;
            curCalendar.add(Calendar.DATE, -days);
            initView();
        } else {
            curCalendar.add(Calendar.DATE, -1);
            initView();
        }
    }

    /**
     * Advances only while the shown moment is at least 22h before nowTime. Example: at nowTime
     * minus 24h it moves forward to nowTime, and at nowTime it returns unchanged, so this button
     * cannot move past today.
     */
    @OnClick(R.id.tv_next)
    protected void next() {

        if (curCalendar.getTimeInMillis() > nowTime.getTimeInMillis() - (22 * 60 * 60 * 1000)) {
            return;
        }

        curCalendar.add(Calendar.DATE, 1);
        initView();
    }

    /**
     * Shared refresh after any date change. The next button is disabled once the shown moment
     * reaches nowTime, and the data for the new day is then reloaded.
     */
    private void initView() {
        tvDate.setText(DateFormatUtils.formatDateZn(curCalendar.getTime()));
        if (curCalendar.getTimeInMillis() >= nowTime.getTimeInMillis()) {
            tvNext.setEnabled(false);
        } else {
            tvNext.setEnabled(true);
        }
        loadData(curCalendar);
    }

    /**
     * Requests the day's diary and, in the consumer, rebuilds all three lists, section visibility
     * and counts. The date sent comes from calendar.getTime() when apply runs, and calendar here
     * is the curCalendar object itself.
     */
    private void loadData(Calendar calendar) {
        sendRequset(new Function<String, ObservableSource<HttpResponse<DiaryVnsBean>>>() {
            @Override
            public ObservableSource<HttpResponse<DiaryVnsBean>> apply(String s) throws Exception {
                ParamMap paramMap = newParam()
                        .addParam("keep_date", calendar.getTime())
                        .addParam("user_id", patientId);
                return diaryApi.getVnsDiaryList(header(), paramMap);
            }
        }, new ResponseConsumer<DiaryVnsBean>(context) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void consume(HttpResponse<DiaryVnsBean> response) {
                // On an error response it returns before clearing, so the previous day's rows and
                // counts stay on screen.
                if (response.errorInfo(context)) return;

                // Clearing and refilling in place keeps the adapters pointed at the same list
                // objects.
                mEffectList.clear();
                mNoteList.clear();
                mMedicineList.clear();

                mEffectList.addAll(response.data.vns_effect_list);
                mNoteList.addAll(response.data.vns_note_list);
                mMedicineList.addAll(response.data.vns_medicine_list);

                // Each section's header and list are hidden together when the section is empty, so
                // no empty heading is shown.
                if (mEffectList.size() == 0) {
                    UiUtils.hide(clEffect);
                    UiUtils.hide(recyclerViewOutbreak);
                } else {
                    UiUtils.show(clEffect);
                    UiUtils.show(recyclerViewOutbreak);
                }

                if (mNoteList.size() == 0) {
                    UiUtils.hide(rlNote);
                    UiUtils.hide(recyclerViewNote);
                } else {
                    UiUtils.show(rlNote);
                    UiUtils.show(recyclerViewNote);
                }

                if (mMedicineList.size() == 0) {
                    UiUtils.hide(rlMedicine);
                    UiUtils.hide(recyclerViewTakeMedicine);
                } else {
                    UiUtils.show(rlMedicine);
                    UiUtils.show(recyclerViewTakeMedicine);
                }

                // Called after every list is refilled, so each adapter's getItemCount matches its
                // data.
                diaryEffectAdapter.notifyDataSetChanged();
                diaryNoteAdapter.notifyDataSetChanged();
                diaryMedicineAdapter.notifyDataSetChanged();

                // A single entry with seizure code 102 is counted as no outbreak
                if (!mEffectList.isEmpty() && mEffectList.size() == 1 && mEffectList.get(0).seizure == 102) {
                    tvOutbreakTime.setText("0");
                } else {
                    tvOutbreakTime.setText(String.format(Locale.getDefault(), "%d", mEffectList.size()));
                }

                // Note and medicine counts are plain list sizes, with no special case like the
                // outbreak count.
                tvNoteTime.setText(String.format(Locale.getDefault(), "%d", mNoteList.size()));
                tvTakeMedicineTime.setText(String.format(Locale.getDefault(), "%d", mMedicineList.size()));
            }
        });
    }

    /**
     * Rows for effect entries. Each row's subtitle shows the height and weight stored on that
     * entry, not the header values from showinfo, and %d needs those fields to be integer types.
     */
    RecyclerView.Adapter<ViewHolder> diaryEffectAdapter = new RecyclerView.Adapter<ViewHolder>() {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_diary_vns_effect, parent, false);
            return new ViewHolder(convertView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tvTime = (TextView) holder.get(R.id.tv_time);
            TextView tvEventInfo = (TextView) holder.get(R.id.tv_event_info);
            TextView tvInfo = (TextView) holder.get(R.id.tv_info);

            DiaryVnsEffectBean bean = mEffectList.get(position);

            tvTime.setText(bean.event_time);
            tvEventInfo.setText(bean.show_text_str);
            tvInfo.setText(String.format(Locale.getDefault(), "身高：%dcm，体重：%dkg", mEffectList.get(position).height, mEffectList.get(position).weight));
        }

        @Override
        public int getItemCount() {
            return mEffectList.size();
        }
    };

    /**
     * Note rows reuse the effect row layout and hide its third text line on every bind.
     */
    RecyclerView.Adapter<ViewHolder> diaryNoteAdapter = new RecyclerView.Adapter<ViewHolder>() {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_diary_vns_effect, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tvTime = (TextView) holder.get(R.id.tv_time);
            TextView tvEventInfo = (TextView) holder.get(R.id.tv_event_info);
            TextView tvInfo = (TextView) holder.get(R.id.tv_info);

            DiaryVnsNoteBean bean = mNoteList.get(position);

            tvTime.setText(bean.event_time);
            tvEventInfo.setText(bean.note);
            tvInfo.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return mNoteList.size();
        }
    };

    /**
     * Medicine rows show the dose in mg and, when present, the most recent dose-change date.
     */
    RecyclerView.Adapter<ViewHolder> diaryMedicineAdapter = new RecyclerView.Adapter<ViewHolder>() {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_diary_vns_medicine, parent, false);
            return new ViewHolder(convertView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tvTime = (TextView) holder.get(R.id.tv_time);
            TextView tvEventInfo = (TextView) holder.get(R.id.tv_event_info);
            TextView tvChangeDate = (TextView) holder.get(R.id.tv_time2);

            DiaryVnsMedicineBean bean = mMedicineList.get(position);
            tvTime.setText(bean.time);
            tvEventInfo.setText(bean.name + ",每次" + bean.amount + "mg");

            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state.
            if (bean.change_date == null) {
                tvChangeDate.setVisibility(View.GONE);
            } else {
                tvChangeDate.setVisibility(View.VISIBLE);
                tvChangeDate.setText("最近一次服药调整时间 " + DateFormatUtils.parseYearMonthDay(bean.change_date));
            }
        }

        @Override
        public int getItemCount() {
            return mMedicineList.size();
        }
    };

    /**
     * Only rebinds the effect rows from the list already held. Counts, the other sections and the
     * server data are not refreshed.
     */
    @Subscribe
    public void editInfo(EditInfoEvent event) {
        diaryEffectAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the day currently shown, which refreshes all three sections and their counts.
     */
    @Subscribe
    public void addDiary(AddDiaryEvent event) {
        loadData(curCalendar);
    }

}
