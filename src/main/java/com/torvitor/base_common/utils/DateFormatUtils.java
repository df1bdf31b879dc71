/*
 * Provides shared date formatting helpers: each method picks one of the static SimpleDateFormat
 * instances created at class load and renders either a Date or an epoch-millisecond long. Several
 * Date-based methods return an empty string for null, and some long-based ones treat zero as no
 * value. The class also parses yyyy-MM-dd text back to a Date, maps a date to a Chinese weekday
 * name through Calendar, and turns a second count into a clock-style duration string padded by
 * add0.
 */
package com.torvitor.base_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    /**
     * Every public formatter here is one static instance that all callers reuse, and each uses the
     * default locale and time zone, so patterns with E produce locale-dependent weekday text.
     */
    public static final SimpleDateFormat STANDED_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat STANDED_DF_MILI = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public static final SimpleDateFormat STANDED_DF_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat STANDED_DF_DATE_DOT = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat STANDED_MMddHHmmss = new SimpleDateFormat("MM月dd日 HH:mm:ss");
    public static final SimpleDateFormat STANDED_DF_DATE_WEEK = new SimpleDateFormat("yyyy-MM-dd E");
    public static final SimpleDateFormat STANDED_MONTH_DATE_WEEK = new SimpleDateFormat("MM-dd E");
    public static final SimpleDateFormat STANDED_DF_TIME = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat STANDED_DF_TIME_WITHOTSS = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat STANDED_DF_TIME_HM = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat SIMPLE_DF_DATE = new SimpleDateFormat("yyyy-M-d");
    public static final SimpleDateFormat STANDED_DF_DATE_CHINAESE = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat STANDED_DF_MMddEHHmm = new SimpleDateFormat("MM月dd日 E HH:mm");
    public static final SimpleDateFormat STANDED_DF_DATE_HOUR_M = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat STANDED_MONTH_DAY = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat STANDED_MONTH_D = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat STANDED_YEAR_MONTH_DAY = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat STANDED_YEAR = new SimpleDateFormat("yyyy");

    /**
     * Null yields an empty string rather than an exception; the long overloads rely on DateFormat
     * accepting a Number as epoch milliseconds.
     */
    public static String format(Date date) {
        if (date == null)
            return "";
        return STANDED_DF.format(date);
    }

    public static String formatStandard(long time) {
        return STANDED_DF.format(time);
    }

    public static String formatDate(Date date) {
        if (date == null)
            return "";
        return STANDED_DF_DATE.format(date);
    }

    public static String formatDateDot(Date date) {
        if (date == null)
            return "";
        return STANDED_DF_DATE_DOT.format(date);
    }

    public static String formatDateZn(Date date) {
        return STANDED_DF_DATE_CHINAESE.format(date);
    }

    public static String format(Date date, String pattern) {
        // Builds a fresh formatter on every call, so any pattern can be used; an invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat df1 = new SimpleDateFormat(pattern);
        return df1.format(date);
    }

    /**
     * 字符串转为Date，表达式为yyyy-MM-dd。
     */
    public static Date parseDate(String str) {
        try {
            // Text that does not parse as yyyy-MM-dd yields null instead of an exception; parsing
            // is lenient by default, so a field such as month 13 rolls over rather than failing.
            return STANDED_DF_DATE.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    //格式化日期
    public static String format(long str) {
        // Unlike format(Date), this uses the date-only pattern, so the time of day is dropped from
        // the epoch millis.
        return STANDED_DF_DATE.format(str);
    }

    public static Date parseDate(long strDate) {
        // Round-trips the millis through yyyy-MM-dd HH:mm:ss text, so the returned Date keeps
        // whole seconds only; e.g. 1500 ms comes back as 1000 ms.
        SimpleDateFormat formatter = STANDED_DF;
        String dateString = formatter.format(strDate);
        try {
            return formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDateDot(long time) {
        return STANDED_DF_DATE_DOT.format(time);
    }

    public static String formatDateWithoutSecond(long time) {
        return STANDED_DF_DATE_HOUR_M.format(time);
    }

    public static String formatDateWithoutSecond(Date time) {
        return STANDED_DF_DATE_HOUR_M.format(time);
    }

    public static String formatHHmmss(Date date) {
        return STANDED_DF_TIME.format(date);
    }

    public static String formatDateHHmmss(long time) {
        // Zero is treated as no value and returns an empty string; every other value, negatives
        // included, is formatted.
        if (time == 0)
            return "";
        return STANDED_DF_TIME.format(time);
    }

    public static String formatHHmm(Date date) {
        return STANDED_DF_TIME_WITHOTSS.format(date);
    }

    public static String formatHHmm(long date) {
        return STANDED_DF_TIME_WITHOTSS.format(date);
    }

    public static String formatDateDFWeek(Date time) {
        return STANDED_DF_DATE_WEEK.format(time);
    }

    public static String formatMonthDateWeek(Date time) {
        return STANDED_MONTH_DATE_WEEK.format(time);
    }

    public static String parseMonthDay(Date date) {
        if (date == null) {
            return "";
        }
        return STANDED_MONTH_DAY.format(date);
    }

    public static String parse_month_day(long date) {
        // Zero returns a single space, unlike the empty string that the Date-based methods return
        // for null.
        if (date == 0) {
            return " ";
        }
        return STANDED_MONTH_D.format(date);
    }

    public static String parseYearMonthDay(Date date) {
        if (date == null) {
            return "";
        }
        return STANDED_YEAR_MONTH_DAY.format(date);
    }

    public static String parseYear(Date date) {
        if (date == null) {
            return "";
        }
        return STANDED_YEAR.format(date);
    }

    public static String STANDED_MMddHHmmss(Date date) {
        if (date == null) {
            return "";
        }
        return STANDED_MMddHHmmss.format(date);
    }

    public static String parseYYMMDDHHmm(Date date) {
        if (date == null) {
            return "";
        }
        return STANDED_DF_DATE_HOUR_M.format(date);
    }

    public static String getWeek(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first array; e.g. a Wednesday gives 4 - 1 = 3.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    public static String getWeek(Long times) {
        Date date = new Date(times);
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    public static String getWeekNew(Date date) {
        // Same Sunday-first indexing as getWeek, with the longer weekday names.
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(date);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    /**
     * 将时间转换为时间字符串。
     *
     * @param seconds 时间。
     * @return String字符串。
     */
    public static String formatDateTime(long seconds) {
        String timeStr = null;
        // Splits a second count into whole days, hours within the day, minutes and seconds; e.g.
        // 90061 gives 1, 1, 1, 1 and the string 1:01:01:01.
        long day = seconds / 3600 / 24;
        long hour = seconds / 3600 % 24;
        long minute = (seconds % 3600) / 60;
        long second = (seconds % 3600) % 60;
        // Leading zero units are left out, but minutes and seconds always appear: 3725 gives
        // 01:02:05, 125 gives 02:05 and 5 gives 00:05. The day count itself is not padded.
        if (day > 0) {
            timeStr = day + ":" + add0(hour) + ":" + add0(minute) + ":" + add0(second);
        } else if (hour > 0) {
            timeStr = add0(hour) + ":" + add0(minute) + ":" + add0(second);
        } else if (minute > 0) {
            timeStr = add0(minute) + ":" + add0(second);
        } else {
            timeStr = "00:" + add0(second);
        }
        return timeStr;
    }

    /**
     * 不够位数的在前面补0
     */
    public static String add0(long num) {
        String numStr = null;
        // Only values whose decimal text is one character long get a leading zero, so 7 becomes 07
        // while 12 and -5 are unchanged.
        if (String.valueOf(num).length() == 1) {
            numStr = "0" + num;
        } else {
            numStr = num + "";
        }
        return numStr;
    }


}
