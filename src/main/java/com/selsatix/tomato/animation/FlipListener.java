/*
 * FlipAnimation calls this on every frame with the interpolated time, before it applies the
 * rotation.
 */
package com.selsatix.tomato.animation;

public interface FlipListener {
	public void onProgress(float progress);
}
