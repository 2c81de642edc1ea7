package com.belmerio.androidUtils.db;

import android.content.Context;

/**
 * Wraps one entity. Each operation turns DbHelper's status into a boolean: 0 gives true, anything
 * else gives false.
 */
public class DbOps {

	private DbEntity entity = null;

	public DbOps(DbEntity entity) {
		this.entity = entity;
	}

	public boolean insert(Context context) {
		boolean result = false;

		result = DbHelper.insert(context, entity) == 0;

		return result;
	}

	public boolean update(Context context) {
		boolean result = false;

		result = DbHelper.update(context, entity) == 0;

		return result;
	}

	public boolean delete(Context context) {
		boolean result = false;

		result = DbHelper.delete(context, entity) == 0;

		return result;
	}
}
