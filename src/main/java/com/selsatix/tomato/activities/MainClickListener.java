/*
 * Handles taps on the main screen. The two top icons open the statistics and settings screens, the
 * progress bar calls onTimerFinished when idle or stops a running session, and the center view
 * starts the timer and the mesh reveal. Stopping shares the activity's flipping flag with
 * ResumeCountdownRunnable, which performs the delayed flip-back.
 */
package com.selsatix.tomato.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.selsatix.tomato.R;
import com.selsatix.tomato.activities.settings.SettingActivity;
import com.selsatix.tomato.dialog.ConfirmDialog;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tomato_icon_right:
                Intent intent = new Intent(activity, StatisticalActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.tomato_icon_left:
                Intent settings = new Intent(activity, SettingActivity.class);
                activity.startActivity(settings);
                break;
            case R.id.progressBar:

                // When idle, the foreground notification is started first if it is absent, and
                // then onTimerFinished is called.
                if (!activity.timeService.isRunning()) {
                    if (!activity.timeService.isForeground()) {
                        activity.timeService.startForegroundNotification();
                    }
                    activity.onTimerFinished();
                } else {
                    // Type 1 asks for confirmation: the positive button aborts through
                    // ConfirmClickListener and the negative button only closes the dialog. Inside
                    // this branch the type is always 1, so the rest title and message are the ones
                    // chosen.
                    if (activity.timerSession.getType() == 1) {
                        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                        confirmDialog.setTitle(activity.getString(activity.timerSession.getType()
                                == 1 ? R.string.dialog_title_stop_rest :
                                R.string.dialog_title_stop_countdown));
                        confirmDialog.setMessage(activity.getString(activity.timerSession.getType()
                                == 1 ? R.string.dialog_msg_stop_rest :
                                R.string.dialog_msg_stop_countdown));
                        confirmDialog.setPositiveButton("", new ConfirmClickListener(this));
                        confirmDialog.setNegativeButton("", null);
                        confirmDialog.show();
                    } else {
                        // Other types stop on a second tap. The first tap flips the title to the
                        // pause text and schedules ResumeCountdownRunnable for 3000 ms later; a
                        // tap while flipping is still true aborts the timer and clears the flag.
                        if (!activity.flipping) {
                            activity.pendingText = activity.getString(R.string.notification_title_pause);
                            activity.flipping = true;
                            activity.startFlip(activity.titleText, false);
                            new Handler().postDelayed(new ResumeCountdownRunnable(this), 3000);
                        } else {
                            activity.timeService.abortTimer();
                            activity.flipping = false;
                        }
                    }
                }
                break;

            case R.id.center_view_root:
                // The image shown by MainProgressStartListener is hidden before the timer and mesh
                // reveal start.
                activity.imageView.clearAnimation();
                activity.imageView.setVisibility(View.GONE);
                activity.timeService.startTimer();
                activity.startMeshReveal();
                break;
        }
    }
}
