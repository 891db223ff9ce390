package com.selsatix.tomato.db;

/**
 * 列的定义方法
 */
public interface ColumnDef {


    /**
     * 返回列的名字
     *
     * @return 列的名字
     */
    String name();

    /**
     * 返回该列在建表语句中的类型
     *
     * @return 返回该列类型
     */
    String getSqlType();
}
