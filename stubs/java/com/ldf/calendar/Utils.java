// Stand-in for SuperCalendar's com.ldf.calendar.Utils: dp conversion and the marks the day views read.
package com.ldf.calendar;

import android.content.Context;

import java.util.HashMap;

public final class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {}

    public static int dpi2px(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Marks by date (CalendarDate.toString()), as CalendarViewAdapter.setMarkData last set them. */
    public static HashMap<String, String> loadMarkData() { return markData; }

    public static void setMarkData(HashMap<String, String> data) { markData = data == null ? new HashMap<String, String>() : data; }
}
