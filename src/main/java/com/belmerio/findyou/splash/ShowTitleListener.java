/*
 * Third step of the splash chain: once the title slide ends, it shows the logo and starts the logo
 * set, whose spin end opens the main screen.
 */
package com.belmerio.findyou.splash;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * Its onAnimationEnd makes the logo visible and starts the set passed in.
 */
class ShowTitleListener extends AnimatorListenerAdapter {
	private final AnimatorSet animator;
	final FindYouSplash splash;

	ShowTitleListener(FindYouSplash splash, AnimatorSet animator) {
		super();
		this.splash = splash;
		this.animator = animator;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		splash.logoView.setVisibility(View.VISIBLE);
		animator.start();
	}
}
