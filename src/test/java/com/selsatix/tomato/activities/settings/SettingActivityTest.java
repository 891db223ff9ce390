/*
 * Robolectric tests for SettingActivity, which is opened from MainActivity's left icon. drag()
 * opens a row and moves its seekbar with synthetic touch events from one end to past the other, so
 * the value lands on the limit of its range. The tests check the value shown, what TimerPrefs
 * stores and how the next timer and its notification follow. They also cover the feedback mail
 * dialog and OtherSetActivity's keep-screen and ringtone options.
 */
package com.selsatix.tomato.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.R;
import com.selsatix.tomato.activities.MainActivity;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the settings screen with a click on MainActivity's left icon. Host.next is given the
     * class of the activity that is expected to start.
     */
    private static SettingActivity openFrom(MainActivity main) {
        main.findViewById(R.id.tomato_icon_left).performClick();
        return Host.next(SettingActivity.class);
    }

    /** Expands the row, then drags its seekbar from one end to the other and lets go. */
    private static SeekBar drag(SettingActivity activity, int rowId, boolean toRight) {
        View row = activity.findViewById(rowId);
        // The row is clicked open, and Host.run(400) is called before its seekbar is touched.
        row.performClick();
        Host.run(400);
        SeekBar bar = (SeekBar) row.findViewById(R.id.set_seekbar);
        // The middle of the bar's height keeps each touch inside the bar.
        float y = bar.getHeight() / 2f;
        // The drag starts 1 px inside one edge and ends 50 px past the other, so the progress is
        // pinned at the far limit.
        float from = toRight ? 1 : bar.getWidth() - 1;
        float to = toRight ? bar.getWidth() + 50 : -50;
        long now = SystemClock.uptimeMillis();
        // One down, two moves and one up, 10 ms apart, all with the same down time, so they form a
        // single gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, to, y, 0));
        return bar;
    }

    /**
     * Reads the set_value text inside the given row, not anywhere in the screen.
     */
    private static String value(SettingActivity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.set_value)).getText().toString();
    }

    @Test
    public void savedSettingsRuleTheNextPhaseAndItsAlert() {
        MainActivity main = Host.launch();
        SettingActivity activity = openFrom(main);

        View container = activity.findViewById(R.id.row_first).findViewById(R.id.set_content_container);
        drag(activity, R.id.row_first, true);
        // An open row is 110 dp high. A second click closes it to 50 dp after Host.run(400).
        assertEquals(ScreenUtils.dpToPx(110), container.getLayoutParams().height);
        assertEquals("60", value(activity, R.id.row_first));
        activity.findViewById(R.id.row_first).performClick();
        Host.run(400);
        assertEquals(ScreenUtils.dpToPx(50), container.getLayoutParams().height);

        // Unchecking the sound box turns the bell off and leaves vibration on.
        activity.findViewById(R.id.row_sound).findViewById(R.id.noti_set_checkbox).performClick();
        assertFalse(TimerPrefs.isBellWarm(context));
        assertTrue(TimerPrefs.isVibrationWarm(context));
        // Save finishes the screen.
        Host.tap(activity.findViewById(R.id.save_ripple));
        assertTrue(activity.isFinishing());

        main.findViewById(R.id.progressBar).performClick();
        // 60 minutes × 60000 = 3600000 ms, the end time of the new work session.
        assertEquals(3600000, Host.service.getTimerSession().getEndTime());
        Host.service.showBreakNotification();
        android.app.Notification alert = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2000);
        // The break notification has no sound and uses only DEFAULT_VIBRATE.
        assertNull(alert.sound);
        assertEquals(android.app.Notification.DEFAULT_VIBRATE, alert.defaults);
    }

    @Test
    public void seekbarEndsGiveTheRangeLimits() {
        SettingActivity activity = openFrom(Host.launch());
        int[] rows = {R.id.row_first, R.id.row_second, R.id.row_third, R.id.row_fourth};
        // Row 0 holds the left-end minimum of each row, row 1 its right-end maximum. Since the
        // maximums 60, 30, 40 and 50 are all different, the checks below also prove which row sets
        // which preference.
        String[][] ends = {{"10", "1", "1", "1"}, {"60", "30", "40", "50"}};
        for (int end = 0; end < 2; end++) {
            for (int i = 0; i < rows.length; i++) {
                drag(activity, rows[i], end == 1);
                assertEquals(ends[end][i], value(activity, rows[i]));
                // Closes the row before the next one is dragged.
                activity.findViewById(rows[i]).performClick();
                Host.run(400);
            }
            // The three times are stored in milliseconds, for example 60 × 60000 = 3600000. The
            // long-break interval is stored as a plain count.
            assertEquals(Integer.parseInt(ends[end][0]) * 60000, TimerPrefs.getWorkTime(context));
            assertEquals(Integer.parseInt(ends[end][1]) * 60000, TimerPrefs.getShortRelaxTime(context));
            assertEquals(Integer.parseInt(ends[end][2]) * 60000, TimerPrefs.getLongRelaxTime(context));
            assertEquals(Integer.parseInt(ends[end][3]), TimerPrefs.getLongRelaxInterval(context));
        }
    }

    @Test
    public void feedbackMailsWithTheLogOrPlainlyAndToastsWithoutAMailApp() {
        SettingActivity activity = openFrom(Host.launch());

        Host.tap(activity.findViewById(R.id.settings_ripple));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button sends an ACTION_SEND mail with the log. The test waits until an
        // activity has been started.
        dialog.findViewById(R.id.positive_button).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The first EXTRA_EMAIL entry must be the fixed support address.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Host.tap(activity.findViewById(R.id.settings_ripple));
        // The negative button sends a plain ACTION_SENDTO with a mailto URI right away.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        Intent plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, plain.getAction());
        assertEquals("mailto", plain.getData().getScheme());

        // With checkActivities on, Robolectric throws when no activity can handle an Intent. Here
        // the screen catches that and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.tap(activity.findViewById(R.id.settings_ripple));
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        assertEquals("No mail app is installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSettingsKeepTheScreenOnAndSaveThePickedSound() {
        // ShadowMediaPlayer fails on data sources it has not been given, so the default
        // notification sound and the sound picked below are registered first.
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        for (Uri uri : new Uri[]{RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), sound}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo());
        }
        SettingActivity settings = openFrom(Host.launch());
        Host.tap(settings.findViewById(R.id.other_settings_ripple));
        OtherSetActivity activity = Host.next(OtherSetActivity.class);

        // The first checkbox on the other-settings screen turns keep-screen-light on. Starting the
        // timer then holds a wake lock.
        activity.findViewById(R.id.other_set_first_layout).findViewById(R.id.noti_set_checkbox).performClick();
        assertTrue(TimerPrefs.isKeepScreenLight(context));
        Host.service.startTimer();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The fifth row opens the system ringtone picker for a result, with request code 5.
        Host.tap(activity.findViewById(R.id.other_set_fifth_layout));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(5, picker.requestCode);
        // A picked URI in the result is saved to TimerPrefs as a string, and the ringtone's title
        // is shown as its name.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), TimerPrefs.getRingTone(context));
        assertEquals(RingtoneManager.getRingtone(context, sound).getTitle(context),
                ((TextView) activity.findViewById(R.id.other_set_sound_name)).getText().toString());
    }
}
