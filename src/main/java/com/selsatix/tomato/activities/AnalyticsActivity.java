package com.selsatix.tomato.activities;

import android.support.v7.a.u;

/**
 * The settings screens extend this to get both lifecycle calls. Each override runs super first.
 */
public class AnalyticsActivity extends u {

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b_2.b(this);
    }
    
}
