// Stand-in for the obfuscated animation library's view property animator: hands on to View.animate().
package com.a.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class c {
	private final ViewPropertyAnimator animator;

	private c(View view) {
		animator = view.animate();
	}

	/** The property animator of the view. */
	public static c a(View view) {
		return new c(view);
	}

	/** Animates translationX to the value. */
	public c a(float translationX) {
		animator.translationX(translationX);
		return this;
	}

	/** Sets the duration in milliseconds. */
	public c a(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** Sets the listener; its b is called (with no library animator) when the animation ends. */
	public c a(final com.a.a.c listener) {
		animator.setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listener.b(null);
			}
		});
		return this;
	}
}
