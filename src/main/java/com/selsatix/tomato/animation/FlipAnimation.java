/*
 * A 400 ms animation that turns a view about its X or Y axis around a chosen center point. It also
 * shifts the view along Z, by an amount that peaks halfway through. On every frame it reports the
 * interpolated time to an optional FlipListener before building the matrix. The Camera it needs is
 * made in initialize, which must run before any frame.
 */
package com.selsatix.tomato.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

	private Camera mCamera;
	private FlipListener mListener;
	private final float mCenterX;
	private final float mCenterY;
	private final boolean mReversed;
	private boolean useYAxis = false;

	public FlipAnimation(float centerX, float centerY, boolean reverse, boolean useYAxis) {
		mCenterX = centerX;
		mCenterY = centerY;
		this.mReversed = reverse;
        this.useYAxis = useYAxis;
		setDuration(400);
	}

	public void setListener(FlipListener listener) {
		mListener = listener;
	}

	public boolean isReversed() {
		return mReversed;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (mListener != null)
			mListener.onProgress(interpolatedTime);

		// Forward runs from 360 down to 180 and reverse runs from 0 up to 180. Past the halfway
		// point 180 is taken off, so forward t=0.75 gives 360-135=225, then 45, and reverse t=0.75
		// gives 135, then -45.
		float degrees = (mReversed ? 0f : 360f)
				+ (180.0f - (mReversed ? 0f : 360f)) * interpolatedTime;
		if (interpolatedTime > 0.5f)
			degrees -= 180.0f;

		// 0 --> 0.5 --> 1: 0 --> 55 --> 0
		float factor = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 110;

		final Matrix matrix = t.getMatrix();
		// save and restore bracket the translate and rotate, so each frame starts from an
		// untouched camera. For the Z shift, t=0.25 gives (0.5-0.25)*110=27.5.
		mCamera.save();

		mCamera.translate(0, 0, factor);// 0 --> max --> 0 along Z
		if(useYAxis){
			mCamera.rotateY(degrees);
		} else {
			mCamera.rotateX(degrees);
		}
		mCamera.getMatrix(matrix);
		mCamera.restore();

		// The camera rotates about the origin. Shifting by minus the center before and plus the
		// center after moves the pivot to (centerX, centerY).
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera exists only after this call, and applyTransformation uses it without a null
		// check.
		mCamera = new Camera();
	}
}
