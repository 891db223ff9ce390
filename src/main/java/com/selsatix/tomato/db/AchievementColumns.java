/*
 * Achievement table columns: each constant's name is the column name and its argument is the SQL
 * type written into the create statement.
 */
package com.selsatix.tomato.db;

public enum AchievementColumns implements ColumnDef {
    _id("INTEGER PRIMARY KEY AUTOINCREMENT"),
    achievement_serial("INTEGER"),
    created_time("INTEGER"),
    modified_time("INTEGER"),;

    private String sqlType;

    private AchievementColumns(String sqlType) {
        this.sqlType = sqlType;
    }

    @Override
    public String getSqlType() {
        return sqlType;
    }
}
