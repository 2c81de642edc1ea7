package com.belmerio.findyou.splash;

import com.a.a.a_2;
import com.a.a.c;
import com.a.a.s;

/**
 * Its b callback starts the title slide animator it was given.
 */
class StartTitleAnimatorListener extends c {
	private final s endAnimator;
	final FindYouSplash splash;

	StartTitleAnimatorListener(FindYouSplash splash, s endAnimator) {
		super();
		this.splash = splash;
		this.endAnimator = endAnimator;
	}

	@Override
	public void b(a_2 animation) {
		super.b(animation);
		endAnimator.a();
	}
}
