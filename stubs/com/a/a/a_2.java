// Stand-in for the obfuscated animation library's Animator: hands on to android.animation.
package com.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class a_2 {
	final Animator animator;

	a_2(Animator animator) {
		this.animator = animator;
	}

	/** Starts the animation. */
	public void a() {
		animator.start();
	}

	/** Adds a listener; its b is called when the animation ends. */
	public void a(final c listener) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listener.b(a_2.this);
			}
		});
	}
}
