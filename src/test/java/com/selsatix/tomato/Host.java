package com.selsatix.tomato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selsatix.tomato.activities.MainActivity;
import com.selsatix.tomato.timer.TimeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Android plays: TimeService created and its binder served to bindService,
 * activities started from intents, touches delivered and the clock moved.
 */
public final class Host {
    private static final long FRAME = 16;
    public static TimeService service;

    private Host() {
    }

    /**
     * Frames wait for the clock, so endless animations do not hold idle() forever; each test gets
     * its own serial AsyncTask executor, so a task left running by an earlier test holds none.
     */
    private static void prepare() {
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    public static TimeService startService() {
        prepare();
        service = Robolectric.buildService(TimeService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimeService.class), service.onBind(null));
        return service;
    }

    public static MainActivity launch() {
        startService();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        run(100);
        return activity;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        prepare();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        run(100);
        return controller;
    }

    /** The activity that the last startActivity asked for, started. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(type, intent).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock a frame at a time, so that each frame of a running animation is drawn. */
    public static void run(long millis) {
        for (long step = 0; step < millis; step += FRAME) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, millis - step)));
        }
    }

    /** Lets the app's worker threads (progress task, ring animation) run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            run(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** A finger down and up on the view's centre, then the ripple or any animation run out. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(1000);
    }
}
