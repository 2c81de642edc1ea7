package com.belmerio.androidUtils.sort;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CollatorComparator implements Comparator<Object> {
	@Override
	public int compare(Object o1, Object o2) {
		// Orders by Chinese-locale collation of each object's toString(). A null argument throws.
		Collator collator = Collator.getInstance(Locale.CHINA);
		CollationKey key1 = collator.getCollationKey(o1.toString());
		CollationKey key2 = collator.getCollationKey(o2.toString());
		return key1.compareTo(key2);
	}
}
