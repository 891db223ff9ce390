/*
 * Finishes the achievement screen when the back button's ripple completes, reaching the activity
 * through the click listener that registered this callback.
 */
package com.selsatix.tomato.activities;

import com.selsatix.tomato.otherSelfView.RippleListener;
import com.selsatix.tomato.otherSelfView.RippleView;

class AchievementRippleListener implements RippleListener {

    final AchievementClickListener clickListener;

    AchievementRippleListener(AchievementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRippleTriggered(RippleView rippleView) {
        clickListener.activity.finish();
    }
}
