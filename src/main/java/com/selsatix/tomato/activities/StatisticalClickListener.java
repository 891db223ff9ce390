/*
 * Routes every click on StatisticalActivity by view id and drives the activity's charts through
 * its package-visible fields. Two tab groups are kept apart. Day and week set the bubble chart's
 * day range and animate its container height. Month, year and all recolour only each other and
 * refill the line chart. Back and achievements clicks do not act at once: they register a
 * ripple-completion listener, so the action runs after the ripple finishes.
 */
package com.selsatix.tomato.activities;

import android.content.Intent;
import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.dialog.LevelDialog;
import com.selsatix.tomato.otherSelfView.RippleListener;
import com.selsatix.tomato.otherSelfView.RippleView;
import com.selsatix.tomato.util.ScreenUtils;

class StatisticalClickListener implements View.OnClickListener {

    final StatisticalActivity activity;

    StatisticalClickListener(StatisticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The level dialog is built fresh on every click, so no dialog state carries over
            // between taps.
            case R.id.statistics_tomato_level:
                LevelDialog levelDialog = new LevelDialog(activity);
                levelDialog.show();
                break;
            case R.id.tab_day:
                activity.tabDay.setTextColor(activity.colorPrimary);
                activity.tabWeek.setTextColor(activity.colorTertiary);
                // The range is kept on the activity as well as passed in; day uses 1 and moves the
                // chart toward 40dp.
                activity.bubbleDayRange = 1;
                activity.setupBubbleChart(activity.currentYear, activity.currentMonth, activity.currentDay, activity.bubbleDayRange);
                // The animation starts from the container's current layout height, so it runs from
                // whichever size the previous tab left.
                activity.relayoutAnimator.setHeightRange(activity.chartLayoutParams.height, ScreenUtils.dpToPx(40));
                activity.chartContainer.startAnimation(activity.relayoutAnimator);
                break;
            case R.id.tab_week:
                activity.tabDay.setTextColor(activity.colorTertiary);
                activity.tabWeek.setTextColor(activity.colorPrimary);
                // Week uses a range of 7 and grows the chart toward 150dp.
                activity.bubbleDayRange = 7;
                activity.setupBubbleChart(activity.currentYear, activity.currentMonth, activity.currentDay, activity.bubbleDayRange);
                activity.relayoutAnimator.setHeightRange(activity.chartLayoutParams.height, ScreenUtils.dpToPx(150));
                activity.chartContainer.startAnimation(activity.relayoutAnimator);
                break;
            case R.id.tab_month:
                activity.tabMonth.setTextColor(activity.colorPrimary);
                activity.tabYear.setTextColor(activity.colorTertiary);
                activity.tabAll.setTextColor(activity.colorTertiary);
                // The month tab fills the line chart from loadLast7DaysCounts, then replays the
                // chart's data animation.
                activity.updateLineChartValues(activity.loadLast7DaysCounts());
                activity.lineChartView.startDataAnimation();
                break;
            case R.id.tab_year:
                activity.tabMonth.setTextColor(activity.colorTertiary);
                activity.tabYear.setTextColor(activity.colorPrimary);
                activity.tabAll.setTextColor(activity.colorTertiary);
                // Year uses weekly counts by date and all uses per-month counts, each followed by
                // the same data animation.
                activity.updateLineChartValues(activity.loadWeekCountsByDate());
                activity.lineChartView.startDataAnimation();
                break;
            case R.id.tab_all:
                activity.tabMonth.setTextColor(activity.colorTertiary);
                activity.tabYear.setTextColor(activity.colorTertiary);
                activity.tabAll.setTextColor(activity.colorPrimary);
                activity.updateLineChartValues(activity.loadYearMonthCounts());
                activity.lineChartView.startDataAnimation();
                break;
            case R.id.action_bar_back:
                // finish runs from backRipple's completion callback rather than from this click.
                activity.backRipple.setOnRippleCompleteListener(new RippleListener() {
                    @Override
                    public void onRippleTriggered(RippleView rippleView) {
                        activity.finish();
                    }
                });
                break;
            case R.id.share_ripple_view:
                activity.achievementsRipple.setOnRippleCompleteListener(new RippleListener() {
                    @Override
                    public void onRippleTriggered(RippleView rippleView) {
                        Intent intent = new Intent(activity, AchievementActivity.class);
                        activity.startActivity(intent);
                    }
                });
                break;
        }
    }
}
