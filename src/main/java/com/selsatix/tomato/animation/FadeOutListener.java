/*
 * When the fade-out ends, this listener starts the fade-in for 600 ms times scale. The fade-in is
 * therefore shorter than the fade-out: with scale 1, a cycle is 900 ms out, then 600 ms in.
 */
package com.selsatix.tomato.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
	final AlphaAnimation fadeIn;
	final View view;
	final float scale;

	FadeOutListener(View view, AlphaAnimation fadeIn, float scale) {
		this.view = view;
		this.fadeIn = fadeIn;
		this.scale = scale;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		FadeAnimations.startFade(view, fadeIn, (int) (600 * scale));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
