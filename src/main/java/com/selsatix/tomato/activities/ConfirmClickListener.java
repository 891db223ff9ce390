/*
 * Positive button of MainClickListener's stop dialog: aborts the timer only if it is still
 * running, since it can end while the dialog is open.
 */
package com.selsatix.tomato.activities;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final MainClickListener mainClickListener;

    ConfirmClickListener(MainClickListener clickListener) {
        this.mainClickListener = clickListener;
    }
    @Override
    public void onClick(View v) {
        if (mainClickListener.activity.timeService.isRunning()) {
            mainClickListener.activity.timeService.abortTimer();
        }
    }
}
