// Stand-in for the obfuscated animation library's AnimatorListenerAdapter: b is the end-of-animation callback.
package com.a.a;

public class c {
	/** Called when the animation ends. */
	public void b(a_2 animation) {
	}
}
