/*
 * Connects MainActivity to its timer service and rebuilds the screen from the service's state once
 * bound. onServiceConnected stores the service and its current session in the activity's fields,
 * where other activity code reads them. It then takes one of four paths: a running session, or an
 * idle one split by session type and by the activity's meshReady and meshShowing flags. A running
 * session drives the progress display from the session's duration and end time and hides the
 * icons. Every idle path shows the icons and asks the service to refresh its notification.
 */
package com.selsatix.tomato.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.animation.FadeAnimations;
import com.selsatix.tomato.timer.LocalBinder;
import com.selsatix.tomato.util.AppUtils;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to LocalBinder, so the bound service must return that type;
        // timeService is set first because the session is read from it.
        activity.timeService = ((LocalBinder) service).getService();
        activity.timerSession = activity.timeService.getTimerSession();
        if (activity.timeService.isRunning()) {
            if (activity.timerSession.getType() != 1) {
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.transition.startTransition(0);
                AppUtils.setStatusBarColor(activity, R.color.main_grey);
                activity.progressBar.setCircleColor(activity.inactiveColor);
            }
            // Progress is driven by the session's stored duration and end time, both kept by the
            // service.
            activity.startProgressTask(activity.timerSession.getDuration(), 100, activity.timerSession.getEndTime(), true);
            activity.setIconsVisible(false);
            FadeAnimations.refreshView(activity.titleText);
            activity.titleText.clearAnimation();
        } else {
            if (activity.timerSession.getType() != 1) {
                activity.progressBar.setCircleColor(activity.inactiveColor);
                if (activity.meshReady) {
                    if (activity.meshShowing) {
                        activity.bottomLayout.setVisibility(View.VISIBLE);
                        activity.transition.startTransition(0);
                        AppUtils.setStatusBarColor(activity, R.color.main_grey);
                        activity.titleText.setVisibility(View.VISIBLE);
                    } else {
                        activity.titleText.setVisibility(View.GONE);
                    }
                } else {
                    // Without the mesh ready, the ring and title are hidden and only the centre
                    // button is shown.
                    activity.progressBar.clearAnimation();
                    activity.progressBar.setVisibility(View.GONE);
                    activity.titleText.clearAnimation();
                    activity.titleText.setVisibility(View.GONE);
                    activity.showCenterButton();
                }
            } else {
                // Session type 1 while idle resets the ring to zero and returns to the red start
                // screen with a pulsing title.
                activity.progressBar.setProgress(0f);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.progressBar.setCircleColor(activity.activeColor);
                activity.statusText.setVisibility(View.GONE);
                activity.transition.resetTransition();
                AppUtils.setStatusBarColor(activity, R.color.red);
                FadeAnimations.pulse(activity.titleText, 1.3f);
                activity.titleText.setText(R.string.set_main_title);
            }
            activity.setIconsVisible(true);
            activity.timeService.updateNotification();
        }

    }

    /**
     * Nothing is cleared on disconnect, so timeService and timerSession keep their last values.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
