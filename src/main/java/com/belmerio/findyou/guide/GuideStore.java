/*
 * Keeps the keys of seen guides as one '|'-joined string in the default shared preferences and
 * compares them without regard to case.
 */
package com.belmerio.findyou.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GuideStore {
	public static boolean hasSeen(Context context, String guideKey) {
		boolean seen = false;
		
		// A null or empty key is always reported as unseen.
		if(context != null && guideKey != null && !"".equalsIgnoreCase(guideKey)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String key = "key_guide_combo";
			String combo = prefs.getString(key, "");
			String[] guidesHasSeen = combo.split("\\|");
			for(String guide : guidesHasSeen) {
				if(guideKey.equalsIgnoreCase(guide)) {
					seen = true;
					break;
				}
			}
		}
		
		return seen;
	}
	
	public static void markSeen(Context context, String guideKey) {
		if(context != null && guideKey != null && !"".equalsIgnoreCase(guideKey)) {
			if(!hasSeen(context, guideKey)) {
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				String key = "key_guide_combo";
				String combo = prefs.getString(key, "");
				StringBuilder builder = new StringBuilder(combo);
				// Each key is appended with a leading separator, so the string grows as "" → "|A"
				// → "|A|B"; the empty first piece from split never matches, because empty keys are
				// rejected.
				builder.append("|").append(guideKey);
				
				// commit writes synchronously before returning.
				prefs.edit().putString(key, builder.toString()).commit();
			}
		}
	}
}
