/*
 * Robolectric tests that run MainActivity and TimeService through whole timer cycles. Before each
 * test, work is set to 60 seconds and the short break to 30 seconds; some tests then lower work to
 * 1 second. A cycle starts with a click on the progress bar and moves on through Host.run. Each
 * test then checks the title countdown, the session type (1 while working, 2 after the work phase
 * ends), the saved TomatoDao rows, the notifications with ids 1000 and 2000, the dialogs and the
 * wake lock.
 */
package com.selsatix.tomato.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.db2.TomatoDao;
import com.selsatix.tomato.timer.TimeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerCycleTest {
    private Context context;
    private NotificationManager notifications;

    @Before
    public void shortPhases() {
        context = RuntimeEnvironment.getApplication();
        // With 60000 ms of work, 20 seconds of running leaves "00:40" in the title.
        TimerPrefs.setWorkTime(context, 60000);
        TimerPrefs.setShortRelaxTime(context, 30000);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(MainActivity activity) {
        return activity.titleText.getText().toString();
    }

    /**
     * Inflates the RemoteViews content of the posted notification with the given id and reads its
     * text view, so the check sees the same text as the custom layout.
     */
    private String notificationText(int id) {
        Notification notification = shadowOf(notifications).getNotification(id);
        View view = notification.contentView.apply(context, null);
        return ((TextView) view.findViewById(R.id.tv_tomato_notification_content)).getText().toString();
    }

    @Test
    public void workThenBreakThenBackToStart() {
        MainActivity activity = Host.launch();
        TimeService service = Host.service;

        // The first click on the progress bar starts work.
        activity.progressBar.performClick();
        assertTrue(service.isRunning());
        assertEquals(1, service.getTimerSession().getType());
        Host.run(20000);
        Host.waitFor(() -> title(activity).equals("00:40"));
        assertEquals("00:40", notificationText(1000));
        // 20 of 60 seconds is one third of the work phase. The assertion allows values from 31 to
        // 35 around that.
        assertTrue(activity.progressBar.getProgress() > 30 && activity.progressBar.getProgress() < 36);
        assertEquals(View.GONE, activity.findViewById(R.id.tomato_icon_left).getVisibility());

        // 20 + 41 = 61 seconds, just past the 60-second work phase.
        Host.run(41000);
        List<TomatoDao> rows = TomatoDao.query(null, null, null, TomatoApplication.getInstance().getDatabaseHelper());
        assertEquals(1, rows.size());
        assertEquals("finish_tomato", rows.get(0).tomatoType);
        // The finished row stores the full preset work time, 60000 ms.
        assertEquals(60000, rows.get(0).workTime);
        // Notification 2000 announces the end of the phase. The running countdown uses id 1000.
        assertEquals("Tomato finished", shadowOf(shadowOf(notifications).getNotification(2000)).getContentTitle());
        assertEquals(2, service.getTimerSession().getType());
        Host.waitFor(() -> activity.imageView.getVisibility() == View.VISIBLE);

        // Collect the tomato: the mesh reveal, then the new achievement, then the break.
        activity.findViewById(R.id.center_view_root).performClick();
        // Host.run(1500) is called before the achievement dialog is read.
        Host.run(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("First tomato", ((TextView) dialog.findViewById(R.id.multi_granted_title)).getText().toString());
        dialog.dismiss();
        Host.idle();
        // After the dialog is dismissed, the break is running and statusText is visible.
        assertTrue(service.isRunning());
        assertEquals(View.VISIBLE, activity.statusText.getVisibility());

        // 31 seconds passes the 30-second break. The service stops and the session type goes back
        // to 1.
        Host.run(31000);
        assertFalse(service.isRunning());
        assertEquals(1, service.getTimerSession().getType());
        Host.waitFor(() -> title(activity).equals("Start"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tomato_icon_right).getVisibility());

        // A touch on the screen while the next tomato waits silences the alert.
        assertNotNull(shadowOf(notifications).getNotification(2000));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN event on the root layout removes notification 2000.
        activity.rootLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 400, 0));
        assertNull(shadowOf(notifications).getNotification(2000));
    }

    @Test
    public void aPhaseEndingInTheBackgroundBringsTheScreenUpAndVolumeDownSilencesIt() {
        // One second of work, so Host.run(1100) ends the phase.
        TimerPrefs.setWorkTime(context, 1000);
        MainActivity activity = Host.launch();
        // Marks the app's process as IMPORTANCE_CACHED, so that it looks like it is in the
        // background when the phase ends.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        activity.progressBar.performClick();
        Host.run(1100);

        // The end of the phase starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(shadowOf(notifications).getNotification(2000));
        // Volume down removes the pending notification 2000.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(shadowOf(notifications).getNotification(2000));

        // Before the service is bound, volume down is left to the system.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(context, TimeService.class));
        MainActivity unbound = Host.start(MainActivity.class, null).get();
        // false here means the key was not handled.
        assertFalse(unbound.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    private static int count(String type) {
        return TomatoDao.countByType(type, TomatoApplication.getInstance().getDatabaseHelper());
    }

    @Test
    public void givingUpWorkAsksLogsAFailedTomatoAndLetsTheScreenSleep() {
        // With keep-screen-light on, a running phase holds a wake lock, which the test keeps to
        // check its release later.
        TimerPrefs.setKeepScreenLight(context, true);
        MainActivity activity = Host.launch();
        activity.progressBar.performClick();
        Host.run(5000);
        PowerManager.WakeLock keepScreenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(keepScreenOn.isHeld());

        // A second click during work asks for confirmation, and the positive button gives up.
        activity.progressBar.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Give up this tomato?", ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();

        assertFalse(Host.service.isRunning());
        // Giving up saves one fail_tomato row, resets the service to its first-run state and
        // releases the wake lock.
        assertEquals(1, count("fail_tomato"));
        assertTrue(Host.service.isFirstRun());
        assertFalse(keepScreenOn.isHeld());
        Host.waitFor(() -> title(activity).equals("Start"));
    }

    @Test
    public void aRunningBreakStopsOnlyOnASecondTapWithinThreeSeconds() {
        // One second of work, so the break begins once the first tomato has been collected.
        TimerPrefs.setWorkTime(context, 1000);
        MainActivity activity = Host.launch();
        activity.progressBar.performClick();
        Host.run(1100);
        Host.waitFor(() -> activity.imageView.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.center_view_root).performClick();
        Host.run(1500);
        ShadowDialog.getLatestDialog().dismiss();
        Host.run(100);
        assertEquals(2, Host.service.getTimerSession().getType());

        // One tap on a running break only asks again.
        activity.progressBar.performClick();
        Host.run(500);
        assertEquals("Tap again to stop", title(activity));
        // After about 3 seconds with no second tap, the title shows the countdown again, with 20
        // to 29 seconds left, and the break goes on.
        Host.run(3000);
        Host.waitFor(() -> title(activity).matches("00:2\\d"));
        assertTrue(Host.service.isRunning());

        // Two taps 500 ms apart stop the break. No failed row is saved, because only work that is
        // given up is logged.
        activity.progressBar.performClick();
        Host.run(500);
        activity.progressBar.performClick();
        assertFalse(Host.service.isRunning());
        assertEquals(1, Host.service.getTimerSession().getType());
        assertEquals(0, count("fail_tomato"));
    }
}
