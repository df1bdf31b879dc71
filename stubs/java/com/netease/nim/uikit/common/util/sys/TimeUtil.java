// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.common.util.sys): time texts (milliseconds).
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static boolean isThisYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }

    public static boolean isToday(long time) {
        long start = startOfToday();
        return time >= start && time < start + 24 * 3600 * 1000L;
    }

    public static boolean isBeforeToday(long time) {
        return time < startOfToday();
    }

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "M月d日 HH:mm", else with the year; abbreviate drops the clock on older days. */
    public static String getTimeShowString(long time, boolean abbreviate) {
        if (isToday(time)) return format("HH:mm", time);
        String clock = abbreviate ? "" : " " + format("HH:mm", time);
        if (time >= startOfToday() - 24 * 3600 * 1000L && time < startOfToday()) return "昨天" + clock;
        return (isThisYear(time) ? format("M月d日", time) : format("yyyy年M月d日", time)) + clock;
    }

    /** When an inquiry's last message came: today "HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm". */
    public static String getInquiryTime(long time) {
        if (isToday(time)) return format("HH:mm", time);
        return format(isThisYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", time);
    }
}
