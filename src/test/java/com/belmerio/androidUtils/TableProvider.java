package com.belmerio.androidUtils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A content provider for tests (the contacts or the SMS store): rows inserted under a Uri go to a
 * table named after its last path segment and are queried with the caller's own selection and order.
 */
public class TableProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		StringBuilder cols = new StringBuilder("_id INTEGER PRIMARY KEY");
		for (String key : values.keySet()) {
			cols.append(",").append(key);
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + uri.getLastPathSegment() + "(" + cols + ")");
		return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
