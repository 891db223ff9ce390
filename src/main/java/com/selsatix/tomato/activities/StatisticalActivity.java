package com.selsatix.tomato.activities;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.animation.HeightAnimation;
import com.selsatix.tomato.db2.TomatoDao;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.timer2.CalendarDay;
import com.selsatix.tomato.otherSelfView.RippleView;
import com.selsatix.tomato.util.DateUtils;
import com.selsatix.tomato.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.BubbleChartData;
import lecho.lib.hellocharts.model.BubbleValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.BubbleChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Shows today's and all-time tomato counters, a line chart of finished tomatoes per day, and a
 * bubble chart of when today's tomatoes ran. Months follow Calendar.MONTH and are 0-based
 * throughout.
 */
public class StatisticalActivity extends AnalyticsActivity {

    TextView tabDay, tabWeek, tabMonth, tabYear, tabAll;
    protected TomatoDbHelper tomatoManager;
    RippleView rippleToday, rippleWeek;
    private TextView todayCountText;
    private TextView finishedCountText, totalDurationText, failedCountText;
    private TextView todayDurationText, todayFailedText;
    LineChartView lineChartView;

    private LineChartData lineChartData;
    private Axis lineXAxis;
    private List lineValues = new ArrayList<>();

    private BubbleChartView bubbleChartView;
    private List xLabels, yLabels, bubbleValues;
    /* current state */
    int currentYear, currentMonth, currentDay, bubbleDayRange;
    private int currentHour, lineDayRange;
    private LinearLayout tomatoLevelLayout;
    RelativeLayout.LayoutParams chartLayoutParams;
    HeightAnimation relayoutAnimator;
    int colorPrimary,  colorTertiary;
    private int colorSecondary;
    RelativeLayout chartContainer;

    /**
     * Splits the count into base-4 digits, led by the number of digits.
     */
    private List toBase4Digits(int tomatoCount) {
        List list = new ArrayList<>();

        // Number of base-4 digits, floor(log4(count)) + 1. For example, 22 gives floor(2.23) + 1 =
        // 3.
        int level = (int) (Math.log(tomatoCount) / Math.log(4)) + 1;
        list.add(level);
        int count = tomatoCount;
        // Takes the leading digit each pass. 22 gives [3, 1, 1, 2]. The loop stops when nothing is
        // left, so trailing zero digits are dropped: 16 gives [3, 1].
        while(count > 0) {
            int base4 = 0;
            if(level > 1) {
                base4 = count / (int) (Math.pow(4, level - 1));
            }else {
                base4 = count;
            }
            list.add(base4);
            count -= (base4 * (int) (Math.pow(4, level - 1)));
            level--;
        }

        return list;
    }

    /**
     * buildLineChartData must run first because it fills lineValues and xLabels, which the line
     * and axis below take.
     */
    private void buildLineChart(int startY, int startM, int startD, int dayRange) {

        lineChartData = new LineChartData();

        buildLineChartData(startY, startM, startD, dayRange);

        Line line = new Line(lineValues)
                .a(colorPrimary)
                .c(false)
                .a(true)
                .b(true);
        line.e(true);
        line.setValues(lineValues);
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        lineChartData.setLines(lines);

        lineXAxis = new Axis()
                .b(false);
        lineXAxis.d(false);
        lineXAxis.c(false);
        lineXAxis.a(dayRange);
        lineXAxis.setValues(xLabels);
        lineChartData.a(lineXAxis);

        Axis yAxis = new Axis().b(false).a(false);
        yAxis.c(false);
        lineChartData.b(yAxis);

        lineChartView.setInteractive(true);
        lineChartView.setValueSelectionEnabled(true);
        lineChartView.setZoomEnabled(false);
        lineChartView.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
        lineChartView.setPadding(ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(7), 0);
        lineChartView.setLineChartData(lineChartData);
    }

    /**
     * Expects at least 7 points per line and at least 7 values ordered oldest first. Point i is
     * drawn at x = 6 - i, so it takes values[6 - i] and today ends up rightmost. xLabels must
     * already hold the labels for the new values.
     */
    void updateLineChartValues(List values) {
        List<Line> lines = lineChartData.m();
        for(Line line : lines) {
            for(int i = 0; i < 7; i++) {
                PointValue point = line.b().get(i);
                point.b(point.b(), (float) values.get(6 - i));
            }
            lineXAxis.setValues(xLabels);
            lineChartData.a(lineXAxis);
        }
    }

    /**
     * Entry i is the day i days before the start day. It is placed at x = dayRange - 1 - i, so the
     * start day is the rightmost point.
     */
    private void buildLineChartData(int Y, int M, int D, int dayRange) {
        lineValues = new ArrayList<>();
        xLabels = new ArrayList<>();
        List list;
        int day = D;
        int month = M;
        int year = Y;
        // The queries always offset from Y/M/D. The day, month and year counters only produce the
        // labels.
        for(int i = 0; i < dayRange; i++) {
            list = TomatoDao.queryByTypeAndRange("finish_tomato",
                    DateUtils.getDayStartMillisOf(Y, M, D, i * -1),
                    DateUtils.getDayStartMillisOf(Y, M, D, i * -1 + 1),
                    tomatoManager);
            // A null query result counts as 0 tomatoes.
            lineValues.add(new PointValue(dayRange - 1 - i, list == null ? 0 : list.size()));
            xLabels.add(new AxisValue(dayRange - 1 - i).setLabel(day + ""));

            day--;
            // Stepping back from day 1 moves to the last day of the previous month. Month 0 wraps
            // to month 11 of the previous year.
            if(day <= 0) {
                month--;
                if(month >= 0) {
                    day = DateUtils.getDaysInMonth(month, year);
                }else {
                    month = 11;
                    year--;
                    day = DateUtils.getDaysInMonth(month, year);
                }
            }
        }
    }

    /**
     * base4 comes from toBase4Digits. Entry 0 is the digit count and entry i is the digit worth
     * 4^(count - i). Each unit of that digit adds one "tomato_level(count - i + 1)" image, so [3,
     * 1, 1, 2] adds one level3, one level2 and two level1 images.
     */
    private void addLevelImages(List base4) {
        int imageResId;

        int count = base4.size() - 1;
        for(int i = 1; i <= count; i++) {

            for(int k = 0; k < (int) base4.get(i); k++) {
                ImageView image = new ImageView(this);
                imageResId = getResources().getIdentifier("tomato_level" + ((int) base4.get(0) - i + 1), "mipmap", getPackageName());
                image.setBackgroundResource(imageResId);
                tomatoLevelLayout.addView(image);
            }
        }
    }

    /**
     * The x axis spans hours 0 to 25 and the y axis has one row per day, with row 0 being the
     * start day.
     */
    final void setupBubbleChart(int startY, int startM, int startD, int dayRange) {
        BubbleChartData bubbleData;
        buildBubbleData(startY, startM, startD, dayRange);
        bubbleData = new BubbleChartData(bubbleValues);
        bubbleData.a(false);
        bubbleData.a(0);
        bubbleData.b(false);
        int start = 0;
        int end = 25;
        Axis xAxis = new Axis().b(true);
        xAxis.d(false);
        xAxis.c(false);
        xAxis.a(end - start);
        xAxis.setValues(xLabels);
        bubbleData.a(xAxis);

        Axis yAxis = new Axis().b(true);
        yAxis.c(true);
        yAxis.setName(" ");
        yAxis.a(dayRange);
        yAxis.setValues(yLabels);
        bubbleData.b(yAxis);

        Axis rightAxis = new Axis().b(true).c(true);
        Axis topAxis = new Axis().b(true).c(true);

        List values = new ArrayList<>();
        rightAxis.setValues(values).b(false).a(0);
        topAxis.setValues(values).b(false).a(0);
        bubbleData.d(rightAxis);
        bubbleData.c(topAxis);

        bubbleChartView.setInteractive(true);
        bubbleChartView.setValueSelectionEnabled(true);
        bubbleChartView.setZoomEnabled(false);
        bubbleChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        bubbleChartView.setBubbleChartData(bubbleData);
        ChartComputator chartComputator = bubbleChartView.getChartComputator();
        chartComputator.b(14.0F, dayRange, 20, 0);
        chartComputator.c(-1, dayRange, end, 0);

        // centre the visible part on the current hour
        float left = currentHour - (chartComputator.d().a() / 2.0f);
        chartComputator.a(left, 0);
    }

    /**
     * Rebuilds bubbleValues, xLabels (hour labels) and yLabels (weekday labels), replacing the
     * line chart's xLabels.
     */
    private void buildBubbleData(int Y, int M, int D, int dayRange) {
        bubbleValues = new ArrayList<>();
        xLabels = new ArrayList<>();
        yLabels = new ArrayList<>();

        BubbleValue vb;
        // 25 labels, "00:00" through "24:00", padded to two digits.
        for(int i = 0; i <= 24; i++) {
            String hour = i + "";
            if(i < 10) {
                hour = "0" + hour;
            }
            xLabels.add(new AxisValue(i).setLabel(hour + ":00"));
        }

        // Bubbles of size 0 at hours 3 and 21 on row 0, so they add no visible area.
        vb = new BubbleValue(3, 0, 0).setShape(ValueShape.SQUARE).a(colorPrimary);
        bubbleValues.add(vb);
        vb = new BubbleValue(21, 0, 0).setShape(ValueShape.SQUARE).a(colorPrimary);
        bubbleValues.add(vb);

        int day = D;
        int month = M;
        int year = Y;
        String weekDays[] = getResources().getStringArray(R.array.week_days);
        for(int i = 0 ; i < dayRange; i++) {
            yLabels.add(new AxisValue(i).setLabel(DateUtils.getWeekdayName(i * -1, weekDays)));
            float duration = 0;
            List<TomatoDao> tomatoDaos = TomatoDao.queryByTypeAndRange("finish_tomato",
                    DateUtils.getDayStartMillisOf(Y, M, D, i * -1),
                    DateUtils.getDayStartMillisOf(Y, M, D,  i * -1 + 1),
                    tomatoManager);
            // A day with a null query result still gets a size-0 square at hour 12 on its row.
            if(tomatoDaos == null) {
                vb = new BubbleValue(12, i, 0).setShape(ValueShape.SQUARE);
                bubbleValues.add(vb);
            }else {
                for (int j = 0; j < tomatoDaos.size(); j++) {
                    // start of the record within its day, in hours
                    float start = Float.parseFloat((tomatoDaos.get(j).createdTime
                            - DateUtils.getDayStartMillisOf(Y, M, D,  i * -1)) + "");
                    // 8.64E07 is the number of ms in a day. A record started at 9:30 is 34,200,000
                    // ms into its day and lands at x = 9.5.
                    float translatedStartTime = 24 * (start / 8.64E07F);
                    // Milliseconds to hours, so 25 minutes (1,500,000 ms) becomes 0.4167.
                    float translatedDuration = (float) tomatoDaos.get(j).workTime
                            / 3.6E06F;
                    // Ten minutes, 0.1667 h. Shorter records are drawn at this size so they stay
                    // visible.
                    float minimumDuration = 10F/60;
                    if (translatedDuration > minimumDuration) duration = translatedDuration;
                    else duration = minimumDuration;

                    BubbleValue b = new BubbleValue(translatedStartTime, i, duration);
                    // Even and odd rows alternate colours so neighbouring days can be told apart.
                    if(i % 2 == 0) {
                        b.a(colorPrimary);
                    }else {
                        b.a(colorSecondary);
                    }
                    b.setShape(ValueShape.SQUARE);
                    bubbleValues.add(b);
                }
            }
            day--;
            if(day <= 0) {
                month--;
                if(month >= 0) {
                    day = DateUtils.getDaysInMonth(month, year);
                }else {
                    month = 11;
                    year--;
                    day = DateUtils.getDaysInMonth(month, year);
                }
            }
        }
    }

    /**
     * clickListener is shared by every clickable view here and must exist before this runs. It is
     * a field initialiser, so it does.
     */
    private void bindViews() {
        finishedCountText = (TextView) findViewById(R.id.today_count);
        totalDurationText = (TextView) findViewById(R.id.today_duration);
        failedCountText = (TextView) findViewById(R.id.today_failure_count);

        todayCountText = (TextView) findViewById(R.id.today_counts);
        todayDurationText = (TextView) findViewById(R.id.today_durations);
        todayFailedText = (TextView) findViewById(R.id.today_failed);

        rippleToday = (RippleView) findViewById(R.id.action_bar_back);
        rippleWeek = (RippleView) findViewById(R.id.share_ripple_view);

        TextView titleText = (TextView) findViewById(R.id.action_bar_title);
        TextView rightText = (TextView) findViewById(R.id.more_text);

        lineChartView = (LineChartView) findViewById(R.id.line_chart);
        bubbleChartView = (BubbleChartView) findViewById(R.id.bubble_chart);

        tabDay = (TextView) findViewById(R.id.tab_day);
        tabWeek = (TextView) findViewById(R.id.tab_week);

        chartContainer = (RelativeLayout) findViewById(R.id.chart_container);

        tabMonth = (TextView) findViewById(R.id.tab_month);
        tabYear = (TextView) findViewById(R.id.tab_year);
        tabAll = (TextView) findViewById(R.id.tab_all);

        tomatoLevelLayout = (LinearLayout) findViewById(R.id.statistics_tomato_level);

        titleText.setText(R.string.statistics_title);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.challenge);

        rippleWeek.setOnClickListener(clickListener);
        tabDay.setOnClickListener(clickListener);
        tabWeek.setOnClickListener(clickListener);
        tabMonth.setOnClickListener(clickListener);
        tabYear.setOnClickListener(clickListener);
        tabAll.setOnClickListener(clickListener);
        rippleToday.setOnClickListener(clickListener);
        tomatoLevelLayout.setOnClickListener(clickListener);
    }

    /**
     * Must run after bindViews, since it uses chartContainer. The line chart covers 7 days and the
     * bubble chart covers only the current day.
     */
    private void initCalendarState() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DATE);
        int hr = c.get(Calendar.HOUR_OF_DAY);
        currentHour = hr;
        currentYear = y;
        currentMonth = m;
        currentDay = d;
        lineDayRange = 7;
        bubbleDayRange = 1;
        // Animates child changes of the chart container.
        LayoutTransition transition = new LayoutTransition();
        chartContainer.setLayoutTransition(transition);
    }

    /**
     * Fills in the counters and rebuilds both charts.
     */
    private void refreshStatistics() {
        final int startOFDay = 0, endOfDay = 1;
        // Today's window runs from the start of today to the start of tomorrow.
        long startOfToday = DateUtils.getDayStartMillis(startOFDay);
        long endOfToday = DateUtils.getDayStartMillis(endOfDay);

        List finishedList = TomatoDao.queryByTypeAndRange("finish_tomato",
                startOfToday, endOfToday, tomatoManager);
        List failedList = TomatoDao.queryByTypeAndRange("fail_tomato",
                startOfToday, endOfToday, tomatoManager);
        finishedCountText.setText(finishedList == null ? "0" : finishedList.size() + "");
        totalDurationText.setText(DateUtils.formatHours(
                TomatoDao.sumWorkTimeBetween(startOfToday, endOfToday, tomatoManager)));
        failedCountText.setText(failedList == null ? "0" : failedList.size() + "");

        // All-time finished count, not today's.
        int tomatoCount = TomatoDao.countByType("finish_tomato", tomatoManager);
        todayCountText.setText(tomatoCount + "");

        List base4;
        // With no finished tomatoes the level row is left as it is.
        if (tomatoCount != 0) {
            tomatoLevelLayout.setVisibility(View.VISIBLE);
            // Cleared first so repeated resumes do not stack duplicate images.
            tomatoLevelLayout.removeAllViews();
            base4 = toBase4Digits(tomatoCount);
            addLevelImages(base4);
        }

        todayDurationText.setText(DateUtils.formatHours(TomatoDao.sumWorkTime(tomatoManager)));
        todayFailedText.setText(TomatoDao.countByType("fail_tomato", tomatoManager) + "");

        chartLayoutParams = (RelativeLayout.LayoutParams) chartContainer.getLayoutParams();
        relayoutAnimator = new HeightAnimation(chartContainer);
        relayoutAnimator.setDuration(500);

        // The colours must be set before the charts are built, because both builders read them.
        colorPrimary = ContextCompat.b(this, R.color.primary);
        colorSecondary = ContextCompat.b(this, R.color.primary_secondary_text);
        colorTertiary = ContextCompat.b(this, R.color.primary_tertiary_text);

        buildLineChart(currentYear, currentMonth, currentDay, lineDayRange);
        setupBubbleChart(currentYear, currentMonth, currentDay, bubbleDayRange);
    }

    /**
     * Returns 7 counts, oldest first and ending with the current day, for updateLineChartValues.
     * It also replaces xLabels.
     */
    final List loadLast7DaysCounts() {
        List<Float> countList = new ArrayList<>();
        xLabels = new ArrayList<>();

        List list;
        int day = currentDay;
        int month = currentMonth;
        int year = currentYear;
        for(int i = 6; i >= 0; i--) {
            list = TomatoDao.queryByTypeAndRange("finish_tomato",
                    DateUtils.getDayStartMillisOf(currentYear, currentMonth, currentDay, i * -1),
                    DateUtils.getDayStartMillisOf(currentYear, currentMonth, currentDay, i * -1 + 1),
                    tomatoManager);
            countList.add((float) (list == null ? 0 : list.size()));
            xLabels.add(new AxisValue(i).setLabel(day + ""));
            day--;
            if(day <= 0) {
                month--;
                if(month >= 0) {
                    day = DateUtils.getDaysInMonth(month, year);
                }else {
                    month = 11;
                    year--;
                    day = DateUtils.getDaysInMonth(month, year);
                }
            }
        }
        return countList;
    }

    /**
     * Returns 7 weekly counts. Each week's window runs from one getWeekStart value to the next.
     * The last entry is labelled with the week_today string.
     */
    final List loadWeekCountsByDate() {
        List<Float> countList = new ArrayList<>();
        xLabels = new ArrayList<>();
        int daysInWeek = 7;
        List list;
        for(int i = 0; i < daysInWeek; i++) {
            CalendarDay startDay = DateUtils.getWeekStart(daysInWeek - i - 1);
            CalendarDay endDay = DateUtils.getWeekStart(daysInWeek - i - 2);
            list = TomatoDao.queryByTypeAndRange("finish_tomato",
                    DateUtils.getDayStartMillisOf(startDay.getYear(), startDay.getMonth(), startDay.getDay(), 0),
                    DateUtils.getDayStartMillisOf(endDay.getYear(), endDay.getMonth(), endDay.getDay(), 0),
                    tomatoManager);
            countList.add((float) (list == null ? 0 : list.size()));
            // Only for displaying, month starts from 1
            if(i < daysInWeek - 1) {
                xLabels.add(new AxisValue(i).setLabel(startDay.getMonth() + 1 + "." + startDay.getDay()));
            }else {
                xLabels.add(new AxisValue(i).setLabel(getString(R.string.week_today)));
            }
        }
        return countList;
    }

    final List loadYearMonthCounts() {
        List<Float> countList = new ArrayList<>();
        xLabels = new ArrayList<>();
        int year = currentYear;
        int month = currentMonth;
        String[] monthNames = getResources().getStringArray(R.array.month_names);
        List list;
        // Walks back from the current month over 7 months. Each window runs from the 1st to the
        // start of the day after the month's last day.
        for(int i = 0; i < 7; i++) {
            int daysInCurrentMonth = DateUtils.getDaysInMonth(month, year);
            list = TomatoDao.queryByTypeAndRange("finish_tomato",
                    DateUtils.getDayStartMillisOf(year, month, 1, 0),
                    DateUtils.getDayStartMillisOf(year, month, daysInCurrentMonth, 1),
                    tomatoManager);
            countList.add((float) (list == null ? 0 : list.size()));
            // The current month is labelled at x = 6 and older months step leftward.
            xLabels.add(new AxisValue(6 - i).setLabel(monthNames[month]));

            month--;
            if(month < 0) {
                month = 11;
                year--;
            }
        }
        // Collected newest first, so the list is reversed to oldest first, as
        // updateLineChartValues expects.
        Collections.reverse(countList);
        return countList;
    }

    View.OnClickListener clickListener = new StatisticalClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews and initCalendarState need the layout inflated, and refreshStatistics in
        // onResume needs tomatoManager.
        setContentView(R.layout.activity_statistical_);
        tomatoManager = TomatoApplication.getInstance().getDatabaseHelper();
        bindViews();
        initCalendarState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatistics();
    }

}
