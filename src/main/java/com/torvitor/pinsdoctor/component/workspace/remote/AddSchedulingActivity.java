/*
 * Screen for adding one remote scheduling slot on the day carried by the launching Calendar. build
 * reads the doctor id and the day from the Intent, fills the header and resets the start and end
 * pickers to 00:00. The time pickers, the count stepper, the reminder menu and the four-week
 * toggle each update fields on this activity. The submit button runs complete, which turns those
 * fields into begin, end and reminder times, validates them and posts them to the appointment API.
 * On success it broadcasts a SchedulingEvent and closes.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.OnSureLisener;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.workspace.remote.business.SchedulingEvent;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.UiUtils;
import com.torvitor.pinsdoctor.view.MenuWindow;
import com.torvitor.pinsdoctor.view.codbking.DatePickDialog;
import com.torvitor.pinsdoctor.view.codbking.DateType;
import com.torvitor.pinsdoctor.view.dialog.TimeSelectDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AddSchedulingActivity extends BaseActivity {
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.img_Subtraction)
    TextView imgSubtraction;
    @BindView(R.id.img_add)
    TextView imgAdd;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_remind_time)
    ConstraintLayout rlRemindTime;
    @BindView(R.id.tv_remind_time)
    TextView tvRemindTime;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.et_note)
    EditText etNote;

    @BindView(R.id.mScheduleTimeTv)
     TextView mScheduleTimeTv;
    @BindView(R.id.moreScheduleTv)
    TextView moreScheduleTv;
    @BindView(R.id.moreScheduleImg)
    ImageView moreScheduleImg;

    /**
     * Intent extra keys shared by the startActivity helpers and build.
     */
    private static final String DOCTOR_ID = "doctor_id";
    private static final String CALENDAR = "Calendar";

    MenuWindow menuWindow;
    TimeSelectDialog timeSelectDialog;
    /**
     * Hours subtracted from the start time to get call_time; the reminder menu sets 1, 2, 3 or 24
     * (one day).
     */
    private int remindIndex = 1;
    /**
     * Last known appointment count; the stepper re-reads the text box first, so a typed value wins
     * over this cache.
     */
    private int etDoctorCount = 1;
    /**
     * Picked start and end times as {hour, minute}; initView sets both to {0, 0}.
     */
    private int[] startTimeArray = new int[0];
    private int[] endTimeArray = new int[0];
    /**
     * The schedule day; complete overwrites its time fields, so after each submit attempt it holds
     * the end time.
     */
    Calendar mCalendar;
    int doctorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scheduling;
    }


    @Override
    protected void build() {
         doctorId = getIntent().getIntExtra(DOCTOR_ID, 0);
        // The Calendar extra must be present, because getTime on the next line needs it; both
        // startActivity helpers put it.
        mCalendar = (Calendar) getIntent().getSerializableExtra(CALENDAR);
        Date date = mCalendar.getTime();
        mScheduleTimeTv.setText(DateFormatUtils.formatDateZn(date) + " " + DateFormatUtils.getWeekNew(date));

        // Label for the four-week repeat option, naming the weekday of the chosen day.
        moreScheduleTv.setText("近 4 周均是如此（每" + DateFormatUtils.getWeek(date) + "）");
        setTitle("添加远程排班");
        setTitleBack(R.mipmap.icon_cancel);
        etCount.setText(String.valueOf(etDoctorCount));
        etCount.setSelection(String.valueOf(etDoctorCount).length());
        initRemindMenu();
        initView();
        // The title bar back button goes through onBackPressed, so the keyboard is hidden on that
        // path too.
        leftBtn.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        // Either input may hold the keyboard, so both are hidden before the screen closes; nothing
        // is saved.
        UiUtils.hideInputMethod(context, etCount);
        UiUtils.hideInputMethod(context, etNote);
        finish();
    }

    private void initView() {
        // With start and end both at 00:00, complete rejects the form until the end time is at
        // least 30 minutes past the start.
        startTimeArray = new int[]{0, 0};
        endTimeArray = new int[]{0, 0};
        tvStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        tvEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
        UiUtils.showInputMethod(context, etCount);
    }

    //减
    @OnClick({R.id.img_Subtraction})
    protected void clickSub() {
        // A non-numeric entry leaves etDoctorCount at its previous value.
        try {
            etDoctorCount = Integer.parseInt(etCount.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        // Example: text "3" becomes "2"; at "1" the count stays and the box is disabled until
        // clickAdd enables it again.
        if (etDoctorCount > 1) {
            etCount.setEnabled(true);
            etCount.setText(String.valueOf(--etDoctorCount));
            etCount.setSelection(String.valueOf(etDoctorCount).length());
        } else {
            etCount.setEnabled(false);
        }
    }

    //加
    @OnClick({R.id.img_add})
    protected void clickAdd() {
        // Same parse rule as clickSub; the box is re-enabled because a decrement at 1 may have
        // disabled it. There is no upper limit.
        try {
            etDoctorCount = Integer.parseInt(etCount.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        etCount.setEnabled(true);
        etCount.setText(String.valueOf(++etDoctorCount));
        etCount.setSelection(String.valueOf(etDoctorCount).length());
    }

    /**
     * Builds begin and end from the schedule day plus the picked times, with seconds and
     * milliseconds zeroed so the difference is in whole minutes.
     */
    private void complete() {
        mCalendar.set(Calendar.HOUR_OF_DAY, startTimeArray[0]);
        mCalendar.set(Calendar.MINUTE, startTimeArray[1]);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        // beginDate is read before mCalendar is moved to the end time; reading it afterwards would
        // give the end time.
        Date beginDate = mCalendar.getTime();
        mCalendar.set(Calendar.HOUR_OF_DAY, endTimeArray[0]);
        mCalendar.set(Calendar.MINUTE, endTimeArray[1]);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        Date endDate = mCalendar.getTime();
        int count = 0;
        // Empty or non-numeric text counts as 0 and is rejected below, as is any negative number.
        try {
            count = Integer.parseInt(etCount.getText().toString());
        } catch (Exception ignored) {
        }
        if (count <= 0) {
            AlertDialog.showDialog(context, "请添加放号数")
                    .setOkLabel("好的");
            return;
        }
        // End must be at least 30 minutes (1,800,000 ms) after start. 09:00 to 09:20 gives
        // 1,200,000 and is refused; an end before the start gives a negative value and is refused
        // too.
        long ms = endDate.getTime() - beginDate.getTime();
        if (ms < 30 * 60 * 1000) {
            AlertDialog.showDialog(context, "结束时间至少大于开始时间30分钟，请修改")
                    .setOkLabel("好的");
            return;
        }
        // Works on a clone so mCalendar is not moved again; for example, start 09:00 with
        // remindIndex 24 gives a call_time of 09:00 on the previous day.
        Calendar callCalendar = (Calendar) mCalendar.clone();
        callCalendar.setTime(beginDate);
        callCalendar.add(Calendar.HOUR_OF_DAY, -remindIndex);
        Date calTime = callCalendar.getTime();
        String note = etNote.getText().toString();
        ParamMap map = newParam();
        // A doctor id passed by the launcher takes precedence; when the extra is missing, doctorId
        // is 0 and the logged-in user's doctor_id is used.
        if (doctorId != 0) {
            map.addParam("doctor_id", doctorId);
        } else {
            map.addParam("doctor_id", SysUtils.getUserDetail().doctor_id);
        }

        map.addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id);
        // start_date and end_date are epoch milliseconds, while call_time is passed as the Date
        // itself and is_repeat as the four-week toggle.
        map.addParam("start_date", beginDate.getTime());
        map.addParam("end_date", endDate.getTime());
        map.addParam("total_size", count);
        map.addParam("call_time", calTime);
        map.addParam("note", note);
        map.addParam("is_repeat",four_week_select);
        ant.run(pinsDevApiService.addAppointmentTimeSet(map), new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Subscribers to SchedulingEvent are told a slot was added before the screen
                // closes.
                EventBus.getDefault().post(new SchedulingEvent());
                AddSchedulingActivity.this.finish();
            }

            @Override
            public boolean onAppError(HttpResponse<Object> resp) {
                // On an application error the server message is shown, and the screen stays open
                // with its input intact.
                AddSchedulingActivity.this.showToast(resp.message);
                return true;
            }
        });

    }

    /**
     * Each menu entry stores its reminder offset in hours and copies its label into tvRemindTime;
     * the last choice wins.
     */
    private void initRemindMenu() {
        menuWindow = new MenuWindow(context);
        menuWindow.addButton("提前一小时", view -> {
            tvRemindTime.setText("提前一小时");
            remindIndex = 1;
            menuWindow.dismiss();
        });
        menuWindow.addButton("提前二小时", view -> {
            tvRemindTime.setText("提前二小时");
            remindIndex = 2;
            menuWindow.dismiss();
        });
        menuWindow.addButton("提前三小时", view -> {
            tvRemindTime.setText("提前三小时");
            remindIndex = 3;
            menuWindow.dismiss();
        });
        menuWindow.addButton("提前一天", view -> {
            tvRemindTime.setText("提前一天");
            remindIndex = 24;
            menuWindow.dismiss();
        });
        // Built with the hour labels for both of its wheels.
        timeSelectDialog = new TimeSelectDialog(context, getHours(), getHours());
    }

    /**
     * Labels "0" through "23", without zero padding.
     */
    private String[] getHours() {
        String[] array = new String[24];
        for (int i = 0; i < 24; i++) {
            array[i] = String.valueOf(i);
        }
        return array;
    }

    /**
     * Quarter-hour minute labels.
     */
    private String[] getMinutes() {
        return new String[]{"00", "15", "30", "45"};
    }

    @OnClick({R.id.rl_remind_time})
    protected void clickRemindTime(View view) {
        // Focus moves off the count box so the keyboard does not return while the menu is open;
        // the menu is anchored on flViewContent.
        UiUtils.hideInputMethod(context, etCount);
        view.requestFocus();
        etCount.clearFocus();
        llCount.requestFocus();
        menuWindow.show(flViewContent);
    }

    @OnClick({R.id.tv_start_time})
    protected void clickStartTime(View view) {
        UiUtils.hideInputMethod(context, etCount);
        DatePickDialog startTimeSelectDialog = new DatePickDialog(context);
        // The picker starts from today with the hour set to 0. Only the hour and minute of the
        // chosen Date are used; the day always comes from mCalendar.
        Date startDate = new Date();
        startDate.setHours(0);
        startTimeSelectDialog.setStartDate(startDate);
        startTimeSelectDialog.setType(DateType.TYPE_SCHEDULE);
        startTimeSelectDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                int timeHour = date.getHours();
                int timeMinute = date.getMinutes();
                boolean beforeNow = isBeforeNow(new int[]{timeHour, timeMinute});
                // A rejected pick keeps the previous start time and its label.
                if (beforeNow){
                    UiUtils.showToast(context,"选择时间不能小于当前时间");
                }else {
                    startTimeArray = new int[]{timeHour, timeMinute};
                    tvStartTime.setText(String.format(Locale.getDefault(), "%02d:%02d", startTimeArray[0], startTimeArray[1]));
                }
            }
        });
        startTimeSelectDialog.show();
    }

    @OnClick({R.id.tv_end_time})
    protected void clickEndTime(View view) {
        // Same flow as clickStartTime but for the end time. Here the end is checked only against
        // the current moment; its order against the start is checked in complete.
        UiUtils.hideInputMethod(context, etCount);
        view.requestFocus();
        etCount.clearFocus();
        llCount.requestFocus();
        DatePickDialog endTimeSelectDialog = new DatePickDialog(context);
        endTimeSelectDialog.setType(DateType.TYPE_SCHEDULE);
        Date startDate = new Date();
        startDate.setHours(0);
        endTimeSelectDialog.setStartDate(startDate);
        endTimeSelectDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                int timeHour = date.getHours();
                int timeMinute = date.getMinutes();
                boolean beforeNow = isBeforeNow(new int[]{timeHour, timeMinute});
                if (beforeNow){
                    UiUtils.showToast(context,"选择时间不能小于当前时间");
                }else {
                    endTimeArray = new int[]{timeHour, timeMinute};
                    tvEndTime.setText(String.format(Locale.getDefault(), "%02d:%02d", endTimeArray[0], endTimeArray[1]));
                }

            }
        });
        endTimeSelectDialog.show();
    }

    /**
     * Tells whether {hour, minute} on the schedule day is already past. A later year, month or day
     * returns false, and an earlier one falls through to true. For today, with the clock at 14:20,
     * picks of 14:20 and 14:35 return false while 14:19 and 13:50 return true. Any array that is
     * not of length 2 returns false.
     */
    private boolean isBeforeNow(int[] time) {
        if (time != null && time.length == 2) {

            int y = mCalendar.get(Calendar.YEAR);
            int m = mCalendar.get(Calendar.MONTH);
            int d = mCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar calendar = Calendar.getInstance();
            int ny = calendar.get(Calendar.YEAR);
            int nm = calendar.get(Calendar.MONTH);
            int nd = calendar.get(Calendar.DAY_OF_MONTH);
            int nh = calendar.get(Calendar.HOUR_OF_DAY);
            int nmi = calendar.get(Calendar.MINUTE);

            if (y > ny) {
                return false;
            } else if (y == ny) {
                if (m > nm) {
                    return false;
                } else if (m == nm) {
                    if (d > nd) {
                        return false;
                    } else if (d == nd) {
                        if (nh < time[0]) {
                            return false;
                        } else if (nh == time[0] && nmi <= time[1]) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sent as is_repeat. It starts off and flips on each tap of mFourWeekCl, and the icon shows
     * the current state.
     */
    boolean four_week_select=false;
    @OnClick({R.id.mFourWeekCl})
    protected void clickWeek() {
        four_week_select = !four_week_select;
        if (four_week_select){
            moreScheduleImg.setImageResource(R.drawable.ic_schedule_select);
        }else {
            moreScheduleImg.setImageResource(R.drawable.ic_schedule_no_select);
        }
    }

    /**
     * Converts "HH:mm" to milliseconds from midnight; for example "07:30" gives (7*60+30)*60*1000
     * = 27,000,000. A string without a colon, or with non-numeric parts, throws.
     */
    private int getMillsecond(String str) {
        String[] arr = str.split(":");
        return (Integer.valueOf(arr[0]) * 60 + Integer.valueOf(arr[1])) * 60 * 1000;
    }

    /**
     * Submit button; all validation and the request live in complete.
     */
    @OnClick(R.id.btn_button)
    public void addSchedule(){
        complete();
    }
    /**
     * Launches for the logged-in doctor: no doctor id extra is put, so doctorId reads 0.
     */
    public static void startActivity(Context context, Calendar c) {
        Intent intent = new Intent(context, AddSchedulingActivity.class);
        intent.putExtra(CALENDAR, c);
        context.startActivity(intent);
    }
    /**
     * Launches for a given doctor id; passing 0 has the same effect as the other overload.
     */
    public static void startActivity(Context context, Calendar c, int doctId) {
        Intent intent = new Intent(context, AddSchedulingActivity.class);
        intent.putExtra(CALENDAR, c);
        intent.putExtra(DOCTOR_ID, doctId);
        context.startActivity(intent);
    }
}
