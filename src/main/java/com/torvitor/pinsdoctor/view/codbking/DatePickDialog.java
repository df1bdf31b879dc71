/*
 * Keeps its settings in fields and a single Calendar, but builds the bar, message line and wheels
 * only in onCreate. So the type, title and start date take full effect only when set before the
 * dialog is first shown. Each wheel's listener writes its field into the Calendar, then
 * updateRanges rebuilds every wheel's bounds and value from it and refreshes the message line. 确定
 * passes on what getSelectDate reads from that Calendar.
 */
package com.torvitor.pinsdoctor.view.codbking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.OnSureLisener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom date/time picker (the app's copy of codbking's, with TYPE_SCHEDULE and setNowToMiniYear). Wheels start at
 * the start date; years run yearLimit either side of it, or, after setNowToMiniYear(n), from n years ago to this
 * year. The message line shows the choice in the message format; 确定 hands it to the OnSureLisener.
 */
public class DatePickDialog extends Dialog {
    /**
     * Unit suffixes in wheel order; wheel i edits fields[i] and shows UNITS[i].
     */
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};
    private final Calendar cal = Calendar.getInstance();
    private DateType type = DateType.TYPE_YMDHM;
    private String title = "选择时间";
    private String messageFormat;
    private int yearLimit = 5;
    /**
     * -1 means unset; the year range then centres on centerYear instead.
     */
    private int nowToMiniYear = -1;
    /**
     * The start date's year, fixed when onCreate runs, so the range does not drift as the year
     * wheel moves.
     */
    private int centerYear;
    private OnSureLisener onSureLisener;
    /**
     * Indexed by wheel position 0 to 4, year to minute. Slots for wheels the type does not show
     * stay null.
     */
    private final NumberPicker[] wheels = new NumberPicker[5];
    private TextView messageTv;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setType(DateType type) { this.type = type; }

    public void setTitle(String title) { this.title = title; }

    public void setMessageFormat(String messageFormat) { this.messageFormat = messageFormat; }

    public void setYearLimt(int yearLimit) { this.yearLimit = yearLimit; }

    public void setNowToMiniYear(int years) { this.nowToMiniYear = years; }

    public void setStartDate(Date date) { if (date != null) cal.setTime(date); }

    public void setOnSureLisener(OnSureLisener onSureLisener) { this.onSureLisener = onSureLisener; }

    /** The date the wheels show now. */
    public Date getSelectDate() {
        // Works on a clone so that zeroing seconds or the day never changes the Calendar behind
        // the wheels.
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // For year-month picks, the day is forced to the 1st.
        if (type == DateType.TYPE_YM) c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context ctx = getContext();
        float d = ctx.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(ctx);
        TextView cancel = text(ctx, "取消", "#999999", d), titleTv = text(ctx, title, "#333333", d), ok = text(ctx, "确定", "#1A75D2", d);
        titleTv.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        messageTv = text(ctx, "", "#666666", d);
        messageTv.setGravity(Gravity.CENTER);
        root.addView(messageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(ctx);
        // Wheels shown by type: schedule shows only 3 and 4 (hour and minute), year-month 0 to 1,
        // year-month-day 0 to 2, and the rest all five.
        int first = type == DateType.TYPE_SCHEDULE ? 3 : 0;
        int last = type == DateType.TYPE_YM ? 1 : type == DateType.TYPE_YMD ? 2 : 4;
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int i = first; i <= last; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(ctx);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The year shows plain and the others zero-padded with their unit, so month 3 reads 03
            // followed by its unit.
            wheel.setFormatter(v -> (index == 0 ? String.valueOf(v) : String.format(Locale.US, "%02d", v)) + UNITS[index]);
            wheel.setOnValueChangedListener((p, o, n) -> {
                // The day is saved and the Calendar set to the 1st before the month or year
                // changes. Otherwise a lenient Calendar would push a 31st into the next month on
                // moving to a shorter one. The saved day is then capped at the month's length, so
                // 31 becomes 28 for a 28-day February.
                int day = index == 2 ? n : cal.get(Calendar.DAY_OF_MONTH);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                // The month wheel runs 1 to 12 while Calendar.MONTH is 0-based, hence n - 1.
                cal.set(fields[index], index == 1 ? n - 1 : n);
                cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // Ranges are refreshed because the number of days changes with the month or year,
                // and the year may need clamping.
                updateRanges();
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            // The date is read after dismissing; dismiss does not touch the Calendar.
            dismiss();
            if (onSureLisener != null) onSureLisener.onSure(getSelectDate());
        });
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Taken after the start date is final and before the first updateRanges, which needs it.
        centerYear = cal.get(Calendar.YEAR);
        updateRanges();
    }

    private void updateRanges() {
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // With setNowToMiniYear(3) the range runs from this year minus 3 up to this year.
        // Otherwise, with the default limit of 5, it runs from centerYear - 5 to centerYear + 5.
        int minYear = nowToMiniYear >= 0 ? nowYear - nowToMiniYear : centerYear - yearLimit;
        int maxYear = nowToMiniYear >= 0 ? nowYear : centerYear + yearLimit;
        // Clamps the Calendar's year into the range, so a start date outside it shows and returns
        // the nearest bound year.
        cal.set(Calendar.YEAR, Math.max(minYear, Math.min(maxYear, cal.get(Calendar.YEAR))));
        // The day range follows the current month's length, e.g. 1 to 29 for a leap February.
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}};
        int[] values = {cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)};
        for (int i = 0; i < 5; i++) {
            // Skips the wheels the type does not show.
            if (wheels[i] == null) continue;
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            wheels[i].setValue(values[i]);
        }
        // Without a message format, the message line stays empty.
        if (messageFormat != null) messageTv.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(getSelectDate()));
    }

    private static TextView text(Context ctx, String s, String color, float d) {
        TextView tv = new TextView(ctx);
        tv.setText(s);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor(color));
        int p = (int) (15 * d);
        tv.setPadding(p, p, p, p);
        return tv;
    }
}
