package com.belmerio.androidUtils.db;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. Name, version, create statements and upgrade logic all come from the
 * DbApplication that the first context resolves to.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance = null;
	private static DbConfig config = null;
	private static List<String> createStatements = null;

	private DbHelper(Context context, DbConfig config) {
		super(context, config.getName(), null, config.getVersion());

		Log.d("DbHelper", "DbHelper constructor. name=" + config.getName() + ", version=" + config.getVersion());

		// Kept static because the base class later calls onCreate and onUpgrade, and they read the
		// config from here.
		DbHelper.config = config;
	}

	/**
	 * Create the database from createStatement.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DbHelper", "onCreate");

		// load create statements
		createStatements = config.getCreateStatements();

		Log.d("DbHelper", "init database: " + createStatements.toString());

		if ((createStatements == null) || (createStatements.size() <= 0)) {
			Log.d("DbHelper", "no create statement provided.");
		} else {
			try {
				// Statements run in list order. An SQLException ends the loop and is caught here,
				// so the statements after it do not run.
				for (String sql : createStatements) {
					Log.d("DbHelper", sql);
					db.execSQL(sql);
				}
			} catch (SQLException e) {
				Log.d("DbHelper", "create db failed!");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Log.d("DbHelper", "onOpen");

		super.onOpen(db);

		// enable foreign key constraint
		if (!db.isReadOnly()) {
			// SQLite turns foreign keys off by default for each connection, so this runs on every
			// open. Read-only connections are skipped.
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DbHelper", "onUpgrade. from version " + oldVersion + " to " + newVersion + ".");

		// All migration work is left to the application's config.
		config.upgrade(db, oldVersion, newVersion);
	}

	/**
	 * SQL operation helper.
	 */

	private static int executeSql(Context context, SQLiteDatabase db, String sql, boolean useDbObject) {
		int result = -1;

		if (useDbObject && (db == null)) {
			result = -1;
		} else if (!useDbObject && (context == null)) {
			result = -1;
		} else if (sql == null || sql.trim().length() == 0) {
			result = -1;
		} else {
			if (useDbObject) {
				result = executeSql(db, sql);
			} else {
				result = executeSql(context, sql);
			}
		}

		return result;
	}

	public static int executeSql(Context context, String sql) {
		int result = -1;

		if (context == null || sql == null || sql.trim().length() == 0) {
			return result;
		} else {
			// Opens the writable database and closes it in finally, so the handle must not be used
			// after this returns.
			SQLiteDatabase db = DbHelper.getWritableDatabase(context);

			if (db == null) {
				Log.d("DbHelper", "db null");
			} else {
				try {
					Log.d("DbHelper", sql);
					db.execSQL(sql);
					// 0 means success. -1 covers blank input, no database, or an SQLException.
					result = 0;
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					db.close();
				}
			}
		}

		return result;
	}

	/**
	 * The caller keeps ownership of db, and it is not closed here.
	 */
	public static int executeSql(SQLiteDatabase db, String sql) {
		int result = -1;

		if (db == null || sql == null || sql.trim().length() == 0) {
			return result;
		} else {
			try {
				Log.d("DbHelper", sql);
				db.execSQL(sql);
				result = 0;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Returns null for a null context or when no database opens. The caller must close the cursor.
	 */
	public static Cursor query(Context context, String sql, String[] selectionArgs) {
		Cursor cursor = null;
		if (context == null) {
		} else {
			SQLiteDatabase db = DbHelper.getReadableDatabase(context);

			if (db == null) {
				Log.d("DbHelper", "no db found.");
			} else {
				Log.d("DbHelper", sql + "; args=" + selectionArgs);
				cursor = db.rawQuery(sql, selectionArgs);
			}
		}

		return cursor;
	}

	/**
	 * Get instance of DbHelper.
	 */
	public static DbHelper getInstance(Context context) {
		// Built once, on the first call. Contexts passed later are ignored.
		if (instance == null) {
			DbApplication app = getDbApplication(context);
			if (app == null) {
				Log.d("DbHelper",
						"Get instance failed! Only subclass of Service, Activity or Application supported. and the Application must extend from DbApplication.");
				return null;
			}

			instance = new DbHelper(context, app);
		}

		return instance;
	}

	/**
	 * Resolves only Service, Activity and Application contexts. Any other context, or an
	 * application that does not extend DbApplication, gives null.
	 */
	private static DbApplication getDbApplication(Context context) {
		DbApplication app = null;

		Application theApp = null;

		if (context instanceof Service) {
			theApp = ((Service) context).getApplication();
		} else if (context instanceof Activity) {
			theApp = ((Activity) context).getApplication();
		} else if (context instanceof Application) {
			theApp = (Application) context;
		} else {
			return null;
		}

		if (theApp instanceof DbApplication) {
			app = (DbApplication) theApp;
		}

		return app;
	}

	/**
	 * Get a readable database.
	 */
	public static SQLiteDatabase getReadableDatabase(Context context) {
		SQLiteDatabase result = null;

		DbHelper helper = DbHelper.getInstance(context);

		if (helper == null) {
			Log.d("DbHelper", "DbHelper null");
		} else {
			result = helper.getReadableDatabase();
		}

		return result;
	}

	/**
	 * Get a writable database.
	 */
	public static SQLiteDatabase getWritableDatabase(Context context) {
		SQLiteDatabase result = null;

		DbHelper helper = DbHelper.getInstance(context);

		if (helper == null) {
			Log.d("DbHelper", "DbHelper null");
		} else {
			result = helper.getWritableDatabase();
		}

		return result;
	}

	/**
	 * Booleans are stored as the text 1 or 0. A null Boolean throws.
	 */
	public static final String booleanToString(Boolean b) {
		return (b.booleanValue() ? "1" : "0");
	}

	/**
	 * Null stays null. Anything else becomes its toString() text, which is later quoted as a
	 * string literal.
	 */
	public static final String valueToSql(Object value) {
		String strNewVal = null;
		if (value instanceof Boolean) {
			strNewVal = booleanToString((Boolean) value);
		} else if (value != null) {
			strNewVal = value.toString();
		}

		return strNewVal;
	}

	/**
	 * Example: it's becomes 'it''s'.
	 */
	public static final String quote(String value) {
		// single quotes inside the value are doubled so the literal stays intact
		return (value == null ? null : "'" + value.replace("'", "''") + "'");
	}

	/**
	 * Leaves out the primary key column so the database can assign it. Column order follows
	 * HashMap iteration, and each value stays paired with its key. Example: {id=5, name=a,
	 * flag=true} with key id gives INSERT INTO t(name,flag) VALUES('a','1'), in some order. A null
	 * value becomes the bare text null, which SQL reads as NULL.
	 */
	public static final String buildInsertSql(String tableName, String primaryKey, Map<String, Object> values) {
		if (tableName == null || tableName.trim().length() == 0 || values == null) {
			return null;
		}

		StringBuffer buffer = new StringBuffer().append("INSERT INTO ").append(tableName);

		// Copied so that the caller's map keeps its primary key entry.
		Map<String, Object> destVals = new HashMap<String, Object>();
		try {
			destVals.putAll(values);
			destVals.remove(primaryKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		String cols = "";
		String vals = "";
		String strVal;
		for (Iterator<String> iter = destVals.keySet().iterator(); iter.hasNext();) {
			String key = iter.next();

			strVal = valueToSql(values.get(key));

			// Every entry except the last gets a trailing comma.
			cols += key + (iter.hasNext() ? "," : "");
			vals += quote(strVal) + (iter.hasNext() ? "," : "");
		}

		buffer.append("(").append(cols).append(")").append(" VALUES").append("(").append(vals).append(")");

		return buffer.toString();
	}

	/**
	 * Builds key='value' pairs joined by commas. Null keys are skipped, and a null value becomes
	 * key=null.
	 */
	public static final String buildSetClause(Map<String, Object> newValues) {
		StringBuffer buffer = null;

		if (newValues != null) {
			boolean isFirst = true;

			for (String key : newValues.keySet()) {
				if (key != null) {
					if (isFirst) {
						buffer = new StringBuffer();
						isFirst = false;
					} else {
						buffer.append(",");
					}

					String strNewVal = valueToSql(newValues.get(key));

					buffer.append(key).append("=").append(quote(strNewVal));
				}
			}

			return buffer.toString();
		}

		return null;
	}

	public static final boolean isPositive(int count) {
		return (count > 0);
	}

	public static int insert(Context context, DbEntity entity) {
		return insert(context, entity, null, false);
	}

	/**
	 * Same handle checks as the executeSql dispatcher. A null entity also gives -1.
	 */
	private static int insert(Context context, DbEntity entity, SQLiteDatabase db, boolean useDbObject) {
		int result = -1;

		if (useDbObject && (db == null)) {
			result = -1;
		} else if (!useDbObject && (context == null)) {
			result = -1;
		} else if (entity == null) {
			result = -1;
		} else {
			String sql = buildInsertSql(entity.getTableName(), entity.getPrimaryKey(), entity.getValues());

			result = executeSql(context, db, sql, useDbObject);
		}

		return result;
	}

	public static int update(Context context, DbEntity entity) {
		return update(context, entity, null, false);
	}

	private static int delete(Context context, DbEntity entity, SQLiteDatabase db, boolean useDbObject) {
		int result = -1;

		if (useDbObject && (db == null)) {
			result = -1;
		} else if (!useDbObject && (context == null)) {
			result = -1;
		} else if (entity == null) {
			result = -1;
		} else {
			// Deletes by the key value taken from the entity's own values map. With no key column
			// or no map, the result stays -1.
			String primaryKey = entity.getPrimaryKey();
			if (primaryKey == null) {
			} else {
				Map<String, Object> values = entity.getValues();
				if (values == null) {
				} else {
					String pk = valueToSql(values.get(primaryKey));
					String sql = "DELETE FROM " + entity.getTableName() + " WHERE " + primaryKey + "="
							+ quote(pk);

					result = executeSql(context, db, sql, useDbObject);
				}
			}
		}

		return result;
	}

	/**
	 * Returns null if the table or key is blank, or if there is no key value. The key is dropped
	 * from SET so it is never rewritten. Example: {id=7, name=x} with key id gives UPDATE t SET
	 * name='x' WHERE id='7'.
	 */
	public static final String buildUpdateSql(String tableName, String primaryKey, Map<String, Object> newValues) {
		String strSql = null;

		if (tableName == null || tableName.trim().length() == 0 || primaryKey == null
				|| primaryKey.trim().length() == 0 || newValues == null) {
		} else {
			StringBuffer buffer = new StringBuffer().append("UPDATE ").append(tableName).append(" SET ");

			Map<String, Object> destVals = new HashMap<String, Object>();
			try {
				destVals.putAll(newValues);
				destVals.remove(primaryKey);
			} catch (Exception e) {
				e.printStackTrace();
				return strSql;
			}

			buffer.append(buildSetClause(destVals)).append(" WHERE ").append(primaryKey).append("=");

			// without a primary key value no statement is built
			if (newValues.get(primaryKey) != null) {
				strSql = buffer.append(quote(newValues.get(primaryKey).toString())).toString();
			}
		}

		return strSql;
	}

	public static int delete(Context context, DbEntity entity) {
		return delete(context, entity, null, false);
	}

	private static int update(Context context, DbEntity entity, SQLiteDatabase db, boolean useDbObject) {
		int result = -1;

		if (useDbObject && (db == null)) {
			result = -1;
		} else if (!useDbObject && (context == null)) {
			result = -1;
		} else if (entity == null) {
			result = -1;
		} else {
			String sql = buildUpdateSql(entity.getTableName(), entity.getPrimaryKey(), entity.getValues());

			result = executeSql(context, db, sql, useDbObject);
		}

		return result;
	}
}
