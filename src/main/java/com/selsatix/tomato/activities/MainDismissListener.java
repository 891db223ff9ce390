/*
 * After a dialog closes, the main screen shows its idle state when there are no records, and
 * otherwise starts its tasks.
 */
package com.selsatix.tomato.activities;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnDismissListener{

    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.records.size() == 0) {
            activity.showIdleState();
        } else {
            activity.startTasks();
        }
    }
}
