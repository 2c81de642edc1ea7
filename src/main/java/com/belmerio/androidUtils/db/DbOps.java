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
		return DbHelper.insert(context, entity) == 0;
	}

	public boolean update(Context context) {
		return DbHelper.update(context, entity) == 0;
	}

	public boolean delete(Context context) {
		return DbHelper.delete(context, entity) == 0;
	}
}
