/*
 * Shared timestamps of the DAO rows; save stores zero or negative values as null.
 */
package com.selsatix.tomato.db2;

public class BaseEntity {

    public long createdTime;
    public long modifiedTime;

}
