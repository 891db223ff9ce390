/*
 * Tests the window that comes up when a work phase ends while the screen is off. Setup gives the
 * timer a 1000 work time, starts the service and its timer, marks the screen non-interactive and
 * then runs 1100, so each test begins with the phase over and the window started. Sliding to the
 * right end starts the break. Sliding to the left end or pressing Back closes the window and
 * removes the alert, which is notification 2000.
 */
package com.selsatix.tomato.lockWinView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.R;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.timer.TimeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockWarnTest {
    /**
     * Set in setup; the helpers and tests read it to reach the system services.
     */
    private Context context;
    /**
     * The service started in setup, whose timer state the tests check after each slide.
     */
    private TimeService service;

    /** A work phase ends with the screen off; the window that comes up is started. */
    @Before
    public void workEndsWithTheScreenOff() {
        context = RuntimeEnvironment.getApplication();
        // 1000 is below the 1100 later given to Host.run, so the work phase ends within that run.
        TimerPrefs.setWorkTime(context, 1000);
        service = Host.startService();
        service.startTimer();
        // The screen is set off before the phase ends, because the end of the phase is what brings
        // up this window.
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        Host.run(1100);
    }

    private static void draw(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so the view must be laid out
        // before it is drawn.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Drags the slider's thumb to x and lets go; each move is drawn, as the screen would. */
    private static void slide(SliderRelativeLayout slider, float x) {
        View thumb = slider.findViewById(R.id.lock_seek);
        // The down event is placed at the thumb's centre so that it lands on the thumb and starts
        // a drag.
        float startX = thumb.getLeft() + thumb.getWidth() / 2f;
        float y = thumb.getTop() + thumb.getHeight() / 2f;
        // The three events share one down time and are stamped 0, 10 and 20 after it.
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, startX, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        // The slider is drawn after the move and before the up, so the dragged position has been
        // rendered when the finger lifts.
        draw(slider);
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private boolean alertShown() {
        // The shadow gives null once notification 2000 has been cancelled or was never posted.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2000) != null;
    }

    @Test
    public void afterWorkTheWindowTellsOfTheBreakAndSlidingRightStartsIt() {
        ScreenLockWarnActivity activity = Host.next(ScreenLockWarnActivity.class);

        assertEquals("Tomato finished", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Slide right to start your break", ((TextView) activity.findViewById(R.id.main_to_dialog_tv)).getText().toString());
        assertTrue(alertShown());

        SliderRelativeLayout slider = (SliderRelativeLayout) activity.findViewById(R.id.slider_layout);
        // Dropping 5 short of the right edge counts as a full slide. The session type then becomes
        // 2, the type TimeServiceTest gets for a short break.
        slide(slider, slider.getWidth() - 5);
        assertTrue(service.isRunning());
        assertEquals(2, service.getTimerSession().getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidingLeftOrBackSilencesTheAlert() {
        ScreenLockWarnActivity activity = Host.next(ScreenLockWarnActivity.class);
        SliderRelativeLayout slider = (SliderRelativeLayout) activity.findViewById(R.id.slider_layout);
        // Dropping at x = 5, near the left edge.
        slide(slider, 5);
        assertTrue(activity.isFinishing());
        assertFalse(alertShown());
        assertFalse(service.isRunning());

        // The alert is posted again, because the slide above removed it; otherwise Back's effect
        // on it could not be seen.
        service.showBreakNotification();
        ScreenLockWarnActivity second = Host.start(ScreenLockWarnActivity.class, activity.getIntent()).get();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(second.isFinishing());
        assertFalse(alertShown());

        // Before the service is bound, sliding left or Back just closes the window.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(context, TimeService.class));
        // The service cannot be bound here, so these windows only show that they still close.
        ScreenLockWarnActivity unbound = Host.start(ScreenLockWarnActivity.class, activity.getIntent()).get();
        slide((SliderRelativeLayout) unbound.findViewById(R.id.slider_layout), 5);
        assertTrue(unbound.isFinishing());
        unbound = Host.start(ScreenLockWarnActivity.class, activity.getIntent()).get();
        unbound.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(unbound.isFinishing());
    }
}
