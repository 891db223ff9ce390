/*
 * Builds the achievement list by pairing the resource arrays of ids, names, descriptions and
 * images by position and joining them with the rows of the achievement table. loadAll marks a
 * record as enabled when some stored row's serial equals its id. loadRecords starts from loadAll,
 * checks each record not yet earned against its rule through isMet, saves a row for each one that
 * is now met and returns only those. isMet is chosen by a record's position in achievements_id,
 * not by its id, so that array's order and isMet's cases must stay in step.
 */
package com.selsatix.tomato.achievement;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.db2.AchievementDao;
import com.selsatix.tomato.db2.AchievementRules;
import com.selsatix.tomato.timer2.TimerState;

import java.util.List;

/**
 * Lists the achievements as TimerState records keyed by id: title is the name, note the
 * description, imageId the image, earnedCount the count earned so far, enabled whether it is
 * earned (a row with its serial in the achievement table).
 */
public class AchievementLoader {
    private final Context context;
    private final TomatoDbHelper dbHelper;

    public AchievementLoader(Context context) {
        this.context = context;
        // The helper comes from the application singleton, so these queries use the same database
        // helper as the rest of the app.
        this.dbHelper = TomatoApplication.getInstance().getDatabaseHelper();
    }

    /**
     * Every achievement, earned or not.
     */
    public SparseArray loadAll() {
        Resources resources = context.getResources();
        int[] ids = resources.getIntArray(R.array.achievements_id);
        String[] names = resources.getStringArray(R.array.achievement_names);
        String[] notes = resources.getStringArray(R.array.achievement_descriptions);
        TypedArray images = resources.obtainTypedArray(R.array.achievement_images);
        // These rows are read once, before the loop; their count is set on every record alike, and
        // every id is matched against every row's serial.
        List<AchievementDao> earned = AchievementDao.query(null, null, null, dbHelper);
        SparseArray achievements = new SparseArray();
        // names[i], notes[i] and the image at i are taken by position, so those arrays need at
        // least as many entries as ids, in the same order.
        for (int i = 0; i < ids.length; i++) {
            TimerState state = new TimerState();
            state.setId(ids[i]);
            state.setTitle(names[i]);
            state.setNote(notes[i]);
            // An entry that is not a resource gives 0.
            state.setImageId(images.getResourceId(i, 0));
            state.setEarnedCount(earned.size());
            // There is no break, so each row is checked; a second row with the same serial only
            // sets enabled again.
            for (AchievementDao row : earned) {
                if (row.serial == ids[i]) {
                    state.setEnabled(true);
                }
            }
            achievements.put(ids[i], state);
        }
        // The TypedArray is recycled only after the loop, once every image id has been read.
        images.recycle();
        return achievements;
    }

    /**
     * Checks each achievement not yet earned against its rule, stores the newly earned ones and
     * gives just those.
     */
    public SparseArray loadRecords() {
        // Walking ids in resource order makes i both the key's position and the rule number handed
        // to isMet.
        int[] ids = context.getResources().getIntArray(R.array.achievements_id);
        SparseArray all = loadAll();
        SparseArray records = new SparseArray();
        for (int i = 0; i < ids.length; i++) {
            TimerState state = (TimerState) all.get(ids[i]);
            // Already earned records are skipped before their rule runs, so each achievement is
            // saved at most once; rows saved earlier in this loop are already in the table when
            // later rules are checked.
            if (!state.isEnabled() && isMet(i)) {
                AchievementDao row = new AchievementDao();
                row.serial = ids[i];
                AchievementDao.save(row, dbHelper);
                state.setEnabled(true);
                // The count is queried again after each save, so a record earned later in the same
                // pass carries a larger count than one earned before it.
                state.setEarnedCount(AchievementDao.query(null, null, null, dbHelper).size());
                records.put(ids[i], state);
            }
        }
        return records;
    }

    /**
     * The rules of AchievementRules in the file's order, which is the order of achievements_id.
     */
    private boolean isMet(int rule) {
        // Positions 0 to 16 have their own rule; position 17 and every position after it fall to
        // the default case.
        switch (rule) {
            case 0: return AchievementRules.hasFinishedAny(dbHelper);
            case 1: return AchievementRules.hasWeeklyStreak(dbHelper, context);
            case 2: return AchievementRules.hasFinishedOver100(dbHelper);
            case 3: return AchievementRules.hasThirtyInWeek(dbHelper, context);
            case 4: return AchievementRules.hasFinishedOver1000(dbHelper);
            case 5: return AchievementRules.hasHalfAchievements(dbHelper, context);
            case 6: return AchievementRules.hasFinishedOver10000(dbHelper);
            case 7: return AchievementRules.hasAlmostAllAchievements(dbHelper, context);
            case 8: return AchievementRules.hasWorkedOver666Hours(dbHelper);
            case 9: return AchievementRules.hasWorkedOver8888Hours(dbHelper);
            case 10: return AchievementRules.hasActiveDaysOver100(dbHelper);
            case 11: return AchievementRules.hasActiveDaysOver365(dbHelper);
            case 12: return AchievementRules.hasTwoYearSpan(dbHelper);
            case 13: return AchievementRules.hasLongSession(dbHelper);
            case 14: return AchievementRules.hasFifteenDailyPeak(dbHelper);
            case 15: return AchievementRules.hasRecoveredAfterGap(dbHelper);
            case 16: return AchievementRules.hasBurstOfFive(dbHelper);
            default: return AchievementRules.hasTenWithoutFail(dbHelper);
        }
    }
}
