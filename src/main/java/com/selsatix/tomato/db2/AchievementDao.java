package com.selsatix.tomato.db2;

import android.content.ContentValues;
import android.database.Cursor;

import com.selsatix.tomato.db.AchievementColumns;
import com.selsatix.tomato.db.TableDef;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One achievement table row plus static access; createdTime and modifiedTime come from BaseEntity.
 */
public class AchievementDao extends BaseEntity {

    public static final TableDef table = new TableDef(
            "achievement",
            AchievementColumns.values(),
            AchievementColumns.modified_time,
            AchievementColumns.created_time
    );

    public int rowId;
    public int serial;

    /**
     * Each named column must be in the cursor, otherwise getColumnIndex yields -1, an invalid
     * index.
     */
    private static AchievementDao fromCursor(Cursor cursor) {
        AchievementDao token = new AchievementDao();
        token.rowId = cursor.getInt(cursor.getColumnIndex(AchievementColumns._id.name()));
        token.serial = cursor.getInt(cursor.getColumnIndex(AchievementColumns.achievement_serial.name()));
        token.createdTime = cursor.getLong(cursor.getColumnIndex(AchievementColumns.created_time.name()));
        token.modifiedTime = cursor.getLong(cursor.getColumnIndex(AchievementColumns.modified_time.name()));
        return token;
    }

    /**
     * Always inserts a new row and never updates; rowId is neither written nor filled in, and
     * times of zero or less go in as null.
     */
    public static AchievementDao save(AchievementDao token, TomatoDbHelper dbHelper) {
        ContentValues values = new ContentValues();
        values.put(AchievementColumns.achievement_serial.name(), token.serial);
        values.put(AchievementColumns.created_time.name(), token.createdTime > 0 ? token.createdTime : null);
        values.put(AchievementColumns.modified_time.name(), token.modifiedTime > 0 ? token.modifiedTime : null);
        table.insert2(values, dbHelper);
        return token;
    }


    /**
     * Never returns null; an empty or null orderBy sorts by _id, and the cursor closes even if a
     * row fails to read.
     */
    public static List query(String whereClause, String[] whereValues, String orderBy, TomatoDbHelper dbHelper) {
        Cursor cursor = null;
        List results = new ArrayList();
        try {
            cursor = table.query2(whereClause, whereValues, StringUtils.isEmpty(orderBy) ? "Achievement._id" : orderBy, dbHelper);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    results.add(AchievementDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;

    }
}
