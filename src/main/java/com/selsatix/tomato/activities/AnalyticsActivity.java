/*
 * Base activity whose pause and resume first run the superclass handler, then pass this activity
 * to a static call.
 */
package com.selsatix.tomato.activities;

import android.app.Activity;

public class AnalyticsActivity extends Activity {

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
