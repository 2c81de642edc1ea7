package com.belmerio.androidUtils.db;

import java.util.Map;

/**
 * The entity of a db table.
 */
public interface DbEntity extends Comparable<Object> {
	public String getTableName();

	/**
	 * Column whose entry in getValues() identifies the row for update and delete.
	 */
	public String getPrimaryKey();

	public Map<String, Object> getValues();

	@Override
	public String toString();
}
