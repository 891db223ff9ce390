/*
 * Holds one static yes-or-no check per achievement goal, each reading stored history through the
 * given TomatoDbHelper. None of the checks writes anything. Some also read string or int arrays
 * from the app resources. Day windows start at DateUtils.getDayStartMillis(1) and step back 24
 * hours at a time, costing one query per day covered. The type strings "finish_tomato" and
 * "fail_tomato" must match the stored tomato_type values.
 */
package com.selsatix.tomato.db2;

import android.content.Context;

import com.selsatix.tomato.R;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class AchievementRules {

    /**
     * 累计完成 1 个番茄钟
     */
    public static boolean hasFinishedAny(TomatoDbHelper dbHelper){
        // countByType loads every matching row just to count it, so the cost grows with history
        // size.
        return TomatoDao.countByType("finish_tomato", dbHelper) > 0;
    }

    /**
     * 过去一个月内的每个工作日都至少完成 1 个番茄钟
     */
    public static boolean hasWeeklyStreak(TomatoDbHelper dbHelper, Context context){
        // dayStart is the upper bound of the first window checked, and it moves back one day per
        // pass.
        long dayStart = DateUtils.getDayStartMillis(1);
        // Index 0 and index 6 of this array are the two weekday names the loop skips.
        String weekdays[] = context.getResources().getStringArray(R.array.weekdays_name);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int lastMonthNum = DateUtils.getDaysInMonth(month, year);
        // On any day but the last of the current month, the loop length comes from the previous
        // month's day count. On the last day, it uses the current month's count.
        if(date != lastMonthNum){
            if(month == -1){
                month = 11;
                year--;
            } else {
                month--;
            }
            lastMonthNum = DateUtils.getDaysInMonth(month, year);
        }
        // Pass i looks at [dayStart - one day, dayStart) and names it with weekday offset -i. A
        // single non-skipped window with no finished tomato fails the whole check.
        for (int i = 0; i < lastMonthNum; i++) {
            String weekday = DateUtils.getWeekdayName(i*-1, weekdays);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in an int. The window steps
            // back a day on every pass, weekend days included, so it stays on day i.
            long start = dayStart - 24 * 60 * 60 * 1000;
            long end = dayStart;
            dayStart -= 24 * 60 * 60 * 1000;
            if(weekday.equals(weekdays[0]) || weekday.equals(weekdays[6])){
                continue;
            }
            List list = TomatoDao.queryByTypeAndRange("finish_tomato", start, end, dbHelper);
            if(list == null || list.size() <= 0){
                return false;
            }
        }
        return true;
    }

    /**
     * 累计完成 101 个番茄钟
     */
    public static boolean hasFinishedOver100(TomatoDbHelper dbHelper){
        return TomatoDao.countByType("finish_tomato", dbHelper) > 100;
    }

    /**
     * 一周范围内完成至少 30 个番茄钟且没有失败的番茄钟，今天为周末时不达成
     */
    public static boolean hasThirtyInWeek(TomatoDbHelper dbHelper, Context context){
        // Starts true and is cleared when today's name matches index 0 or 6, or when the week's
        // counts fall short.
        boolean hasQualified = true;

        String weekdays[] = context.getResources().getStringArray(R.array.weekdays_name);
        String week = DateUtils.getWeekdayName(0, weekdays);
        if(week.equals(weekdays[0]) || week.equals(weekdays[6])) {
            hasQualified = false;
        } else {
            // The window runs from getWeekStartMillis(1) up to getWeekStartMillis(6). A null
            // finish list means zero finished, which fails. A null fail list means no failures,
            // which passes.
            long endMillis = DateUtils.getWeekStartMillis(6);
            long startMillis = DateUtils.getWeekStartMillis(1);
            List list = TomatoDao.queryByTypeAndRange("finish_tomato", startMillis, endMillis, dbHelper);
            List failList = TomatoDao.queryByTypeAndRange("fail_tomato", startMillis, endMillis, dbHelper);
            if(list == null || list.size() < 30 || (failList != null && failList.size() != 0)) {
                hasQualified = false;
            }
        }
        return hasQualified;
    }

    /**
     * 累计完成 1001 个番茄钟
     */
    public static boolean hasFinishedOver1000(TomatoDbHelper dbHelper){
        return TomatoDao.countByType("finish_tomato", dbHelper) > 1000;
    }

    /**
     * 累计获得一半的成就
     */
    public static boolean hasHalfAchievements(TomatoDbHelper dbHelper, Context context){
        // Integer division rounds down: with 15 ids, 15/2=7, so 7 stored rows are enough.
        return AchievementDao.query(null, null, null, dbHelper).size() >=
                (context.getResources().getIntArray(R.array.achievements_id).length / 2);
    }

    /**
     * 累计完成 10001 个番茄钟
     */
    public static boolean hasFinishedOver10000(TomatoDbHelper dbHelper){
        return TomatoDao.countByType("finish_tomato", dbHelper) > 10000;
    }

    /**
     * 累计获得除自己外的所有成就
     */
    public static boolean hasAlmostAllAchievements(TomatoDbHelper dbHelper, Context context){
        // Compares the row count, not distinct serials: with 15 ids, 14 rows are enough.
        return AchievementDao.query(null, null, null, dbHelper).size() >=
                (context.getResources().getIntArray(R.array.achievements_id).length - 1);
    }

    /**
     * 累计工作 667 小时
     */
    public static boolean hasWorkedOver666Hours(TomatoDbHelper dbHelper){
        // Integer division drops partial hours. 2,400,000,000 is 666.67 hours, which truncates to
        // 666 and fails.
        return TomatoDao.sumWorkTime(dbHelper) / (60 * 60 * 1000) > 666;
    }

    /**
     * 累计工作 8889 小时
     */
    public static boolean hasWorkedOver8888Hours(TomatoDbHelper dbHelper){
        // Same truncation as above, so at least 8889 whole hours are needed.
        return TomatoDao.sumWorkTime(dbHelper) / (60 * 60 * 1000) > 8888;
    }

    /**
     * 累计使用番茄钟 100 日
     */
    public static boolean hasActiveDaysOver100(TomatoDbHelper dbHelper){
        // countActiveDays walks back a day at a time from this bound to the first tomato, one
        // query per day.
        return TomatoDao.countActiveDays(DateUtils.getDayStartMillis(1), dbHelper) >= 100;
    }

    /**
     * 累计使用番茄钟 365 日
     */
    public static boolean hasActiveDaysOver365(TomatoDbHelper dbHelper){
        return TomatoDao.countActiveDays(DateUtils.getDayStartMillis(1), dbHelper) >= 365;
    }

    /**
     * 用本应用跨度 730 日或以上
     */
    public static boolean hasTwoYearSpan(TomatoDbHelper dbHelper){
        // Sorted by created_time ascending, the first row is the oldest tomato and the last the
        // newest, of any type.
        List<TomatoDao> rows = TomatoDao.query(null, null, "Tomato.created_time", dbHelper);
        if(rows != null && rows.size() > 0){
            int size = rows.size();
            long firstTime = rows.get(0).createdTime;
            long lastTime = rows.get(size - 1).createdTime;
            // Only whole days count: 729.9 days between the two rows truncates to 729 and fails.
            long distance = (lastTime - firstTime) / (24 * 3600 * 1000);
            return distance >= 730;
        }
        return false;
    }

    /**
     * 单次专注时长达到 50 分钟
     */
    public static boolean hasLongSession(TomatoDbHelper dbHelper){
        // Sorted by work_time descending, the first row holds the longest session; 50 minutes is
        // 3,000,000 ms.
        List<TomatoDao> rows = TomatoDao.query(null, null, "Tomato.work_time desc", dbHelper);
        if(rows != null && rows.size() > 0){
            long duration = rows.get(0).workTime;
            return duration >= 50 * 60 * 1000;
        }
        return false;
    }

    /**
     * 单日内完成番茄钟数量最高达到 15
     */
    public static boolean hasFifteenDailyPeak(TomatoDbHelper dbHelper) {
        // maxDailyCount runs one query per day from this bound back to the earliest tomato.
        return TomatoDao.maxDailyCount(DateUtils.getDayStartMillis(1), dbHelper) >= 15;
    }

    /**
     * 历史上某天在基准时间前 24 至 17 小时之间完成过番茄钟
     */
    public static boolean hasRecoveredAfterGap(TomatoDbHelper dbHelper){
        // Sorted newest first, so the last row is the earliest tomato, which limits how far back
        // the loop goes.
        List<TomatoDao> rows = TomatoDao.query(null, null, "Tomato.created_time desc", dbHelper);
        if(rows != null && rows.size() > 0){
            // Each pass moves both bounds back 24 hours, so the second window is [base-48h,
            // base-41h).
            long today = DateUtils.getDayStartMillis(1) - 17 * 60 * 60 * 1000;
            long earliest = rows.get(rows.size() - 1).createdTime;
            for (long time = today; time > earliest; time -= 24 * 60 * 60 * 1000) {
                List<TomatoDao> list = TomatoDao.queryByTypeAndRange("finish_tomato", time - 7 * 60 * 60 * 1000, time, dbHelper);
                if(list != null && list.size() > 0){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 历史上某天在基准时间前 6 小时内完成至少 5 个番茄钟
     */
    public static boolean hasBurstOfFive(TomatoDbHelper dbHelper){
        List<TomatoDao> rows = TomatoDao.query(null, null, "Tomato.created_time desc", dbHelper);
        if(rows != null && rows.size() > 0){
            // The first window is [base-6h, base) and the next is [base-30h, base-24h), stepping
            // back until the bound reaches the earliest tomato.
            long today = DateUtils.getDayStartMillis(1);
            long earliest = rows.get(rows.size() - 1).createdTime;
            for (long time = today; time > earliest; time -= 24 * 60 * 60 * 1000) {
                List<TomatoDao> list = TomatoDao.queryByTypeAndRange("finish_tomato", time - 6 * 60 * 60 * 1000, time, dbHelper);
                if(list != null && list.size() >= 5){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 基准日内完成至少 10 个番茄钟且没有失败的番茄钟
     */
    public static boolean hasTenWithoutFail(TomatoDbHelper dbHelper){
        // A null finished list means zero and fails. A null fail list means no failures.
        long end = DateUtils.getDayStartMillis(1);
        long start = DateUtils.getDayStartMillis(0);
        List<TomatoDao> finishedList = TomatoDao.queryByTypeAndRange("finish_tomato", start, end, dbHelper);
        List<TomatoDao> failList = TomatoDao.queryByTypeAndRange("fail_tomato", start, end, dbHelper);
        return (finishedList != null && finishedList.size()>=10) && (failList == null || failList.size() == 0);
    }
}
