/*
 * Rotates its view about the Y axis through 180 degrees and, once, at the midpoint, hides one
 * child and shows the other. initialize records the centre and makes a Camera; applyTransformation
 * builds each frame's matrix from them.
 */
package com.ralnotro.android.animals.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card cell about its vertical middle. At the half way point fromView is hidden and
 * toView shown, so the other side shows when the turn ends.
 */
public class FlipAnimation extends Animation {

	private final View mFromView;
	private final View mToView;
	private final boolean mForward;
	private Camera mCamera;
	private float mCenterX;
	private float mCenterY;
	/**
	 * Ensures the swap happens only once. Nothing here resets the flag, so running the same
	 * instance again would not swap the views again.
	 */
	private boolean mIsSideTurned;

	public FlipAnimation(View fromView, View toView, boolean forward, long duration) {
		mFromView = fromView;
		mToView = toView;
		mForward = forward;
		setDuration(duration);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	/**
	 * Starting the animation on the cell initializes it again with the cell's size.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCenterX = width / 2.0f;
		mCenterY = height / 2.0f;
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: at 0.75 the angle is 135, which becomes -45 after the shift. The new side
		// therefore turns flat from the opposite edge instead of showing mirrored past 90.
		float degrees = 180.0f * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			// The second half turns the other side in from the edge.
			degrees -= 180.0f;
			if (!mIsSideTurned) {
				mIsSideTurned = true;
				mFromView.setVisibility(View.GONE);
				mToView.setVisibility(View.VISIBLE);
			}
		}
		if (!mForward) {
			// Negating every angle makes the backward flip turn the other way.
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.rotateY(degrees);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// The pre-translate moves the centre to the origin before the rotation, and the
		// post-translate moves it back. Without them the card would turn about its left edge.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
