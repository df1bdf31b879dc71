// Stand-in for SuperCalendar's com.ldf.calendar.component.CalendarViewAdapter: pages months around a seed date
// (page MonthPager.CURRENT_DAY_INDEX shows the seed's month) with a ring of three Calendar views.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {
    public interface OnCalendarTypeChanged { void onCalendarTypeChanged(CalendarAttr.CalendarType type); }

    private static CalendarDate selectedDate = new CalendarDate();
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private CalendarDate seedDate = new CalendarDate();
    private OnCalendarTypeChanged onCalendarTypeChanged;

    /**
     * calendarType is ignored in this stub, so every page is always a month grid, whereas the
     * library's adapter can also start in week view.
     */
    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendarType calendarType,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayView) {
        saveSelectedDate(new CalendarDate());
        for (int i = 0; i < 3; i++) calendars.add(new Calendar(context, listener, weekArrayType, i == 0 ? dayView : dayView.copy()));
    }

    public static void saveSelectedDate(CalendarDate date) { selectedDate = date; }
    public static CalendarDate loadSelectedDate() { return selectedDate; }

    public ArrayList<Calendar> getPagers() { return calendars; }

    /**
     * The listener is stored but never called in this stub, which has no switch between week and
     * month view; the library notifies it when the adapter switches between the two.
     */
    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) { onCalendarTypeChanged = listener; }

    public void setMarkData(HashMap<String, String> markData) { Utils.setMarkData(markData); }

    /** Redraws every page, e.g. after new marks. */
    public void invalidateCurrentCalendar() { for (Calendar c : calendars) c.update(); }

    /** Makes date the seed and the selection, and reshows the pages around it. */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        saveSelectedDate(date);
        for (Calendar c : calendars) {
            Object position = c.getTag();
            if (position instanceof Integer) c.showDate(seedDate.modifyMonth((Integer) position - MonthPager.CURRENT_DAY_INDEX));
        }
    }

    @Override public int getCount() { return Integer.MAX_VALUE; }

    @Override public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (calendar.getParent() != null) ((ViewGroup) calendar.getParent()).removeView(calendar);
        calendar.setTag(position);
        calendar.showDate(seedDate.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX));
        container.addView(calendar, 0);
        return calendar;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        if (((View) object).getParent() == container) container.removeView((View) object);
    }
}
