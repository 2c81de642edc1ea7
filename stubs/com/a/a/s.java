// Stand-in for the obfuscated animation library's ObjectAnimator: hands on to android.animation.ObjectAnimator.
package com.a.a;

import android.animation.ObjectAnimator;

public class s extends am {
	s(ObjectAnimator animator) {
		super(animator);
	}

	/** An animator of the named float property of target. */
	public static s a(Object target, String property, float... values) {
		return new s(ObjectAnimator.ofFloat(target, property, values));
	}

	@Override
	public s a(long duration) {
		super.a(duration);
		return this;
	}
}
