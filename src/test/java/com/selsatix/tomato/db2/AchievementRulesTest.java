/*
 * Tests AchievementRules on rows that are saved directly into the tomato table. store() saves a
 * 25-minute row and returns its time, and clear() deletes every row so that one test can try a
 * second setup. The outcome of the weekly rules depends on the date the tests run, so the expected
 * values are worked out from today's weekday.
 */
package com.selsatix.tomato.db2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The rules with real branches, on rows placed around today's date.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    private final Context context = RuntimeEnvironment.getApplication();
    private final TomatoDbHelper db = TomatoApplication.getInstance().getDatabaseHelper();

    private long store(String type, long createdTime) {
        TomatoDao row = new TomatoDao();
        row.tomatoType = type;
        row.workTime = 25 * 60 * 1000;
        row.createdTime = createdTime;
        TomatoDao.save(row, db);
        return createdTime;
    }

    /**
     * Deletes every row of the tomato table. With null arguments no rows are filtered.
     */
    private void clear() {
        db.getWritableDatabase().delete("tomato", null, null);
    }

    @Test
    public void thirtyInAWeekIsNotEarnedAtTheWeekendNorWithAFailure() {
        // Thirty finished rows, one minute apart, starting an hour after the week start that index
        // 1 returns.
        long monday = DateUtils.getWeekStartMillis(1);
        for (int i = 0; i < 30; i++) {
            store("finish_tomato", monday + HOUR + i * 60000);
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = today == Calendar.SATURDAY || today == Calendar.SUNDAY;
        // On a weekday the rule holds. On Saturday or Sunday it fails even with all 30 rows.
        assertEquals(!weekend, AchievementRules.hasThirtyInWeek(db, context));

        // One failed row in the same week is enough to lose it.
        store("fail_tomato", monday + 2 * HOUR);
        assertFalse(AchievementRules.hasThirtyInWeek(db, context));
    }

    @Test
    public void weeklyStreakSkipsWeekendsButNotAWeekday() {
        long today = DateUtils.getDayStartMillis(0);
        Calendar day = Calendar.getInstance();
        long missingWeekday = 0;
        long missingSaturday = 0;
        // Walks back 40 days at noon of each day. Noon keeps each point inside its calendar day
        // when a daylight-saving change shifts the 24-hour steps by an hour.
        for (int i = 0; i < 40; i++) {
            day.setTimeInMillis(today - i * DAY + 12 * HOUR);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            // Only the first Saturday and the first Wednesday met are left without a row. All
            // other days get one.
            if (weekday == Calendar.SATURDAY && missingSaturday == 0) {
                missingSaturday = day.getTimeInMillis();
            } else if (weekday == Calendar.WEDNESDAY && missingWeekday == 0) {
                missingWeekday = day.getTimeInMillis();
            } else {
                store("finish_tomato", day.getTimeInMillis());
            }
        }
        assertFalse(AchievementRules.hasWeeklyStreak(db, context));
        // Once the Wednesday is filled, the streak holds even though a Saturday is still empty.
        store("finish_tomato", missingWeekday);
        assertTrue(AchievementRules.hasWeeklyStreak(db, context));
    }

    @Test
    public void earlyBirdCountsMidnightToSevenOnly() {
        long yesterday = DateUtils.getDayStartMillis(-1);
        // A row at 08:00 does not count. One at 03:00 does.
        store("finish_tomato", yesterday + 8 * HOUR);
        assertFalse(AchievementRules.hasRecoveredAfterGap(db));
        store("finish_tomato", yesterday + 3 * HOUR);
        assertTrue(AchievementRules.hasRecoveredAfterGap(db));
    }

    @Test
    public void eveningSprintNeedsFiveBetweenSixAndMidnight() {
        long yesterday = DateUtils.getDayStartMillis(-1);
        // 17:00 falls outside the evening window, so the four rows from 19:00 to 22:00 are not
        // enough. The fifth, at 23:00, is.
        store("finish_tomato", yesterday + 17 * HOUR);
        for (int i = 0; i < 4; i++) {
            store("finish_tomato", yesterday + (19 + i) * HOUR);
        }
        assertFalse(AchievementRules.hasBurstOfFive(db));
        store("finish_tomato", yesterday + 23 * HOUR);
        assertTrue(AchievementRules.hasBurstOfFive(db));
    }

    @Test
    public void twoYearSpanNeedsSevenHundredThirtyWholeDays() {
        long now = System.currentTimeMillis();
        store("finish_tomato", now);
        // 729 days and one hour apart is just short of 730 whole days. The older row is a failed
        // one, so failed rows count toward the span.
        store("fail_tomato", now - 729 * DAY - HOUR);
        assertFalse(AchievementRules.hasTwoYearSpan(db));
        clear();
        store("finish_tomato", now);
        // Exactly 730 days apart meets the rule.
        store("fail_tomato", now - 730 * DAY);
        assertTrue(AchievementRules.hasTwoYearSpan(db));
    }
}
