package com.belmerio.findyou;

import com.belmerio.androidUtils.db.DbHelper;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric takes this class in place of FindYouApplication for every test. It starts a new application for each
 * test while DbHelper keeps the one instance it built for the first; dropping that instance lets each test open the
 * database of its own application, as a fresh install of the app would.
 */
public class TestFindYouApplication extends FindYouApplication {

	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
		super.onCreate();
	}
}
