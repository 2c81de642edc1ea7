// Stand-in for the obfuscated animation library's AnimatorSet: hands on to android.animation.AnimatorSet.
package com.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class d extends a_2 {
	public d() {
		super(new AnimatorSet());
	}

	/** Plays the given animators together. */
	public void a(a_2... items) {
		Animator[] animators = new Animator[items.length];
		for (int i = 0; i < items.length; i++) {
			animators[i] = items[i].animator;
		}
		((AnimatorSet) animator).playTogether(animators);
	}
}
