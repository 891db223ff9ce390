/*
 * Counts down one phase for TimeService and writes into its package fields. Each tick stores the
 * remaining and elapsed time in the session and refreshes the notification when the rounded second
 * changes. The finish records a completed type 1 phase, moves to the next phase and raises the
 * break alert.
 */
package com.selsatix.tomato.timer;

import android.content.Intent;
import android.os.CountDownTimer;

import com.selsatix.tomato.activities.MainActivity;
import com.selsatix.tomato.lockWinView.ScreenLockWarnActivity;
import com.selsatix.tomato.util.WakeLockUtils;

class TomatoCountDownTimer extends CountDownTimer
{
    final TimeService service;
    /**
     * Last rounded second shown; starts at 0.
     */
    private double lastSecond = 0;

    public TomatoCountDownTimer(TimeService service, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.service = service;
    }

    @Override
    public void onFinish()
    {
        if (service.timerSession.getType() == 1)
        {
            service.completedTomatoes++;
            // The last tick may fall short of the end, so the full length is logged.
            service.timerSession.setDuration(service.timerSession.getEndTime());
            service.logEvent("finish_tomato");
            service.records = service.achievementLoader.loadRecords();
        }
        WakeLockUtils.releaseWakeLock();
        // advancePhase runs before showBreakNotification, which picks its text from the new type.
        service.advancePhase();
        service.running = false;
        service.showBreakNotification();
        // When the screen is interactive and the app is not in the background, nothing is
        // launched. Otherwise MainActivity is brought up, or ScreenLockWarnActivity over the lock
        // screen when the screen is off, and a wake lock is held until cancelBreakNotification.
        boolean interactive = WakeLockUtils.isScreenInteractive(service);
        if (!interactive || service.isAppInBackground(service))
        {
            Intent intent = new Intent(service.getBaseContext(), interactive ? MainActivity.class : ScreenLockWarnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            WakeLockUtils.acquireWakeLock(service);
            service.activityLaunched = true;
        }
        // Removes the ongoing notification and leaves foreground.
        service.cancelNotification();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // E.g. 1,499,600 ms rounds to 1500 s, so with 10 ms ticks the notification updates about
        // once per second.
        double currentSecond = Math.rint(millisUntilFinished / 1000.0f);
        service.timerSession.setBreakTime(millisUntilFinished);
        // E.g. endTime 1,500,000 and remaining 1,499,600 give duration 400.
        service.timerSession.setDuration(service.timerSession.getEndTime() - service.timerSession.getBreakTime());
        if (lastSecond != currentSecond)
        {
            lastSecond = currentSecond;
            service.updateNotification();
        }
    }
}
