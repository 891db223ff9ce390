package com.selsatix.tomato.lockWinView;

/**
 * Callbacks provided for slide events
 */
public interface SlideListener {

    /**
     * Handler for event when slider thumb relocates to left target cell.
     * Invoked on event when user slides to left target, lifts finger and current location is
     * within the bounds of left target.
     */
    void onSlideLeft();

    /**
     * Handler for event when slider thumb relocates to right target cell.
     * Invoked on event when user slides to right target, lifts finger and current location is
     * within the bounds of right target.
     */
    void onSlideRight();
}
