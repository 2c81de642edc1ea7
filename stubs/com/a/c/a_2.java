// Stand-in for the obfuscated animation library's view helper: sets view properties directly.
package com.a.c;

import android.view.View;

public final class a_2 {
	private a_2() {
	}

	/** Sets the view's translationX. */
	public static void b(View view, float translationX) {
		view.setTranslationX(translationX);
	}
}
