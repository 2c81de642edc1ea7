/*
 * Second step of the splash chain: when the one-second title hold ends, it starts the slide toward
 * the bottom, whose own listener goes on to the logo animation.
 */
package com.belmerio.findyou.splash;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Its onAnimationEnd starts the title slide animator it was given.
 */
class StartTitleAnimatorListener extends AnimatorListenerAdapter {
	private final ObjectAnimator endAnimator;
	final FindYouSplash splash;

	StartTitleAnimatorListener(FindYouSplash splash, ObjectAnimator endAnimator) {
		super();
		this.splash = splash;
		this.endAnimator = endAnimator;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		endAnimator.start();
	}
}
