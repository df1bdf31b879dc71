/*
 * Loads one day's SNM diary for a patient and shows daily totals for intake, voiding, seepage and
 * drainage. build reads the patient id and date from the intent extras, sets curCalendar,
 * registers for events and starts loadData. When a response arrives, initData stores the bean and
 * writes eight computed values to curSituation in a fixed order. An AddDiaryEvent reloads the same
 * day. Tapping the analyse row opens the detail screen with the last stored bean as JSON.
 */
package com.torvitor.pinsdoctor.component.patient.diary;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.patient.diary.business.AddDiaryEvent;
import com.torvitor.pinsdoctor.component.patient.diary.business.DiarySnmBean;
import com.torvitor.pinsdoctor.component.patient.diary.view.SnmPeeView;
import com.torvitor.pinsdoctor.network.RetrofitTools;
import com.torvitor.pinsdoctor.network.joinpins.DiaryApi;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.support.http.common.ResponseConsumer;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.utils.JsonTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class DiarySnmPeeActivity extends BaseActivity {
    private DiarySnmBean diarySnmBean;
    @BindView(R.id.cur_situation)
    SnmPeeView curSituation;
    @BindView(R.id.rl_analyse)
    RelativeLayout rlAnalyse;

    String patientId;
    /**
     * May be null when the caller passed no date, in which case curCalendar keeps the current
     * time.
     */
    Date date;
    DiaryApi diaryApi = RetrofitTools.createApi(DiaryApi.class);
    Calendar curCalendar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_pee;
    }

    @Override
    protected void build() {
        // These extra keys must match the ones written in startActivity below.
        patientId = getIntent().getStringExtra("PATIENT_ID");
        date = (Date) getIntent().getSerializableExtra("P_DIARY_TIME");
        curCalendar = Calendar.getInstance();
        if (date != null) {
            curCalendar.setTime(date);
        }
        setTitle("日记分析");
        // Registration is what lets addDiary receive AddDiaryEvent posts.
        SysUtils.registerEvent(this);
        rlAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initView();
    }

    private void toDetail() {
        // Sends whatever bean was last stored, which is null before the first successful response
        // or after a response with no data.
        DiarySnmDiaryDetailActivity.startActivity(context, JsonTools.toString(diarySnmBean), date);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        loadData(curCalendar);
    }

    private void initData(DiarySnmBean data) {
        // Assigned before the null check, so a null response also clears what toDetail will send.
        diarySnmBean = data;
        if (data == null) return;

        // A value of 0 means no sleep time was recorded, and the after-sleep count below then
        // stays 0.
        long sleepTime = 0;
        if (diarySnmBean.getDayinfo() != null) {
            diarySnmBean.getDayinfo();
            if (diarySnmBean.getDayinfo().getSleep_time() != null) {
                sleepTime = diarySnmBean.getDayinfo().getSleep_time().getTime();
            }
        }
        int puls = 0;
        int peeCount = 0;
        int after = 0;
        int leak = 0;
        int leakCount = 0;
        int byContinuous = 0;
        int water = 0;

        if (diarySnmBean.getPee() != null && diarySnmBean.getPee().size() != 0) {
            for (int i = 0; i < diarySnmBean.getPee().size(); i++) {
                DiarySnmBean.PeeBean peeBean = diarySnmBean.getPee().get(i);
                puls += peeBean.getAmount();
                peeCount++;
                // voids after the recorded sleep time
                if (0 != sleepTime && peeBean.getTime().getTime() > sleepTime) {
                    after++;
                }

                // leakCount counts entries with any seep amount, while leak counts entries with
                // any drainage amount.
                if (peeBean.getSeep_amount()>0){
                    leakCount++;
                }
                if (peeBean.getDrainage_amount()>0){
                    leak++;
                }

                // Sums drainage amounts in mL, whereas leak above only counts the entries.
                byContinuous += peeBean.getDrainage_amount();
            }
        }
        if (diarySnmBean.getDrinking() != null && diarySnmBean.getDrinking().size() != 0) {
            for (int i = 0; i < diarySnmBean.getDrinking().size(); i++) {
                DiarySnmBean.DrinkingBean drinkingBean = diarySnmBean.getDrinking().get(i);
                water += drinkingBean.getAmount();
            }
        }

        // Integer division truncates the average: 3 voids totalling 700 mL give 233. The zero
        // check avoids dividing by zero on an empty day.
        int alter = peeCount == 0 ? 0 : puls / peeCount;
        // Clearing first keeps a reload from appending a second set of rows.
        curSituation.removeAllViews();
        // The call order fixes the row meaning: intake, voided total, void count, after-sleep
        // voids, seep entries, drainage entries, drainage total, average void.
        curSituation.addValue(String.format(Locale.getDefault(), "%dmL", water));
        curSituation.addValue(String.format(Locale.getDefault(), "%dmL", puls));
        curSituation.addValue(String.format(Locale.getDefault(), "%d次", peeCount));
        curSituation.addValue(String.format(Locale.getDefault(), "%d次", after));
        curSituation.addValue(String.format(Locale.getDefault(), "%d次", leakCount));
        curSituation.addValue(String.format(Locale.getDefault(), "%d次", leak));
        curSituation.addValue(String.format(Locale.getDefault(), "%dmL", byContinuous));
        curSituation.addValue(String.format(Locale.getDefault(), "%dmL", alter));
    }

    private void loadData(Calendar calendar) {
        sendRequset(t -> {
            // The parameters are built inside the lambda from the calendar argument, so every call
            // queries the day that calendar holds.
            ParamMap dataParam = newParam()
                    .addParam("event_date", calendar.getTime())
                    .addParam("user_id", patientId);
            return diaryApi.getSnmDiaryList(header(), dataParam);
        }, new ResponseConsumer<DiarySnmBean>(context) {
            @Override
            protected void consume(HttpResponse<DiarySnmBean> response) {
                // On an error the method returns early, leaving the previous display and the
                // stored bean unchanged.
                if (response.errorInfo(context)) {
                    return;
                }
                initData(response.data);
            }
        });
    }

    @Subscribe
    public void addDiary(AddDiaryEvent event) {
        // Reloads the same day so a newly added entry appears in the totals.
        loadData(curCalendar);
    }

    /**
     * Writes the extras that build reads back.
     */
    public static void startActivity(Context context, String patientId, Date date) {
        Intent intent = new Intent(context, DiarySnmPeeActivity.class);
        intent.putExtra("PATIENT_ID", patientId);
        intent.putExtra("P_DIARY_TIME", date);
        context.startActivity(intent);
    }
}
