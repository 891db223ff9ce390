/*
 * Seeds 101 finished tomatoes on earlier days, shortens the work phase to one second and launches
 * the app. One finished and collected phase must grant the expected achievements, each shown once
 * in a dialog and stored once, with the service left holding no records. A second phase must grant
 * none, and the achievement screen must list all 18 with the right ones earned.
 */
package com.selsatix.tomato.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.activities.AchievementActivity;
import com.selsatix.tomato.activities.MainActivity;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.db2.AchievementDao;
import com.selsatix.tomato.db2.TimerPrefs;
import com.selsatix.tomato.db2.TomatoDao;
import com.selsatix.tomato.timer2.TimerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementFlowTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Stores a tomato row of the given type, work time in milliseconds and creation time, through
     * the app's own database helper.
     */
    static void store(String type, long workTime, long createdTime) {
        TomatoDao row = new TomatoDao();
        row.tomatoType = type;
        row.workTime = workTime;
        row.createdTime = createdTime;
        TomatoDao.save(row, TomatoApplication.getInstance().getDatabaseHelper());
    }

    /** Finishes a one-second work phase and collects it; gives the titles of the dialogs shown. */
    private static List<String> finishAndCollect(MainActivity activity) {
        // Starts the one-second work phase; running the clock for 1100 ms takes it past its end.
        activity.findViewById(R.id.progressBar).performClick();
        Host.run(1100);
        // The app's worker threads must finish before the collect view shows, hence waitFor rather
        // than a fixed run.
        Host.waitFor(() -> activity.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
        // The dialog shown before collecting marks where the loop below stops.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.center_view_root).performClick();
        Host.run(1500);
        List<String> titles = new ArrayList<>();
        // Each dismiss is followed by idle so the next dialog can open; the loop ends when the
        // latest dialog is the earlier one or is no longer showing.
        for (Dialog dialog = ShadowDialog.getLatestDialog(); dialog != before && dialog.isShowing();
             dialog = ShadowDialog.getLatestDialog()) {
            titles.add(((TextView) dialog.findViewById(R.id.multi_granted_title)).getText().toString());
            dialog.dismiss();
            Host.idle();
        }
        return titles;
    }

    @Test
    public void newAchievementsAreStoredAndShownOnceEach() {
        Context context = RuntimeEnvironment.getApplication();
        TomatoDbHelper db = TomatoApplication.getInstance().getDatabaseHelper();
        // Midnight of the current UTC day plus twelve hours, so i days back lands at noon of the
        // i-th earlier day.
        long noon = System.currentTimeMillis() / DAY * DAY + DAY / 2;
        for (int i = 1; i <= 101; i++) {
            // The first row lasts 50 minutes and the other 100 last 25, giving 101 stored tomatoes
            // before the phase the test finishes.
            store("finish_tomato", i == 1 ? 50 * 60 * 1000 : 25 * 60 * 1000, noon - i * DAY);
        }
        // A 1000 ms work phase and a 5000 ms short break keep the test's clock runs short.
        TimerPrefs.setWorkTime(context, 1000);
        TimerPrefs.setShortRelaxTime(context, 5000);
        MainActivity activity = Host.launch();

        List<String> titles = finishAndCollect(activity);
        assertTrue(titles.contains("First tomato"));
        assertTrue(titles.contains("Hundred and one"));
        assertTrue(titles.contains("Deep focus"));
        // Each dialog shown must match exactly one stored row.
        assertEquals(titles.size(), AchievementDao.query(null, null, null, db).size());
        assertEquals(0, Host.service.getRecords().size());

        // Running past the 5000 ms break brings the timer back to its Start screen for the second
        // phase.
        Host.run(5000);
        Host.waitFor(() -> ((TextView) activity.findViewById(R.id.text_title)).getText().toString().equals("Start"));
        // A second phase earns nothing new, so no dialog appears and the row count stays the same.
        assertTrue(finishAndCollect(activity).isEmpty());
        assertEquals(titles.size(), AchievementDao.query(null, null, null, db).size());

        AchievementActivity screen = Host.start(AchievementActivity.class, null).get();
        GridView grid = (GridView) screen.findViewById(R.id.gridview);
        // The grid must show all 18 achievements, earned or not.
        assertEquals(18, grid.getAdapter().getCount());
        assertTrue(((TimerState) grid.getAdapter().getItem(0)).isEnabled());
        assertFalse(((TimerState) grid.getAdapter().getItem(6)).isEnabled());
        // Tapping the back button must finish the achievement screen.
        Host.tap(screen.findViewById(R.id.button_back));
        assertTrue(screen.isFinishing());
    }
}
