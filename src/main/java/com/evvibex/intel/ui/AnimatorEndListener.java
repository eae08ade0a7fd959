package com.evvibex.intel.ui;

import android.animation.Animator;

/**
 *
 * A simplified version of the {@link android.animation.Animator.AnimatorListener}.
 * Empty implementations of all the methods but {@link android.animation.Animator.AnimatorListener#onAnimationEnd(Animator)}, which needs
 * to be implemented by the implementer.
 *
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {
	@Override
  public void onAnimationRepeat(Animator animation) {
	}

	@Override
  public void onAnimationStart(Animator animation) {
	}

	/**
	 * The only callback subclasses write. A cancelled animation also reports end, so this runs
	 * after onAnimationCancel too.
	 */
	@Override
  public abstract void onAnimationEnd(Animator animation);

	@Override
  public void onAnimationCancel(Animator animation) {
	}
}
