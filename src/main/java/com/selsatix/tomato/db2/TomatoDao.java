/*
 * Maps rows of the tomato table to objects and supplies the queries AchievementRules relies on.
 * query is the base read: it goes through the shared TableDef, builds one TomatoDao per cursor row
 * and always closes the cursor. countByType, queryByTypeAndRange, countActiveDays and
 * maxDailyCount all load full row lists through query and count in Java. The two work-time sums
 * instead run raw SUM queries on the writable database.
 */
package com.selsatix.tomato.db2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsatix.tomato.db.TableDef;
import com.selsatix.tomato.db.TomatoColumns;
import com.selsatix.tomato.db.TomatoDbHelper;
import com.selsatix.tomato.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TomatoDao extends BaseEntity {

    public static final TableDef table = new TableDef(
            "tomato",
            TomatoColumns.values(),
            TomatoColumns.created_time,
            TomatoColumns.modified_time
    );

    public int rowId;
    public String tomatoType;
    public long workTime;


    /**
     * Walks back from endTime one day at a time while the bound is after the earliest tomato of
     * any type. Each window holding a finished tomato adds 1. With endTime three days after the
     * first tomato, the windows are [E+2d,E+3d), [E+d,E+2d) and [E,E+d), so the result is 0 to 3.
     */
    public static int countActiveDays(long endTime, TomatoDbHelper dbHelper){
        List<TomatoDao> rows = TomatoDao.query(null, null, "Tomato.created_time", dbHelper);
        int totalDays = 0;
        if(rows != null && rows.size() > 0){
            long earliest = rows.get(0).createdTime;
            long oneDay = 24 * 60 * 60 * 1000;
            for (long time = endTime; time > earliest; time -= oneDay) {
                List<TomatoDao> list = TomatoDao.queryByTypeAndRange("finish_tomato", time - oneDay, time, dbHelper);
                if(list != null && list.size() > 0){
                    totalDays++;
                }
            }
        }
        return totalDays;
    }

    /**
     * Returns how many rows have this tomato_type, or 0 when none do.
     */
    public static int countByType(String tomatoType, TomatoDbHelper dbHelper){
        List list = TomatoDao.query("Tomato.tomato_type=?", new String[]{tomatoType}, null, dbHelper);
        if(list.size() > 0){
            return list.size();
        }
        return 0;
    }

    /**
     * Sums work_time over rows whose created_time lies in [startTime, endTime), over tomatoes of
     * every type. The bounds are formatted straight into the SQL text.
     */
    public static long sumWorkTimeBetween(long startTime, long endTime, TomatoDbHelper dbHelper){
        Cursor cursor = null;
        long sum = 0;
        try{
            // %2$s appears twice, so created_time bounds both ends: start 1000 and end 2000 give
            // created_time >= 1000 AND created_time < 2000.
            String sql = String.format("SELECT SUM(%1$s) FROM Tomato WHERE %2$s >= %3$s AND %2$s < %4$s",
                    TomatoColumns.work_time.name(), TomatoColumns.created_time.name(), startTime, endTime);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            // SUM returns a single row, so the loop body runs once.
            if(cursor != null && cursor.moveToFirst()){
                do{
                    sum = cursor.getLong(0);
                } while(cursor.moveToNext());
            }
        } finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return sum;
    }

    /**
     * Same as sumWorkTimeBetween without time bounds, covering every row of any type.
     */
    public static long sumWorkTime(TomatoDbHelper dbHelper) {
        Cursor cursor = null;
        long sum = 0;
        try {
            String sql = "SELECT SUM(work_time) FROM Tomato";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    sum = cursor.getLong(0);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sum;
    }

    /**
     * Reads the row the cursor is on, so the cursor must include all five columns by name.
     */
    private static TomatoDao fromCursor(Cursor cursor) {
        TomatoDao row = new TomatoDao();
        row.rowId = cursor.getInt(cursor.getColumnIndex(TomatoColumns._id.name()));
        row.tomatoType = cursor.getString(cursor.getColumnIndex(TomatoColumns.tomato_type.name()));
        row.workTime = cursor.getLong(cursor.getColumnIndex(TomatoColumns.work_time.name()));
        row.createdTime = cursor.getLong(cursor.getColumnIndex(TomatoColumns.created_time.name()));
        row.modifiedTime = cursor.getLong(cursor.getColumnIndex(TomatoColumns.modified_time.name()));
        return row;
    }

    /**
     * Always inserts and never updates; times of zero or less go in as null, and rowId is not set
     * on the returned row.
     */
    public static TomatoDao save(TomatoDao row, TomatoDbHelper dbHelper) {
        ContentValues values = new ContentValues();
        values.put(TomatoColumns.tomato_type.name(), row.tomatoType);
        values.put(TomatoColumns.work_time.name(), row.workTime);
        values.put(TomatoColumns.created_time.name(), row.createdTime > 0 ? row.createdTime : null);
        values.put(TomatoColumns.modified_time.name(), row.modifiedTime > 0 ? row.modifiedTime : null);
        table.insert(values, dbHelper);
        return row;
    }


    /**
     * Returns null when no tomato of the type falls in [start, end).
     */
    public static List queryByTypeAndRange(String tomatoType, long start, long end, TomatoDbHelper dbHelper){
        // The three placeholders take the type and both bounds as strings. finish_tomato, 1000 and
        // 2000 select finished rows with 1000 <= created_time < 2000, in the order used when the
        // order argument is null.
        StringBuffer buffer = new StringBuffer();
        buffer.append(TomatoColumns.tomato_type.name()).append(" = ? and ")
                .append(TomatoColumns.created_time.name()).append(" >= ? and ")
                .append(TomatoColumns.created_time.name()).append(" < ?");
        List list = TomatoDao.query(buffer.toString(), new String[]{tomatoType, start + "", end + ""}, null,dbHelper);
        if(list.size() > 0){
            return list;
        }
        return null;
    }

    /**
     * Never returns null. Rows come newest modified_time first when StringUtils.isEmpty(orderBy)
     * holds.
     */
    public static List query(String whereClause, String[] whereValues, String orderBy, TomatoDbHelper dbHelper) {
        Cursor cursor = null;
        List results = new ArrayList();
        try {
            cursor = table.query(whereClause, whereValues, StringUtils.isEmpty(orderBy) ? "Tomato.modified_time desc" : orderBy, dbHelper);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    results.add(TomatoDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;

    }

    /**
     * Same daily walk as countActiveDays, but it keeps the largest count of finished tomatoes in
     * any one window: windows of 3, 7 and 5 give 7, and no history gives 0.
     */
    public static int maxDailyCount(long endTime, TomatoDbHelper dbHelper){
        List<TomatoDao> rows = TomatoDao.query(null, null, "Tomato.created_time", dbHelper);
        int maxNum = 0;
        if(rows != null && rows.size() > 0){
            long earliest = rows.get(0).createdTime;
            long oneDay = 24 * 60 * 60 * 1000;
            for (long time = endTime; time > earliest; time -= oneDay) {
                List<TomatoDao> list = TomatoDao.queryByTypeAndRange("finish_tomato", time - oneDay, time, dbHelper);
                if(list != null  && list.size() > maxNum){
                    maxNum = list.size();
                }
            }
        }
        return maxNum;
    }
}
