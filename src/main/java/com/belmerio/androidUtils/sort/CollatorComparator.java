package com.belmerio.androidUtils.sort;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CollatorComparator implements Comparator<Object> {
	@Override
	public int compare(Object o1, Object o2) {
		// Orders by Chinese-locale collation of each object's toString(). A null argument throws.
		Collator collect = Collator.getInstance(Locale.CHINA);
		CollationKey a1 = collect.getCollationKey(o1.toString());
		CollationKey a2 = collect.getCollationKey(o2.toString());
		return a1.compareTo(a2);
	}
}
