/*
 * Receives progress callbacks and mirrors the timer session on the main screen: it scales the bar,
 * shows the session's break time in the title, and reverses the progress task once the service has
 * stopped. When a reversal is reported, the screen is reset either to a pulsing start prompt for
 * type 1 or to the center button for other types.
 */
package com.selsatix.tomato.activities;

import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.animation.FadeAnimations;
import com.selsatix.tomato.progressBar.ProgressListener;
import com.selsatix.tomato.util.AppUtils;
import com.selsatix.tomato.util.DateUtils;

class MainProgressListener implements ProgressListener {

    final MainActivity activity;

    MainProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setProgressValue(float val) {

        // Nothing elapsed skips the update.
        if(activity.timerSession.getDuration() != 0) {
            // Scales the elapsed share of the phase to val. With 750,000 of 1,500,000 elapsed and
            // val 100, the result is 50.
            float value = activity.timerSession.getDuration() * val / activity.timerSession.getEndTime();
            activity.progressBar.setProgress(value);
        }
    }

    @Override
    public void setElapsed(long timeInMilli) {
        // The value passed in only gates the update, since the text always comes from the
        // session's break time. Below one second, the bar stops taking taps.
        if (timeInMilli != 0) {
            long millis = activity.timerSession.getBreakTime();
            if (millis < 1000) {
                activity.progressBar.setClickable(false);
            }
            // While the pause flip is active on a non-type-1 session, the title is left alone so
            // the flipped text stays. Any running title animation is reset.
            if (!activity.flipping || activity.timerSession.getType() == 1) {
                activity.titleText.setText(DateUtils.formatDuration(millis));
                if (activity.titleText.getAnimation() != null) {
                    FadeAnimations.refreshView(activity.titleText);
                    activity.titleText.clearAnimation();
                }
            }
        }
        // The reverse is requested once, because clearing progressTask keeps later calls from
        // repeating it.
        if (activity.timeService != null && !activity.timeService.isRunning() &&
                activity.progressTask != null) {
            activity.progressTask.setReverse(true);
            activity.progressTask = null;
        }
    }

    @Override
    public void setReversed(boolean reversed) {

        if (!reversed || activity.timeService == null) {
            return;
        }
        if (activity.timerSession.getType() == 1) {
            // The color transition and status bar are restored, except on the service's first run.
            if (!activity.timeService.isFirstRun()) {
                activity.transition.reverseTransition(500);
                AppUtils.setStatusBarColor(activity, R.color.primary);
            }
            activity.statusText.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.INVISIBLE);
            activity.progressBar.setClickable(true);
            activity.progressBar.setCircleColor(activity.activeColor);
            activity.titleText.setText(R.string.action_start);
            FadeAnimations.pulse(activity.titleText, 1.3f);
            activity.progressBar.animateToZero();
        } else {
            activity.progressBar.setCircleColor(activity.inactiveColor);
            activity.titleText.setVisibility(View.GONE);
            activity.showCenterButton();
        }
        activity.setIconsVisible(true);
    }
}
