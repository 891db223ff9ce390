/*
 * When the fade-in ends, this listener starts the fade-out again. That keeps the pulse from
 * FadeAnimations.pulse cycling. The duration is recomputed as 900 ms times scale on every pass, so
 * a scale of 2 gives 1800 ms.
 */
package com.selsatix.tomato.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {
	final AlphaAnimation fadeOut;
	final View view;
	final float scale;

	FadeInListener(View view, AlphaAnimation fadeOut, float scale) {
		this.view = view;
		this.fadeOut = fadeOut;
		this.scale = scale;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		FadeAnimations.startFade(view, fadeOut, (int) (900 * scale));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
