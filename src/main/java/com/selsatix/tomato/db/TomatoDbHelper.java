/*
 * Opens the SQLite database "tomato_db" at version 1 and, when it is first created, creates both
 * tables through TomatoDao.table and AchievementDao.table. onUpgrade is empty and runs only if the
 * version passed to super goes up.
 */
package com.selsatix.tomato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsatix.tomato.db2.AchievementDao;
import com.selsatix.tomato.db2.TomatoDao;

public class TomatoDbHelper extends SQLiteOpenHelper {

    private final String tag = TomatoDbHelper.class.getSimpleName();


    public TomatoDbHelper(Context context) {
        super(context, "tomato_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TomatoDao.table.create(db);
        AchievementDao.table.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
