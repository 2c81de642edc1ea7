package com.belmerio.findyou.findme.regular;

import android.content.Context;
import android.database.Cursor;

import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;
import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of the local_regular table: a regular command this phone answers, kept as the requester,
 * its regular id and the command text it came in.
 */
public class LocalRegular implements DbEntity {
	private int id;
	private String requester;
	private String regularId;
	private String command;
	private long receivedTime;

	private transient DbOps storage = new DbOps(this);

	public LocalRegular() {
	}

	public LocalRegular(RegularCommand command, long receivedTime) {
		this.requester = command.getAddress();
		this.regularId = command.getRegularId();
		this.command = command.toText();
		this.receivedTime = receivedTime;
	}

	public int getId() {
		return id;
	}

	public String getRequester() {
		return requester;
	}

	public String getRegularId() {
		return regularId;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	/**
	 * The schedule, read back from the stored text; null if the text is not a regular command.
	 */
	public RegularCommand getCommand() {
		Command c = CommandFactory.createCommand(requester, command);
		return (c instanceof RegularCommand) ? (RegularCommand) c : null;
	}

	@Override
	public String getTableName() {
		return "local_regular";
	}

	@Override
	public String getPrimaryKey() {
		return "_id";
	}

	@Override
	public Map<String, Object> getValues() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("_id", id);
		values.put("requester", requester);
		values.put("regular_id", regularId);
		values.put("command", command);
		values.put("received_time", receivedTime);
		return values;
	}

	private void ensureStorage() {
		if (storage == null) storage = new DbOps(this);
	}

	public boolean insert(Context context) { ensureStorage(); return storage.insert(context.getApplicationContext()); }
	public boolean delete(Context context) { ensureStorage(); return storage.delete(context.getApplicationContext()); }

	/**
	 * All kept schedules, oldest first; empty when nothing can be read.
	 */
	public static List<LocalRegular> findAll(Context context) {
		return query(context, "", null);
	}

	public static LocalRegular findById(Context context, int id) {
		List<LocalRegular> list = query(context, " WHERE _id=?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The schedules with this regular id from this requester.
	 */
	public static List<LocalRegular> find(Context context, String requester, String regularId) {
		return query(context, " WHERE requester=? AND regular_id=?", new String[] { requester, regularId });
	}

	private static List<LocalRegular> query(Context context, String where, String[] args) {
		List<LocalRegular> list = new ArrayList<LocalRegular>();
		Cursor c = DbHelper.query(context.getApplicationContext(), "SELECT * FROM local_regular" + where
				+ " ORDER BY _id", args);
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			LocalRegular r = new LocalRegular();
			r.id = c.getInt(c.getColumnIndexOrThrow("_id"));
			r.requester = c.getString(c.getColumnIndexOrThrow("requester"));
			r.regularId = c.getString(c.getColumnIndexOrThrow("regular_id"));
			r.command = c.getString(c.getColumnIndexOrThrow("command"));
			r.receivedTime = c.getLong(c.getColumnIndexOrThrow("received_time"));
			list.add(r);
		}
		c.close();
		return list;
	}

	@Override
	public int compareTo(Object another) {
		return toString().compareTo(String.valueOf(another));
	}

	@Override
	public String toString() {
		return "requester=" + requester + ",regular_id=" + regularId + ",command=" + command;
	}
}
