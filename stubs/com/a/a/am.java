// Stand-in for the obfuscated animation library's ValueAnimator: hands on to android.animation.ValueAnimator.
package com.a.a;

import android.animation.ValueAnimator;

public class am extends a_2 {
	am(ValueAnimator animator) {
		super(animator);
	}

	/** An animator running between the given int values. */
	public static am b(int... values) {
		return new am(ValueAnimator.ofInt(values));
	}

	/** Sets the duration in milliseconds. */
	public am a(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** Adds a listener called on every frame. */
	public void a(final at listener) {
		((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.a(am.this);
			}
		});
	}

	/** The current animated value. */
	public Object k() {
		return ((ValueAnimator) animator).getAnimatedValue();
	}
}
