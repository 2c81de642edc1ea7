package com.belmerio.androidUtils.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Implemented by the DbApplication subclass. DbHelper reads name, version, schema and migration
 * from it.
 */
interface DbConfig {
	/**
	 * Get db name.
	 */
	public String getName();

	/**
	 * Get db version.
	 */
	public int getVersion();

	/**
	 * Get create statments of db.
	 */
	public List<String> getCreateStatements();

	/**
	 * Do upgrade work if necessary.
	 */
	public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
