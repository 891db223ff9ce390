/*
 * Application subclass that owns the process's single TomatoDbHelper and publishes itself through
 * a static instance assigned in the constructor. onCreate runs library setup calls and then asks
 * the helper for a writable database; onTerminate closes the helper.
 */
package com.selsatix.tomato;

import a.a.a.a.f;

import android.app.Application;

import com.a.a.a_2;
import com.b.a.b_2;
import com.selsatix.tomato.db.TomatoDbHelper;

public class TomatoApplication extends Application {
    private static TomatoApplication instance;
    private final TomatoDbHelper databaseHelper;

    public TomatoApplication() {
        this.databaseHelper = new TomatoDbHelper(this);
        instance = this;
    }

    public static TomatoApplication getInstance() {
        return instance;
    }

    public TomatoDbHelper getDatabaseHelper() {
        return databaseHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        f.a(this, new a_2());
        b_2.a(false);
        b_2.b(true);
        this.databaseHelper.getWritableDatabase();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.databaseHelper.close();
    }
}
