/*
 * Runs 3000 ms after the first stop tap in MainClickListener. If flipping is still set on a
 * non-type-1 session, the title flips back to the formatted break time. For type 1 the flag is
 * cleared, and otherwise nothing happens.
 */
package com.selsatix.tomato.activities;

import com.selsatix.tomato.util.DateUtils;

class ResumeCountdownRunnable implements Runnable {

    final MainClickListener mainClickListener;

    ResumeCountdownRunnable(MainClickListener clickListener) {
        this.mainClickListener = clickListener;
    }
    @Override
    public void run() {
        if (mainClickListener.activity.flipping && mainClickListener.activity.timerSession.getType() != 1) {
            mainClickListener.activity.pendingText = DateUtils.formatDuration(mainClickListener.activity.timerSession.getBreakTime());
            mainClickListener.activity.startFlip(mainClickListener.activity.titleText, true);
        } else if (mainClickListener.activity.timerSession.getType() == 1) {
            mainClickListener.activity.flipping = false;
        }
    }
}
