/*
 * When the progress bar's animation ends, the bar is replaced by a fading-in image view and
 * meshReady is set. A center view tap in MainClickListener hides the image again.
 */
package com.selsatix.tomato.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selsatix.tomato.R;
import com.selsatix.tomato.progressBar.AnimationEndListener;

class MainProgressStartListener implements AnimationEndListener {

    final MainActivity activity;

    MainProgressStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {

        activity.imageView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the bar takes no layout space while the image shows.
        activity.progressBar.setVisibility(View.GONE);
        final Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.image_fade_in);
        activity.imageView.startAnimation(animation);
        activity.meshReady = true;

    }
}
