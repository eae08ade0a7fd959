package com.evvibex.intel.ui;

import android.view.animation.Animation;

/**
 * An abstract animation listener that only requires the implementation of one method: onAnimationEnd
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {
	@Override
  public void onAnimationStart(Animation animation) {}

	/**
	 * Left abstract so subclasses must supply the end handler; start and repeat do nothing.
	 */
	@Override
  public abstract void onAnimationEnd(Animation animation);

	@Override
  public void onAnimationRepeat(Animation animation) {}
}
