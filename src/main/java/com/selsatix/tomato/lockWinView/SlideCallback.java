/*
 * Maps the slider's two outcomes onto the timer service: a left slide cancels the break
 * notification and closes the activity, and a right slide starts the timer and closes it.
 */
package com.selsatix.tomato.lockWinView;

class SlideCallback implements SlideListener {

    final ScreenLockWarnActivity activity;

    SlideCallback(ScreenLockWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideLeft() {
        // Without a bound service the window just closes.
        if(activity.timeService != null) {
            activity.timeService.cancelBreakNotification();
        }
        activity.finish();
    }

    @Override
    public void onSlideRight() {
        // With no bound service a right slide is ignored and the window stays open.
        if(activity.timeService != null) {
            activity.timeService.startTimer();
            activity.finish();
        }
    }
}
