/*
 * Robolectric tests that save tomato rows into the application's database and then check what
 * StatisticalActivity shows: its counter texts, its level images and its line and bubble charts.
 * Rows are stored before open() is called, so the activity's first screen already includes them.
 * The helpers points() and labels() read the first line and the bottom axis of the chart by x
 * position from 0 to 6, where 6 is the newest period. The tests also switch tabs, change the
 * current date fields and pause and resume the activity, then check that the charts are rebuilt.
 */
package com.selsatix.tomato.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.db2.TomatoDao;
import com.selsatix.tomato.timer2.CalendarDay;
import com.selsatix.tomato.util.DateUtils;
import com.selsatix.tomato.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.BubbleChartView;

@RunWith(RobolectricTestRunner.class)
public class StatisticalActivityTest {
    /**
     * Millisecond units. Each row is placed 10 hours after the start of its day, so it stays
     * inside that calendar day.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;

    /**
     * Saves `times` identical rows of the given type, work time and creation time, each as a new
     * TomatoDao. A count of zero saves nothing.
     */
    private static void store(String type, long workTime, long createdTime, int times) {
        for (int i = 0; i < times; i++) {
            TomatoDao row = new TomatoDao();
            row.tomatoType = type;
            row.workTime = workTime;
            row.createdTime = createdTime;
            TomatoDao.save(row, TomatoApplication.getInstance().getDatabaseHelper());
        }
    }

    /**
     * Starts the activity through Host with an explicit Intent that names it, and returns the
     * activity instance from the controller.
     */
    private static StatisticalActivity open() {
        return Host.start(StatisticalActivity.class, new Intent(RuntimeEnvironment.getApplication(), StatisticalActivity.class)).get();
    }

    /**
     * Returns the displayed string, so assertions compare formatted text such as "9.33" and not
     * numbers.
     */
    private static String text(StatisticalActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The line's y values, from the leftmost point (x = 0) to today's (x = 6). */
    private static float[] points(StatisticalActivity activity) {
        // Only the first line of the chart is read.
        LineChartData data = activity.lineChartView.getLineChartData();
        // A missing x keeps 0. An x outside 0..6 would throw when it is used as an index.
        float[] values = new float[7];
        for (PointValue point : data.getLines().get(0).getValues()) {
            values[(int) point.getX()] = point.getY();
        }
        return values;
    }

    /**
     * Builds the labels in x order, whatever order the axis list has. An x with no axis value adds
     * nothing, so the result can hold fewer than seven entries.
     */
    private static List<String> labels(StatisticalActivity activity) {
        List<String> labels = new ArrayList<>();
        for (int x = 0; x < 7; x++) {
            for (AxisValue value : activity.lineChartView.getLineChartData().getAxisXBottom().getValues()) {
                if (value.getValue() == x) {
                    labels.add(new String(value.getLabelAsChars()));
                }
            }
        }
        return labels;
    }

    @Test
    public void countersLevelsAndTheLastSevenDays() {
        // Ten o'clock today, the same position inside the day that the other rows use.
        long today = DateUtils.getDayStartMillis(0) + 10 * HOUR;
        store("finish_tomato", 25 * MINUTE, today, 2);
        store("fail_tomato", 10 * MINUTE, today, 1);
        store("finish_tomato", 25 * MINUTE, DateUtils.getDayStartMillis(-1) + 10 * HOUR, 1);
        // Eight days back lies outside the seven daily points, so this row only shows up in the
        // totals.
        store("finish_tomato", 25 * MINUTE, DateUtils.getDayStartMillis(-8) + 10 * HOUR, 3);
        store("finish_tomato", 25 * MINUTE, DateUtils.getDayStartMillis(-100) + 10 * HOUR, 16);

        StatisticalActivity activity = open();

        // Only today's two finished rows are counted. The failed row is shown apart, under
        // today_failure_count.
        assertEquals("2", text(activity, R.id.today_count));
        assertEquals("1", text(activity, R.id.today_failure_count));
        // Failed work time is counted as well: 2 × 25 + 10 = 60 minutes, which is shown as 1.00
        // hours.
        assertEquals("1.00", text(activity, R.id.today_duration));
        // Finished rows of all days: 2 + 1 + 3 + 16 = 22.
        assertEquals("22", text(activity, R.id.today_counts));
        assertEquals("1", text(activity, R.id.today_failed));
        // 22 × 25 + 10 = 560 minutes, and 560 / 60 gives 9.33 hours.
        assertEquals("9.33", text(activity, R.id.today_durations));
        // 22 is 112 in base 4: one level-3 image, one level-2 and two level-1.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.statistics_tomato_level)).getChildCount());
        float[] days = points(activity);
        // Today has 2 points. The failed row is not counted.
        assertEquals(2f, days[6], 0f);
        assertEquals(1f, days[5], 0f);
        // Six days back has no rows.
        assertEquals(0f, days[0], 0f);

        // A click on the level images opens a dialog, and a click on the parent of option 1 closes
        // it.
        activity.findViewById(R.id.statistics_tomato_level).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level.isShowing());
        ((View) level.findViewById(R.id.level_option_1).getParent()).performClick();
        assertFalse(level.isShowing());

        // Share opens AchievementActivity. Back finishes this screen.
        Host.tap(activity.findViewById(R.id.share_ripple_view));
        assertEquals(AchievementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Host.tap(activity.findViewById(R.id.action_bar_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsRebuildTheCharts() {
        // For each week index from 0 to 6, saves week + 1 rows on that week's first day, 28 rows
        // in all. The year tab below expects index 6 at x = 0 with 7 rows, so a larger index is an
        // older week.
        for (int week = 0; week < 7; week++) {
            CalendarDay monday = DateUtils.getWeekStart(week);
            store("finish_tomato", 25 * MINUTE, DateUtils.getDayStartMillisOf(monday.getYear(), monday.getMonth(), monday.getDay(), 0) + 10 * HOUR, week + 1);
        }
        StatisticalActivity activity = open();

        // Host.run(600) is called after each tab click and before the chart is read.
        activity.tabYear.performClick();
        Host.run(600);
        float[] weeks = points(activity);
        for (int x = 0; x < 7; x++) {
            assertEquals(7 - x, weeks[x], 0f);
        }
        // The newest point, x = 6, gets the label "This week".
        assertEquals("This week", labels(activity).get(6));

        activity.tabAll.performClick();
        Host.run(600);
        float[] months = points(activity);
        float sum = 0;
        for (float count : months) {
            sum += count;
        }
        // Only the sum is checked: seven weeks can fall across two or three months, but together
        // they hold all 28 rows.
        assertEquals(28f, sum, 0f);

        activity.tabMonth.performClick();
        // Under the month tab the newest label is the activity's currentDay.
        assertEquals(String.valueOf(activity.currentDay), labels(activity).get(6));

        BubbleChartView bubbles = (BubbleChartView) activity.findViewById(R.id.bubble_chart);
        activity.tabWeek.performClick();
        Host.run(600);
        // The week tab makes the bubble chart 150 dp high with seven y labels. The day tab makes
        // it 40 dp high with one.
        assertEquals(ScreenUtils.dpToPx(150), activity.chartLayoutParams.height);
        assertEquals(7, bubbles.getBubbleChartData().getAxisYLeft().getValues().size());
        activity.tabDay.performClick();
        Host.run(600);
        assertEquals(ScreenUtils.dpToPx(40), activity.chartLayoutParams.height);
        assertEquals(1, bubbles.getBubbleChartData().getAxisYLeft().getValues().size());
    }

    @Test
    public void theDayWalkTurnsMonthsAndYears() {
        StatisticalActivity activity = open();
        // Sets the date fields directly; the tab click then rebuilds the axis from them. Month 0
        // is January, so the seven days ending on 3 January 2026 reach back to 28 December.
        activity.currentYear = 2026;
        activity.currentMonth = 0;
        activity.currentDay = 3;
        activity.tabMonth.performClick();
        assertEquals(List.of("28", "29", "30", "31", "1", "2", "3"), labels(activity));

        // A second activity, started without an Intent, checks that pause and resume also rebuild
        // the labels.
        ActivityController<StatisticalActivity> controller = Host.start(StatisticalActivity.class, null);
        StatisticalActivity resumed = controller.get();
        resumed.currentYear = 2024;
        resumed.currentMonth = 2;
        resumed.currentDay = 2;
        // Month 2 is March. 2024 is a leap year, so the walk back from 2 March passes 29 February.
        controller.pause().resume();
        assertEquals(List.of("25", "26", "27", "28", "29", "1", "2"), labels(resumed));
    }
}
