package com.belmerio.findyou.splash;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Its onAnimationEnd moves from the splash to the main activity.
 */
class EndToMainListener extends AnimatorListenerAdapter {

	final FindYouSplash splash;

	EndToMainListener(FindYouSplash splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		splash.startMainActivity();
	}
}
