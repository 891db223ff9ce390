/*
 * Calendar-based helpers in the device's default time zone and locale. They cover day counts,
 * midnight timestamps for day offsets, weekday names, week starts, and duration text.
 * formatDuration works through formatTime, which writes its results into private static fields
 * that formatDuration reads right afterwards, so the two calls must stay together. Month arguments
 * are Calendar's zero-based months.
 */
package com.selsatix.tomato.util;

import java.text.DecimalFormat;
import java.util.Calendar;

import com.selsatix.tomato.timer2.CalendarDay;

public class DateUtils {

    /**
     * 获取某月份的总天数
     */
    public static int getDaysInMonth(int month, int year) {

        // clear() resets every field, so the day of month starts at 1 and cannot carry over from
        // today and roll into the next month. For example, month 1 in a leap year gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取n天前或后的日期的开始时间
     */
    public static long getDayStartMillis(int dayOffset) {
        // Moves by whole days, then zeroes the time of day to give local midnight. An offset of -1
        // gives the start of yesterday, and the add crosses year ends.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, dayOffset);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTimeInMillis();
    }

    /**
     * 获取某一天开始时间
     */
    public static long getDayStartMillisOf(int year, int month, int day, int offset) {
        // set(year, month, day) leaves the current time of day in place; the lines below zero it
        // after the offset days are applied.
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.set(year, month, day);
        dateCalendar.add(Calendar.DAY_OF_YEAR, offset);
        dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateCalendar.set(Calendar.MINUTE, 0);
        dateCalendar.set(Calendar.SECOND, 0);
        dateCalendar.set(Calendar.MILLISECOND, 0);
        return dateCalendar.getTimeInMillis();
    }

    /**
     * 获取n天前或后星期的名称
     */
    public static String getWeekdayName(int offset, String[] weekNames) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, offset);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekNames needs seven entries
        // starting with Sunday.
        return weekNames[now.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Results of the last formatTime call, read by formatDuration.
     */
    private static int hour;

    private static String secondText;

    private static String minuteText;

    private static String hourText;


    public static void formatTime(long millis) {
        // Rounds to the nearest whole second with Math.rint, ties to even: 59,500 ms gives 60
        // seconds.
        int seconds = (int) Math.rint((float) millis / 1000);

        // Zero, negative, or a full day or more all format as 00 for every part.
        if (seconds <= 0 || seconds >= 24 * 60 * 60) {
            hour = 0;
            secondText = "00";
            minuteText = "00";
            hourText = "00";
            return;
        }

        // Example: 3,723,400 ms rounds to 3723 s, giving hour 1, minute 2 and second 3, written as
        // 01, 02 and 03.
        hour = seconds / 3600;
        int minute = (seconds - hour * 60 * 60) / 60;
        int second = seconds - hour * 60 * 60 - minute * 60;
        if (second < 10) {
            secondText = "0" + second;
        } else {
            secondText = "" + second;
        }
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = "" + minute;
        }
        if (hour < 10) {
            hourText = "0" + hour;
        } else {
            hourText = "" + hour;
        }
    }

    /**
     * 获取n周前或后星期一的日期,一周的第一天是周一
     */
    public static CalendarDay getWeekStart(int offset) {
        Calendar calendar = Calendar.getInstance();
        // A positive offset moves back: 1 gives last week's Monday. The week starts on Monday
        // whatever the default locale says, so a Sunday belongs to the week before.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, offset * -1);
        // With Monday as the first day, setting DAY_OF_WEEK selects the Monday of the week reached
        // above.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The month is passed as Calendar's zero-based value.
        CalendarDay calendarDay = new CalendarDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        return calendarDay;
    }

    /**
     * 专注时长格式化，例如：15:01:04
     */
    public static String formatDuration(long millis) {
        formatTime(millis);
        // Hours are shown only when nonzero: 59,500 ms gives 01:00, and 3,723,400 ms gives
        // 01:02:03.
        if (hour == 0) {
            return minuteText + ":" + secondText;
        } else {
            return hourText + ":" + minuteText + ":" + secondText;
        }
    }

    /**
     * 获取本周星期日之后第offset天的开始时间
     */
    public static long getWeekStartMillis(int offset) {
        Calendar now = Calendar.getInstance();
        int week = now.get(Calendar.DAY_OF_WEEK);
        // Subtracting DAY_OF_WEEK - 1 moves back to this week's Sunday, which has DAY_OF_WEEK 1.
        // On a Wednesday (4), an offset of 0 becomes -3.
        offset += (week - 1) * -1;
        return getDayStartMillis(offset);
    }

    public static String formatHours(long millis) {
        // Converts to hours as a float and formats with two decimals, using DecimalFormat's
        // half-even rounding and the default locale's separator: 5,400,000 ms gives 1.50.
        float hours = (float) millis / (60 * 60 * 1000);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(hours);
    }
}
