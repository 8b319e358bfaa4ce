/*
 * Builds ready-to-start view animations from one shared instance: a rotation about the view's own
 * centre that keeps its final angle, and a slide in absolute pixels along one of four directions.
 * Both take their duration from the same instance field, so callers only choose angles or a
 * distance and then start the returned Animation themselves.
 */
package com.lantatia.video.framework.zhixin.utils.anim;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画类库，用于对View实现平移等各种动画效果
 */
public class AnimationUtils {
	/**
	 * Duration in milliseconds given to every animation this class returns.
	 */
	private long mAnimationInterval = 300;
	private static AnimationUtils mInstance;

	public static final int FROM_LEFT_TO_RIGHT = 0;
	public static final int FROM_RIGHT_TO_LEFT = 1;
	public static final int FROM_TOP_TO_BOTTOM = 2;
	public static final int FROM_BOTTOM_TO_TOP = 3;

	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static AnimationUtils getInstance() {
		if (mInstance == null) {
			mInstance = new AnimationUtils();
		}
		return mInstance;
	}

	public Animation showRotateAnimation(final float fromDegrees,
			final float toDegrees) {
		// Pivot values of 0.5 relative to self put the rotation centre in the middle of the view,
		// and fill-after keeps the end angle once the animation finishes.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(mAnimationInterval);
		rotate.setFillAfter(true);
		return rotate;
	}

	/**
	 * 
	 * @param direction
	 *            -- 显示动画方向：{@link AnimationUtils#FROM_LEFT_TO_RIGHT}，
	 *            {@link AnimationUtils#FROM_RIGHT_TO_LEFT}、
	 *            {@link AnimationUtils#FROM_TOP_TO_BOTTOM}、
	 *            {@link AnimationUtils#FROM_BOTTOM_TO_TOP}
	 * @param width
	 *            -- 平移动画的宽度
	 * @return 平移动画
	 */
	public Animation showTranslateAnimation(int direction, float width) {
		TranslateAnimation am = null;
		// Each direction spans twice the given distance: with width 100, FROM_LEFT_TO_RIGHT moves
		// X from -100 to 100 with Y fixed at 0, and the vertical cases do the same on Y.
		switch (direction) {
		case FROM_LEFT_TO_RIGHT:
			am = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
					-width, TranslateAnimation.ABSOLUTE, width,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, 0);
			break;
		case FROM_RIGHT_TO_LEFT:
			am = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
					width, TranslateAnimation.ABSOLUTE, -width,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, 0);
			break;
		case FROM_TOP_TO_BOTTOM:
			am = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
					0, TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, -width,
					TranslateAnimation.ABSOLUTE, width);
			break;
		case FROM_BOTTOM_TO_TOP:
			am = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
					0, TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, width,
					TranslateAnimation.ABSOLUTE, -width);
			break;
		default:
			break;
		}
		am.setDuration(mAnimationInterval);
		return am;
	}

}
