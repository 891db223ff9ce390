/*
 * Fills in the lock-warning activity once the timer service binds. It stores the service on the
 * activity, replaces the current notification with the break notification, and chooses the title
 * and subtitle texts from the current session's type. Disconnection does nothing, so the activity
 * keeps its last service reference.
 */
package com.selsatix.tomato.lockWinView;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selsatix.tomato.R;
import com.selsatix.tomato.timer.LocalBinder;

class LockServiceConnection implements ServiceConnection {

    final ScreenLockWarnActivity activity;

    LockServiceConnection(ScreenLockWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        activity.timeService = binder.getService();

        activity.timeService.cancelNotification();
        activity.timeService.showBreakNotification();

        // Session type 1 gets the break-time texts; every other type gets the time-is-over texts.
        if(activity.timeService.getTimerSession().getType() == 1) {
            activity.titleView.setText(R.string.time_for_break_title);
            activity.shimmerSubtitle.setText(R.string.time_for_break_text);
        } else {
            activity.titleView.setText(R.string.time_is_over_title);
            activity.shimmerSubtitle.setText(R.string.got_time_for_break_text);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // empty
    }
}
