package com.belmerio.findyou.splash;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c;
import com.a.a.d;

/**
 * Its b callback makes the logo visible and starts the set passed in.
 */
class ShowTitleListener extends c {
	private final d animator;
	final FindYouSplash splash;

	ShowTitleListener(FindYouSplash splash, d animator) {
		super();
		this.splash = splash;
		this.animator = animator;
	}

	@Override
	public void b(a_2 animation) {
		super.b(animation);
		splash.logoView.setVisibility(View.VISIBLE);
		animator.a();
	}
}
