// Stand-in for the obfuscated animation library's AnimatorUpdateListener.
package com.a.a;

public interface at {
	/** Called on every animation frame. */
	void a(am animator);
}
