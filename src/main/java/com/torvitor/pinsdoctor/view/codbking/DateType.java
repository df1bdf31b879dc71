package com.torvitor.pinsdoctor.view.codbking;

/**
 * Which wheels a DatePickDialog shows: year-month-day-hour-minute, year-month-day, year-month, or the hour and
 * minute of a schedule.
 */
public enum DateType {
    TYPE_YMDHM, TYPE_YMD, TYPE_YM, TYPE_SCHEDULE
}
