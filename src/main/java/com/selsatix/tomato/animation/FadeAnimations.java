/*
 * Runs alpha animations on a view. One is a zero-length animation that holds the view fully
 * opaque. The other is an endless pulse built from two animations and two listeners. Each listener
 * starts the other animation when its own ends, so the pulse has no stop of its own.
 */
package com.selsatix.tomato.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeAnimations {

	/**
	 * Alpha goes from 1 to 1 over zero time, so the view stays fully opaque while any running
	 * animation is replaced.
	 */
	public static void refreshView(View view) {
		AlphaAnimation fadeIn = new AlphaAnimation(1.0f, 1.0f);
		fadeIn.setDuration(0);
		view.startAnimation(fadeIn);
	}

	public static void pulse(View view, float scale) {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeOut.setAnimationListener(new FadeOutListener(view, fadeIn, scale));
		fadeIn.setAnimationListener(new FadeInListener(view, fadeOut, scale));
		// The fade-out lasts 900 ms times scale, truncated to an int, so a scale of 0.5 gives 450
		// ms.
		startFade(view, fadeOut, (int) (900 * scale));
	}

	static void startFade(View view, AlphaAnimation animation, int duration) {
		animation.setDuration(duration);
		animation.setFillAfter(false);
		view.startAnimation(animation);
	}
}
