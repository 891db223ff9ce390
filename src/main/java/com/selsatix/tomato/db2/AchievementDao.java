/*
 * Maps rows of the achievement table to plain objects through a shared TableDef. save inserts one
 * row from a serial and two timestamps. query reads matching rows into a list and closes its
 * cursor in every case, even when reading throws. AchievementRules counts the rows returned by
 * query to tell how many achievements are stored.
 */
package com.selsatix.tomato.db2;

import android.content.ContentValues;
import android.database.Cursor;

import com.selsatix.tomato.db.AchievementColumns;
import com.selsatix.tomato.db.TableDef;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementDao extends BaseEntity {

    /**
     * Binds the table name, all AchievementColumns and the two time columns into the one TableDef
     * used by every insert and query here.
     */
    public static final TableDef table = new TableDef(
            "achievement",
            AchievementColumns.values(),
            AchievementColumns.created_time,
            AchievementColumns.modified_time
    );

    public int rowId;
    public int serial;

    /**
     * Reads the row the cursor is on. The cursor must include all four columns, because each one
     * is looked up by name.
     */
    private static AchievementDao fromCursor(Cursor cursor) {
        AchievementDao row = new AchievementDao();
        row.rowId = cursor.getInt(cursor.getColumnIndex(AchievementColumns._id.name()));
        row.serial = cursor.getInt(cursor.getColumnIndex(AchievementColumns.achievement_serial.name()));
        row.createdTime = cursor.getLong(cursor.getColumnIndex(AchievementColumns.created_time.name()));
        row.modifiedTime = cursor.getLong(cursor.getColumnIndex(AchievementColumns.modified_time.name()));
        return row;
    }

    /**
     * Always inserts and never updates, so saving the same serial twice stores two rows. Times of
     * zero or less go in as null, and the returned row gets no rowId.
     */
    public static AchievementDao save(AchievementDao row, TomatoDbHelper dbHelper) {
        ContentValues values = new ContentValues();
        values.put(AchievementColumns.achievement_serial.name(), row.serial);
        values.put(AchievementColumns.created_time.name(), row.createdTime > 0 ? row.createdTime : null);
        values.put(AchievementColumns.modified_time.name(), row.modifiedTime > 0 ? row.modifiedTime : null);
        table.insert(values, dbHelper);
        return row;
    }


    /**
     * The raw list is never null. It is empty when no row matches or the cursor is null, and it is
     * ordered by Achievement._id when StringUtils.isEmpty(orderBy) holds.
     */
    public static List query(String whereClause, String[] whereValues, String orderBy, TomatoDbHelper dbHelper) {
        Cursor cursor = null;
        List results = new ArrayList();
        try {
            cursor = table.query(whereClause, whereValues, StringUtils.isEmpty(orderBy) ? "Achievement._id" : orderBy, dbHelper);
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
