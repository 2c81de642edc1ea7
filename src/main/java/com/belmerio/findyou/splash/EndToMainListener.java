package com.belmerio.findyou.splash;

import com.a.a.a_2;
import com.a.a.c;

/**
 * Its b callback moves from the splash to the main activity.
 */
class EndToMainListener extends c {

	final FindYouSplash splash;

	EndToMainListener(FindYouSplash splash) {
		super();
		this.splash = splash;
	}

	@Override
	public void b(a_2 animation) {
		super.b(animation);
		splash.startMainActivity();
	}
}
