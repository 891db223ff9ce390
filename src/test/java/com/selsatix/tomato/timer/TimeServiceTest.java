/*
 * Tests three things in TimeService. First, the order of phases it advances through. Second, how
 * the notification broadcast toggles the timer. Third, how long the break alert lasts. Each test
 * starts its own service through Host and reads its state directly.
 */
package com.selsatix.tomato.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import android.content.Context;
import android.content.Intent;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.db2.TomatoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

    @Test
    public void advancePhaseGivesShortBreakLongBreakAtTheIntervalAndWorkAfterAnyBreak() {
        Context context = RuntimeEnvironment.getApplication();
        TimerPrefs.setLongRelaxInterval(context, 2);
        TimeService service = Host.startService();

        // With 1 completed tomato, below the interval of 2, advancing gives type 2 with an end
        // time of 300000.
        service.completedTomatoes = 1;
        service.advancePhase();
        assertEquals(2, service.getTimerSession().getType());
        assertEquals(300000, service.getTimerSession().getEndTime());
        service.advancePhase();
        // After a break, advancing goes back to type 1.
        assertEquals(1, service.getTimerSession().getType());

        // With 2 completed tomatoes, equal to the interval, advancing gives type 3 with an end
        // time of 1200000 and resets the count to 0.
        service.completedTomatoes = 2;
        service.advancePhase();
        assertEquals(3, service.getTimerSession().getType());
        assertEquals(1200000, service.getTimerSession().getEndTime());
        assertEquals(0, service.completedTomatoes);
        service.advancePhase();
        assertEquals(1, service.getTimerSession().getType());
    }

    @Test
    public void notificationButtonStartsWhenIdleAndAbortsWhenRunning() {
        Context context = RuntimeEnvironment.getApplication();
        TimeService service = Host.startService();

        // The same broadcast action is sent twice. The first starts an idle timer; the second
        // aborts the running one and records one fail_tomato row.
        context.sendBroadcast(new Intent("com.selsatix.tomato.notification"));
        // Host.idle is called before each assert so that the broadcast has reached the service.
        Host.idle();
        assertTrue(service.isRunning());

        context.sendBroadcast(new Intent("com.selsatix.tomato.notification"));
        Host.idle();
        assertFalse(service.isRunning());
        assertEquals(1, TomatoDao.countByType("fail_tomato", TomatoApplication.getInstance().getDatabaseHelper()));
    }

    @Test
    public void theBreakAlertEndsAfterThirtySecondsUnlessTheServiceIsGoneFirst() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TimeService service = Host.startService();
        service.showBreakNotification();
        // At 29000 the alert is still shown; the further 1100 brings the total to 30100, past
        // thirty seconds, and it is gone.
        Host.run(29000);
        assertNotNull(shadowOf(notifications).getNotification(2000));
        Host.run(1100);
        assertNull(shadowOf(notifications).getNotification(2000));

        service.showBreakNotification();
        // The service is destroyed before thirty seconds pass. The alert is still absent after
        // 31000, which is past the point where the timeout would have fired.
        service.onDestroy();
        Host.run(31000);
        assertNull(shadowOf(notifications).getNotification(2000));
    }
}
