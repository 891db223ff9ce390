/*
 * Tomato table columns, each constant's name being the column name; a constant given no type, here
 * tomato_type, goes through the no-argument constructor and gets TEXT.
 */
package com.selsatix.tomato.db;

/**
 * 番茄的数据库表定义
 */
public enum TomatoColumns implements ColumnDef {
    _id("INTEGER PRIMARY KEY AUTOINCREMENT"),
    tomato_type,
    work_time("DOUBLE"),
    created_time("INTEGER"),
    modified_time("INTEGER"),;

    private String sqlType;


    private TomatoColumns() {
        this("TEXT");
    }

    private TomatoColumns(String sqlType) {
        this.sqlType = sqlType;
    }

    @Override
    public String getSqlType() {
        return sqlType;
    }
}
