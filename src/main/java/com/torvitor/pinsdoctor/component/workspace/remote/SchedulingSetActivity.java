/*
 * Shows a doctor's remote scheduling as a month calendar, with a list of the selected day's time
 * slots below it. The calendar marks each day that has slots, and tapping a slot row opens its
 * detail screen. build wires the month pager and its date listener and sets currentDate to the
 * default CalendarDate. After that, onResume and every SchedulingEvent from the event bus call
 * loadData for the month's marks and loadListDataByDate for the day's list. Both loaders and the
 * calendar callbacks share currentDate, which the list response checks again before it shows
 * anything. The share button fetches weekly schedules and opens a picker; the chosen week goes to
 * the share screen as JSON.
 */
package com.torvitor.pinsdoctor.component.workspace.remote;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.torvitor.base_common.utils.DateFormatUtils;
import com.torvitor.base_common.utils.SpTools;
import com.torvitor.common.view.AlertDialog;
import com.torvitor.network.Callback;
import com.torvitor.network.HttpResponse;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.base.BaseActivity;
import com.torvitor.pinsdoctor.component.home.business.DoctorDetail;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentInfo;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentMonthTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.AppointmentTimeSetBean;
import com.torvitor.pinsdoctor.component.workspace.remote.business.GetTimeStyleKt;
import com.torvitor.pinsdoctor.component.workspace.remote.business.SchedulingEvent;
import com.torvitor.pinsdoctor.component.workspace.remote.business.ShareScheduleBean;
import com.torvitor.pinsdoctor.component.workspace.remote.order.RemoteOrderDetailActivity;
import com.torvitor.pinsdoctor.support.http.ParamMap;
import com.torvitor.pinsdoctor.utils.ImageUtils;
import com.torvitor.pinsdoctor.utils.SysUtils;
import com.torvitor.pinsdoctor.utils.ViewHolder;
import com.torvitor.pinsdoctor.view.CustomDayView;
import com.torvitor.pinsdoctor.view.dialog.OnePickerDialog;
import com.torvitor.pinsdoctor.view.dialog.PickerDialogHelper;
import com.torvitor.pinsdoctor.view.recycleView.Bookends;
import com.torvitor.pinsdoctor.view.wheel.adapter.AbstractWheelTextAdapter;
import com.torvitor.utils.JsonTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class SchedulingSetActivity extends BaseActivity {

    @BindView(R.id.calendar_view)
    MonthPager calendarView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(com.torvitor.lifecommon.R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Date whose slots the list shows; its year and month also pick the month whose marks loadData
     * requests. It is reassigned only by refreshClickDate and by onPageSelected when the month
     * changes.
     */
    private CalendarDate currentDate;
    /**
     * Replaced from calendarAdapter.getPagers() on each page selection and indexed by position
     * modulo its size.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;
    List<Date> settingCalenderList = new ArrayList<>();
    List<Object> dataLists = new ArrayList<>();
    Bookends<RecyclerView.Adapter<ViewHolder>> mainAdapter;
    /**
     * Keys are slot start dates formatted by DateFormatUtils.formatDate, each mapped to "0"; the
     * whole map is handed to the calendar adapter as its mark data.
     */
    HashMap<String, String> markData = new HashMap<>();
    /**
     * Read once when the activity is created; shareClick checks its remotectrl_open flag.
     */
    DoctorDetail doctorDetail = SysUtils.getUserDetail();
    /**
     * Set from the "doctor_id" extra, or 0 when the extra is absent; a non-zero value is sent as
     * doctor_id and passed on to AddSchedulingActivity.
     */
    int doctorId;
    int level_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduling_set;
    }

    @Override
    protected void build() {
        // With the default 0, loadListDataByDate falls back to SysUtils.getDoctorId() and the add
        // button opens AddSchedulingActivity without an id.
        doctorId = getIntent().getIntExtra("doctor_id", 0);
        level_id = SpTools.getInt("KAY_LEVEL_ID");
        // The window draws the system bar backgrounds itself with an untranslucent status bar;
        // setStatusBarColor exists only from API 21, hence the version check before making the bar
        // transparent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        hideToolbar();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Fixes the calendar pager at 270dp, converted to pixels for this device.
        calendarView.setViewHeight(Utils.dpi2px(context, 270));
        // initCalendarView must run first so the adapter exists; refreshClickDate then sets
        // currentDate, which both loaders dereference when onResume runs.
        initCalendarView();
        refreshClickDate(new CalendarDate());
        // Registers this activity on the event bus so refreshData receives SchedulingEvent posts.
        SysUtils.registerEvent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads both the month marks and the current day's list from
        // the server.
        loadData();
        loadListDataByDate();
    }

    private void loadData() {
        // markData is cleared when each response arrives, so only the dates of the month loaded
        // last are passed to the calendar.
        settingCalenderList.clear();
        java.util.Calendar startTime = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based while CalendarDate months are 1-based, so month 3
        // becomes index 2; the request starts at day 1, 00:00 of currentDate's month.
        startTime.set(currentDate.year, currentDate.month - 1, 1, 00, 00);
        ParamMap paramMap = new ParamMap();
        paramMap.addParam("start_date", startTime.getTime());
        paramMap.addParam("doctor_real_id",
                SysUtils.getUserDetail().pinsmed_id);
        ant.fly(context,
                pinsDevApiService.getAppointmentMonthTimeSet(paramMap),
                new Callback<List<AppointmentMonthTimeSetBean>>() {
                    @Override
                    public void onSuccess(List<AppointmentMonthTimeSetBean> appointmentList) {
                        // A null or empty response passes the cleared map, so the calendar shows
                        // no marks.
                        markData.clear();
                        if (SysUtils.isListEmpty(appointmentList)) {
                            initMarkData(markData);
                            return;
                        }
                        for (int i = 0; i < appointmentList.size(); i++) {
                            // Several slots on the same day format to the same key, so each day
                            // holds a single entry.
                            String date = DateFormatUtils.formatDate(appointmentList.get(i).getStartDate());
                            markData.put(date, "0");
                        }
                        initMarkData(markData);
                    }
                });
    }

    private void loadListDataByDate() {
        ParamMap paramMap = newParam();
        // The request carries currentDate's time, so the list always matches the date shown in the
        // header.
        paramMap.addParam("start_date", currentDate.getCalendar().getTime());
        // An explicit doctor from the intent takes priority over the logged-in doctor's id.
        if (doctorId != 0) {
            paramMap.addParam("doctor_id", doctorId);
        } else {
            paramMap.addParam("doctor_id", SysUtils.getDoctorId());
        }
        paramMap.addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id);
        List<AppointmentTimeSetBean> appointmentTimeSetList = new ArrayList<>();
        // The check below compares references, not day values: any later refreshClickDate assigns
        // a new object, so an older response is dropped even when it is for the same day.
        CalendarDate requestDate = currentDate;
        ant.fly(context, pinsDevApiService.getAppointmentTimeSet(paramMap),
                new Callback<List<AppointmentTimeSetBean>>() {
                    @Override
                    public void onSuccess(List<AppointmentTimeSetBean> list) {
                        // A tap on another month's day loads the new page's seed date, then the
                        // tapped date; only the answer for the date still current is shown.
                        if (requestDate != currentDate) {
                            return;
                        }
                        appointmentTimeSetList.clear();
                        appointmentTimeSetList.addAll(list);
                        dataLists.clear();
                        dataLists.addAll(appointmentTimeSetList);
                        // The inner adapter is notified first, then initDataView wraps it in a new
                        // Bookends with a new header and sets that on the RecyclerView after each
                        // response.
                        schedulingAdapter.notifyDataSetChanged();
                        initDataView();
                    }

                    @Override
                    public boolean onAppError(HttpResponse<List<AppointmentTimeSetBean>> response) {
                        // Every error code except 506 shows the server message as a toast; 506
                        // goes to the default handling without one.
                        if (response.error_code != 506) {
                            showToast(response.message);
                        }
                        return super.onAppError(response);
                    }
                });
    }

    View headerView;

    /**
     * Header text takes the form month月day日 followed by two spaces and the year, so month 3, day 5
     * of 2024 reads "3月5日  2024".
     */
    private void initDataView() {
        mainAdapter = new Bookends<>(schedulingAdapter);
        headerView = layoutInflater.inflate(R.layout.item_header_date, recyclerView, false);
        TextView tvDate = headerView.findViewById(R.id.tv_date);
        TextView tvToday = headerView.findViewById(R.id.tv_today);
        tvDate.setText(String.valueOf(currentDate.month) + "月"
                + String.valueOf(currentDate.day) + "日" + "  "
                + String.valueOf(currentDate.year));
        // Today's date is formatted and split back into numbers so it can be compared field by
        // field with currentDate; a match shows "今天" ("today") and any other day shows its
        // weekday.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date()).toString();
        String[] split = nowDate.split("-");
        int y = Integer.parseInt(split[0]);
        int m = Integer.parseInt(split[1]);
        int d = Integer.parseInt(split[2]);
        if (y == currentDate.year && m == currentDate.month && d == currentDate.day) {
            tvToday.setText("今天");
        } else {
            tvToday.setText(DateFormatUtils.getWeek(currentDate.getCalendar().getTime()));
        }

        // The add button passes doctorId only when the screen was opened for a specific doctor.
        if (doctorId != 0) {
            headerView.findViewById(R.id.ll_add).setOnClickListener(v -> {
                AddSchedulingActivity.startActivity(context, currentDate.getCalendar(), doctorId);
            });
        } else {
            headerView.findViewById(R.id.ll_add).setOnClickListener(v -> {
                AddSchedulingActivity.startActivity(context, currentDate.getCalendar());
            });
        }
        mainAdapter.addHeader(headerView);
        recyclerView.setAdapter(mainAdapter);
    }

    /**
     * Row type follows each item's runtime class: 101 for AppointmentInfo and 102 for
     * AppointmentTimeSetBean. loadListDataByDate fills dataLists with AppointmentTimeSetBean items
     * only, so those rows use type 102.
     */
    RecyclerView.Adapter<ViewHolder> schedulingAdapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == 101) {
                view = layoutInflater.inflate(R.layout.item_scheduling, parent, false);
            } else if (viewType == 102) {
                view = layoutInflater.inflate(R.layout.item_header_time, parent, false);
            }

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 101) {
                AppointmentInfo appointmentInfo = (AppointmentInfo) dataLists.get(position);
                ImageView ivAvatar = (ImageView) holder.get(R.id.imageview);
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvStatus = (TextView) holder.get(R.id.tv_appointment_type);
                TextView tvDescription = (TextView) holder.get(R.id.tv_description);
                // Loads the patient's avatar as a round image, falling back to the grey tab icon.
                ImageUtils.displayRound(ivAvatar, appointmentInfo.getPatient_face_url(),
                        R.mipmap.ic_tab_mine_gray);
                tvName.setText(appointmentInfo.getPatient_name());
                tvDescription.setText(appointmentInfo.getNote());
                // getStatus sets both the label and the text colour for the appointment's state.
                getStatus(appointmentInfo, appointmentInfo.getAppointment_state(), tvStatus);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoteOrderDetailActivity.Companion.startActivity(context,
                                appointmentInfo.getId());
                    }
                });
            } else if (viewType == 102) {
                TextView tvTimes = (TextView) holder.get(R.id.tv_times);
                TextView tvAppointmentSituation = (TextView) holder.get(R.id.tv_appointment_situation);
                AppointmentTimeSetBean appointmentTimeSetBean =
                        (AppointmentTimeSetBean) dataLists.get(position);
                tvTimes.setText(SysUtils.getTimes(appointmentTimeSetBean.getStart_date(),
                        appointmentTimeSetBean.getEnd_date()));
                // Shows used over total capacity, so 3 of 5 booked reads "3/5".
                tvAppointmentSituation.setText(String.format(Locale.getDefault(), "%d/%d",
                        appointmentTimeSetBean.getUsage_size(), appointmentTimeSetBean.getTotal_size()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchedulingDetailActivity.startActivity(context, appointmentTimeSetBean);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataLists.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (dataLists.get(position) instanceof AppointmentInfo) {
                return 101;
            } else if (dataLists.get(position) instanceof AppointmentTimeSetBean) {
                return 102;
            }
            return super.getItemViewType(position);
        }
    };

    private void initMonthPager() {
        calendarView.setAdapter(calendarAdapter);
        calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by how far they sit off centre: 1 at position 0, about 0.71 at 0.5,
                // and 0 once fully off screen.
                page.setAlpha((float) (Math.sqrt(1 - Math.abs(position))));
            }
        });
        calendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentCalendars = calendarAdapter.getPagers();
                // Positions grow without limit while getPagers holds a fixed set of pages, so the
                // modulo picks the page; with three pagers, position 7 would use index 1.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    // Marks are reloaded only when the year or month changes. Paging within the
                    // same month just moves currentDate through refreshClickDate. The slot list is
                    // reloaded for the new currentDate after every page change.
                    if (date.year != currentDate.year || date.month != currentDate.month) {
                        // currentDate must be updated before loadData, which builds its start date
                        // from currentDate's year and month.
                        currentDate = date;
                        loadData();
                    }
                    refreshClickDate(date);
                    loadListDataByDate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initListener() {
        // Built before the adapter in initCalendarView because CalendarViewAdapter takes this
        // listener in its constructor; a tapped date becomes currentDate and its list is reloaded.
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
                loadListDataByDate();
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
                calendarView.selectOtherMonth(offset);
            }
        };
    }

    /**
     * Resets the calendar adapter to the default CalendarDate and moves currentDate there without
     * reloading marks or the list.
     */
    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        refreshClickDate(today);
    }

    private void initCalendarView() {
        initListener();
        CustomDayView customDayView = new CustomDayView(context,
                R.layout.item_custom_day);
        calendarAdapter = new CalendarViewAdapter(
                context,
                onSelectDateListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        // Switching between month and week layout scrolls the slot list back to the top.
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
                recyclerView.scrollToPosition(0);
            }
        });
        initMonthPager();
    }

    private void initMarkData(HashMap<String, String> markData) {
        // Marks only appear once the current calendar page is invalidated and redrawn.
        calendarAdapter.setMarkData(markData);
        calendarAdapter.invalidateCurrentCalendar();
    }

    @OnClick(R.id.leftImg)
    protected void finishImgClick() {
        finish();
    }

    @OnClick({R.id.leftArrowImg, R.id.rightArrowImg})
    protected void selectMonthClick(View view) {
        // Moves the pager one month back or forward; onPageSelected then reloads the data.
        if (view.getId() == R.id.leftArrowImg) {
            calendarView.changePage(-1);
        } else {
            calendarView.changePage(1);
        }
    }

    private void refreshClickDate(CalendarDate date) {
        // The title bar shows only the month and year; the day itself appears in the list header
        // built by initDataView.
        currentDate = date;
        tvDate.setText(GetTimeStyleKt.getTimeStyle(currentDate.month) + "月  " + String.valueOf(currentDate.year) + "年");
    }


    /**
     * Maps an appointment state code to a label and colour. State 102 turns into "已完成" once more
     * than 24 hours (86,400,000 ms) have passed since appointment_date, so an appointment 25 hours
     * ago shows "已完成" and one 23 hours ago "待程控". States 105 to 107 share one label, and any other
     * code sets empty text and keeps the view's current colour.
     */
    private void getStatus(AppointmentInfo appointmentInfo, int status, TextView textView) {
        String strStatus = "";
        switch (status) {
            case 101://待审核
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_FDBE3E));
                strStatus = "待审核";
                break;
            case 102://待程控

                long currectTimeMillis = System.currentTimeMillis();
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_49C4F3));

                Date appointment_date = appointmentInfo.getAppointment_date();
                if (currectTimeMillis - appointment_date.getTime() > 24 * 60 * 60 * 1000) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.C_1A75D2));
                    strStatus = "已完成";
                } else {
                    strStatus = "待程控";
                }

                break;
            case 103://预约失败
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_FF6E80));
                strStatus = "预约失败";
                break;
            case 104://已评价
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_1A75D2));
                strStatus = "已评价";
                break;
            case 105:
            case 106:
            case 107://已取消
                textView.setTextColor(ContextCompat.getColor(context, R.color.C_9AA2B2));
                strStatus = "已取消";
                break;
        }
        textView.setText(strStatus);
    }

    /**
     * Runs the same two loads as onResume whenever a SchedulingEvent is posted.
     */
    @Subscribe
    public void refreshData(SchedulingEvent schedulingEvent) {
        loadData();
        loadListDataByDate();
    }

    @OnClick(R.id.rightImg)
    protected void shareClick() {
        // A remotectrl_open value of 0 shows an information dialog and stops before any request is
        // made.
        if (doctorDetail.remotectrl_open == 0) {
            AlertDialog messageAlert = com.torvitor.common.view.AlertDialog.showDialog(context, "您未在示例健康平台开通远程程控服务，请联系平台工作人员，开通此服务");
            messageAlert.setOkLabel("知道了");
            messageAlert.showCancelButton(false);
            return;
        }
        getShareData();
    }

    private void getShareData() {
        // Asks for the logged-in doctor's schedules grouped by week, keyed by pinsmed_id.
        ant.run(pinsDevApiService.getTimeSetByWeek(new ParamMap().addParam("doctor_real_id", SysUtils.getUserDetail().pinsmed_id)), new Callback<List<ShareScheduleBean>>() {
            @Override
            public void onSuccess(List<ShareScheduleBean> shareScheduleBean) {
                // An empty list shows a prompt to add remote scheduling first; otherwise the week
                // picker opens.
                if (shareScheduleBean.isEmpty()) {
                    com.torvitor.common.view.AlertDialog messageAlert = com.torvitor.common.view.AlertDialog.showDialog(context, "添加远程排班后即可分享排班。");
                    messageAlert.setOkLabel("知道了").showCancelButton(false);
                } else {
                    initShareView(shareScheduleBean);
                }
            }
        });
    }

    private void initShareView(List<ShareScheduleBean> data) {
        List<String> list = new ArrayList<>();
        // One label per week in the form "start 至 end", each date as yyyy-MM-dd. The labels keep
        // the order of data, so a picker index is also an index into data.
        for (ShareScheduleBean bean : data) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sf.format(bean.getStart_date())
                    + " 至 " + sf.format(bean.getEnd_date());
            list.add(time);
        }
        // 使用辅助类来处理选择器操作
        PickerDialogHelper pickerDialogHelper = new PickerDialogHelper(list.toArray(new String[0]));
        AbstractWheelTextAdapter adapter = new AbstractWheelTextAdapter(context, R.layout.adapter_wheel_text) {
            @Override
            protected CharSequence getItemText(int index) {
                // The wheel reads its items and their count from the helper's titles, the same
                // array built from list.
                return pickerDialogHelper.getTitles()[index];
            }

            @Override
            public int getItemsCount() {
                return pickerDialogHelper.getTitles().length;
            }
        };
        adapter.setTextColor(Color.parseColor("#313233"));
        OnePickerDialog onePickerDialog = new OnePickerDialog(context, "选择要分享的排班周", adapter, new OnePickerDialog.onSelectListener() {
            @Override
            public void onSelect(AbstractWheelTextAdapter adapter, int position) {
                // Records the chosen index in the helper and opens the share screen with that
                // week's bean serialized to JSON.
                pickerDialogHelper.setPosition(position);
                String selectedTitle = pickerDialogHelper.getTitles()[position];
                ShareScheduleActivity.Companion.start(context, JsonTools.toString(data.get(position)));
            }
        });
        onePickerDialog.show();
        // Moves the wheel to the helper's stored position once the dialog is showing.
        onePickerDialog.setPostion(pickerDialogHelper.getPosition());
    }

}
