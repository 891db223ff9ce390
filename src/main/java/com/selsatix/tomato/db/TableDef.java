/*
 * Turns an array of column definitions into SQL and runs inserts and queries on one table through
 * a TomatoDbHelper. create runs the statement built by buildCreateSql, insert writes a row after
 * filling in missing times, and query selects every column in the array. Column names are
 * collected once and then reused by every later query.
 */
package com.selsatix.tomato.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Describes one table: its columns in declaration order, and the two columns that insert stamps
 * with creation and modification times.
 */
public class TableDef {
    private final String tableName;
    private final ColumnDef createdColumn;
    private final ColumnDef modifiedColumn;
    private final ColumnDef[] columns;


    /**
     * Filled lazily by getColumnNames and then returned as is, so callers must not change its
     * entries because later queries reuse them.
     */
    public String[] columnNamesCache = null;


    public TableDef(String tableName, ColumnDef[] columns, ColumnDef createdColumn, ColumnDef modifiedColumn) {
        this.tableName = tableName;
        this.columns = columns;
        this.createdColumn = createdColumn;
        this.modifiedColumn = modifiedColumn;
    }


    /**
     * Changes the caller's ContentValues: a key that is absent or mapped to null gets
     * System.currentTimeMillis(). Returns the row ID from SQLiteDatabase.insert, or -1 on error.
     */
    public long insert(ContentValues cv, TomatoDbHelper dbHelper) {
        if(cv.get(createdColumn.name()) == null) {
            cv.put(createdColumn.name(), System.currentTimeMillis());
        }
        if(cv.get(modifiedColumn.name()) == null) {
            cv.put(modifiedColumn.name(), System.currentTimeMillis());
        }
        return dbHelper.getWritableDatabase().insert(tableName, null, cv);
    }

    public Cursor query(String where, String[] whereArgs, String orderBy, TomatoDbHelper dbHelper) {
        // Cursor column i is columns[i], because the projection keeps the array order.
        return dbHelper.getWritableDatabase().query(getTableName(), getColumnNames(), where, whereArgs, null, null, orderBy);
    }


    public String getTableName() {
        return tableName;
    }


    public void create(SQLiteDatabase db) {
        db.execSQL(buildCreateSql());
    }

    /**
     * With TomatoColumns and table name t this gives "CREATE TABLE t (_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,tomato_type TEXT,work_time DOUBLE,created_time INTEGER,modified_time
     * INTEGER)".
     */
    public String buildCreateSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE ").append(getTableName()).append(" (");
        boolean first = true;
        for (ColumnDef c : this.columns) {
            if (!first) sb.append(",");
            sb.append(c.name()).append(" ").append(c.getSqlType());
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public String[] getColumnNames() {
        if(columnNamesCache == null) {
            String[] names = new String[this.columns.length];
            for(int i=0;i<this.columns.length;i++) {
                names[i] = this.columns[i].name();
            }
            columnNamesCache = names;
        }
        return columnNamesCache;
    }
}
