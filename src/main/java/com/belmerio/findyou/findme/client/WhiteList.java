package com.belmerio.findyou.findme.client;

import android.content.Context;
import android.database.Cursor;

import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;
import com.belmerio.androidUtils.phone.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of the white_list table, keyed by _id: a number that may command this phone, its optional
 * e-mail, and whether the number matches partially or only in full.
 */
public class WhiteList implements DbEntity {
	private int id;
	private String number;
	private String email;
	private boolean partialMatch = true;

	private transient DbOps dbHelper = new DbOps(this);

	public WhiteList() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isPartialMatch() {
		return partialMatch;
	}

	public void setPartialMatch(boolean partialMatch) {
		this.partialMatch = partialMatch;
	}

	/**
	 * Full match: the number is exactly tel. Partial match: with country codes and all but the
	 * digits taken away, the two numbers are the same.
	 */
	public boolean matches(String tel) {
		if (number == null || tel == null) {
			return false;
		}
		if (!partialMatch) {
			return number.trim().equals(tel.trim());
		}
		String mine = digits(PhoneUtils.stripCountryCodes(number.trim()));
		String other = digits(PhoneUtils.stripCountryCodes(tel.trim()));
		if (mine.length() == 0 || other.length() == 0) {
			return false;
		}
		return mine.equals(other);
	}

	private static String digits(String s) {
		return s.replaceAll("[^0-9]", "");
	}

	// DB I/O ops

	@Override
	public String getTableName() {
		return "white_list";
	}

	@Override
	public String getPrimaryKey() {
		return "_id";
	}

	@Override
	public Map<String, Object> getValues() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("_id", getId());
		values.put("number", getNumber());
		values.put("email", getEmail());
		values.put("partial_match", isPartialMatch());
		return values;
	}

	private void ensureDbHelper() {
		if (dbHelper == null) dbHelper = new DbOps(this);
	}

	public boolean insert(Context context) { ensureDbHelper(); return dbHelper.insert(context.getApplicationContext()); }
	public boolean update(Context context) { ensureDbHelper(); return dbHelper.update(context.getApplicationContext()); }
	public boolean delete(Context context) { ensureDbHelper(); return dbHelper.delete(context.getApplicationContext()); }

	/**
	 * Runs SELECT * FROM white_list plus the given clause (may be null). Returns an empty list when
	 * nothing can be read.
	 */
	public List<WhiteList> query(Context context, String whereClause) {
		return query(context, whereClause, null);
	}

	private static List<WhiteList> query(Context context, String whereClause, String[] args) {
		List<WhiteList> list = new ArrayList<WhiteList>();
		if (context == null) {
			return list;
		}
		String sql = "SELECT * FROM white_list" + (whereClause == null ? "" : " " + whereClause);
		Cursor c = DbHelper.query(context.getApplicationContext(), sql, args);
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			WhiteList w = new WhiteList();
			w.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
			w.setNumber(c.getString(c.getColumnIndexOrThrow("number")));
			w.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
			w.setPartialMatch(DbHelper.isPositive(c.getInt(c.getColumnIndexOrThrow("partial_match"))));
			list.add(w);
		}
		c.close();
		return list;
	}

	/**
	 * A null context, or a null or blank number, counts as unused.
	 */
	public static boolean isNumberUsed(Context context, String number) {
		if (context == null || number == null || number.trim().length() == 0) return false;
		return query(context, "WHERE number=?", new String[] { number.trim() }).size() != 0;
	}

	public static boolean isEmailUsed(Context context, String email) {
		if (context == null || email == null || email.trim().length() == 0) return false;
		return query(context, "WHERE email=?", new String[] { email.trim() }).size() != 0;
	}

	/**
	 * @return the entry, or null when there is none with this id
	 */
	public static WhiteList getById(Context context, int id) {
		List<WhiteList> list = query(context, "WHERE _id=?", new String[] { String.valueOf(id) });
		return list.size() == 0 ? null : list.get(0);
	}

	@Override
	public int compareTo(Object another) {
		return toString().compareTo(String.valueOf(another));
	}

	@Override
	public String toString() {
		return new StringBuilder("number=").append(number).append(",email=").append(email)
				.append(",partial_match=").append(partialMatch).toString();
	}
}
