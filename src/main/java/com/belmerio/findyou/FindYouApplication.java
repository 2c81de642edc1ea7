package com.belmerio.findyou;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.mapapi.SDKInitializer;
import com.belmerio.androidUtils.db.DbApplication;

import java.util.Arrays;
import java.util.List;

/**
 * The application: it gives DbHelper the database name, version and schema, and keeps the flag
 * that fence capture and drawing set while they run.
 */
public class FindYouApplication extends DbApplication {

	private static final String DB_NAME = "findyou.db";

	private static final int DB_VERSION = 1;

	/**
	 * One statement per table, run in this order when the database is first created. Every
	 * primary key is _id, which DbHelper leaves out on insert. DbHelper writes every value as
	 * text, so numbers and booleans (1/0) go in INTEGER or REAL columns to be read back as numbers.
	 */
	private static final String[] CREATE_STATEMENTS = {
			// address.Address
			"CREATE TABLE address (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, email TEXT)",
			// command.CommandSent
			"CREATE TABLE command_sent (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, number TEXT, "
					+ "command TEXT, delivery INTEGER, canceled INTEGER)",
			// track.Track
			"CREATE TABLE track (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, received_time INTEGER, "
					+ "track TEXT, simple INTEGER, geo_fence_id INTEGER, status INTEGER, times INTEGER)",
			// geofence.GeoFence: names are unique, new fences are found again by name
			"CREATE TABLE geo_fence (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, type INTEGER, "
					+ "radius REAL)",
			// geofence.GeoFencePoint: point_type is the point's order in its fence
			"CREATE TABLE geo_fence_point (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "fence_id INTEGER REFERENCES geo_fence(_id) ON DELETE CASCADE, point_type INTEGER, "
					+ "latitude REAL, longitude REAL)",
			// geofence.GeoFenceEvent
			"CREATE TABLE geo_fence_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, fence_id TEXT, "
					+ "owner TEXT, type INTEGER)",
			// findme.client.WhiteList
			"CREATE TABLE white_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, email TEXT, "
					+ "partial_match INTEGER)",
			// findme.regular.LocalRegular: the regular commands this phone answers
			"CREATE TABLE local_regular (_id INTEGER PRIMARY KEY AUTOINCREMENT, requester TEXT, regular_id TEXT, "
					+ "command TEXT, received_time INTEGER)",
	};

	private boolean initialized = false;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
	}

	@Override
	public String getName() {
		return DB_NAME;
	}

	@Override
	public int getVersion() {
		return DB_VERSION;
	}

	@Override
	public List<String> getCreateStatements() {
		return Arrays.asList(CREATE_STATEMENTS);
	}

	@Override
	public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists so far.
	}

	/**
	 * Set while a fence is being captured or drawn.
	 */
	public void markInitialized() {
		initialized = true;
	}

	public void markUninitialized() {
		initialized = false;
	}
}
