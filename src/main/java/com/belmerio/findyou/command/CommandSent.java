/*
 * Represents one command sent to a phone number in three forms: a row of the command_sent table, a
 * Parcelable that can be passed between components, and readable text. The static finders build
 * SELECT statements, read each cursor row into a new instance and return the list. Insert, update
 * and delete go through a DbOps helper bound to this instance, which gets the table name, primary
 * key and column map from the DbEntity methods below. describe parses the stored address and
 * command text back into a Command object and formats its settings. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.belmerio.findyou.command;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.CallCommand;
import com.belmerio.findyou.findme.commandhandler.DialCommand;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.findme.commandhandler.LocationCommand;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;
import com.belmerio.findyou.geofence.GeoFence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandSent extends CommandSentData implements Parcelable, DbEntity {
	private static final String TAG = CommandSent.class.getSimpleName();
	
    public static final Parcelable.Creator<CommandSent> CREATOR = new CommandSentCreator();
    
	/**
	 * Performs insert, update and delete for this entity; it is transient and may be null, so each
	 * database call goes through ensureHelper first.
	 */
	private transient DbOps helper = new DbOps(this);
	
	public CommandSent() {}
    
	/**
	 * Reads fields in exactly the order writeToParcel writes them: id, time, address, command,
	 * then sent and canceled as one-element boolean arrays; changing either side alone misaligns
	 * every later field.
	 */
	public CommandSent(Parcel in) {
        setId(in.readInt());
        setTime(in.readLong());
        setAddress(in.readString());
        setCommand(in.readString());
        
        // One scratch array serves both flags, since each read overwrites its single slot.
        boolean[] temp = new boolean[1];
        
        in.readBooleanArray(temp);
        setSent(temp[0]);
        
        in.readBooleanArray(temp);
        setCanceled(temp[0]);
    }

	public CommandSent(Long time, String number, String command, boolean sent, boolean canceled) {
		setTime(time);
		setAddress(number);
		setCommand(command);
		setSent(sent);
		setCanceled(canceled);
	}
	
	/**
	 * Splits a minute count into days, hours and minutes and joins the non-zero parts, each
	 * followed by its localized unit string. For 1500 minutes: m = 0, h = 25 % 24 = 1, d = 1,
	 * giving the days part and then the hours part, with no minutes part.
	 */
	private String formatDuration(Context context, int minutes) {
		StringBuffer buffer = new StringBuffer(96);
		
		int m = minutes % 60;
		int h = minutes / 60 % 24;
		int d = minutes / 60 / 24;
		String days = "";
		if(d > 0) {
			days += d + context.getString(R.string.days);
		}
		buffer.append(days);
		
		String hours = "";
		if(h > 0) {
			hours = h + context.getString(R.string.hours);
		}
		buffer.append(hours);
		String minutesString = "";
		
		// Because && binds tighter than ||, minutes are shown when they are non-zero or when days
		// and hours are both zero, so 0 minutes yields "0" plus the minutes unit rather than an
		// empty string.
		if(m > 0 || (h == 0) && d == 0) {
			minutesString = m + context.getString(R.string.minutes);
		}
		buffer.append(minutesString);
		return buffer.toString();
	}
	
	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns the delivered commands for the number, newest first; returns null when the context
	 * is null or the query gives no cursor.
	 */
	public static List<CommandSent> findDelivered(Context context, String number) {
		return queryByDelivery(context, number, true);
	}
	
	/**
	 * Returns every row matching both the number and the exact time. Returns null when the context
	 * is null, the number is null or blank, time is 0, or no cursor comes back; an empty list
	 * means the query ran but matched nothing.
	 */
	public static List<CommandSent> findByNumberAndTime(Context context, String number, Long time) {
		List<CommandSent> commandSentList = null;
		if(context != null) {
			if(number != null && number.trim().length() != 0) {
				if(time == 0) {
					return commandSentList;
				}
				
				StringBuilder builder = new StringBuilder();
				builder.append("SELECT * FROM ").append("command_sent").append(" WHERE ").
					append("number").append("='").append(escapeSql(number)).append("'").
					append(" AND ").append("time").append("='").append(time).append("'");
				
				Log.d(TAG, builder.toString());
				
				Cursor cursor = DbHelper.query(context.getApplicationContext(), builder.toString(), null);
				if(cursor != null) {
					commandSentList = new ArrayList<CommandSent>();

					// Each row is mapped column by column, and the column names must match the
					// keys written by getValues.
					while (cursor.moveToNext()) {
						CommandSent commandSent = new CommandSent();
						commandSent.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
						commandSent.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
						commandSent.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("number")));
						commandSent.setCommand(cursor.getString(cursor.getColumnIndexOrThrow("command")));
						commandSent.setSent(DbHelper.isPositive(cursor.getInt(cursor.getColumnIndexOrThrow("delivery"))));
						commandSent.setCanceled(DbHelper.isPositive(cursor.getInt(cursor.getColumnIndexOrThrow("canceled"))));
						commandSentList.add(commandSent);
					}

					cursor.close();
				}
			}
		}
		return commandSentList;
	}
	
	/**
	 * Shared query for the finders: selects rows for the number whose delivery column equals the
	 * SQL form of the flag, ordered by time descending.
	 */
	private static List<CommandSent> queryByDelivery(Context context, String number, boolean delivered) {
		List<CommandSent> commandSentList = null;
		if(context != null) {
			ArrayList<CommandSent> sentList = new ArrayList<CommandSent>();
			
			StringBuilder builder = new StringBuilder();
			builder.append("SELECT * FROM ").append("command_sent").append(" WHERE ").
				append("number").append("='").append(escapeSql(number)).append("' AND ").
				append("delivery").append("='").append(DbHelper.valueToSql(delivered)).append("' ").
				append("ORDER BY ").append("time").append(" DESC");
			
			Cursor cursor = DbHelper.query(context.getApplicationContext(), builder.toString(), null);
			if(cursor != null) {
				while(cursor.moveToNext()) {
					CommandSent commandSent = new CommandSent();
					commandSent.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
					commandSent.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
					commandSent.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("number")));
					commandSent.setCommand(cursor.getString(cursor.getColumnIndexOrThrow("command")));
					commandSent.setSent(DbHelper.isPositive(cursor.getInt(cursor.getColumnIndexOrThrow("delivery"))));
					commandSent.setCanceled(DbHelper.isPositive(cursor.getInt(cursor.getColumnIndexOrThrow("canceled"))));
					sentList.add(commandSent);
				}
				
				cursor.close();
				
				sentList.trimToSize();
				commandSentList = sentList;
			}
		}
		return commandSentList;
	}
	
	private String statusLabel(Context context, int status) {
		// The exit status labels an exit fence; any other value labels an entry fence.
		int resId = status == GeoFenceCommand.STATUS_EXIT ? 
				R.string.exit_geo_fence : R.string.entry_geo_fence;
		return context.getString(resId);
	}
	
	private void ensureHelper() {
		if(helper == null) {
			helper = new DbOps(this);
		}
	}

	/**
	 * Orders by time: 1 when this record is later, 0 when the times are equal, and -1 when it is
	 * earlier or when the other entity is a DbEntity that is not a CommandSent.
	 */
	public int compareEntity(DbEntity another) {
		int result = -1;
		if(another instanceof CommandSent) {
			CommandSent s = (CommandSent) another;
			if(getTime() > s.getTime()) {
				result = 1;
			} else if(getTime() >= s.getTime()) {
				result = 0;
			}
		}
		return result;
	}

	@Override
	public String getTableName() {
		return "command_sent";
	}

	public boolean delete(Context context) {
		ensureHelper();
		return helper.delete(context);
	}

	@Override
	public String getPrimaryKey() {
		return "_id";
	}

	public boolean insert(Context context) {
		ensureHelper();
		return helper.insert(context);
	}

	/**
	 * Keys are the table's column names; the sent and canceled flags go in as booleans under
	 * delivery and canceled, the same columns the finders read back with DbHelper.isPositive.
	 */
	@Override
	public Map<String, Object> getValues() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("_id", getId());
		values.put("time", getTime());
		values.put("number", getAddress());
		values.put("command", getCommand());
		values.put("delivery", isSent());
		values.put("canceled", isCanceled());
		return values;
	}

	public boolean update(Context context) {
		ensureHelper();
		return helper.update(context);
	}

	@Override
	public int compareTo(Object another) {
		// Casts to DbEntity, so an argument that is not one throws ClassCastException.
		return compareEntity((DbEntity) another);
	}

	/**
	 * Recreates the command from the stored address and text and writes a multi-line summary for
	 * its type; a command that matches none of the branches gives an empty string.
	 */
	public String describe(Context context) {
		StringBuffer s = new StringBuffer(256);

		Command cmd = CommandFactory.createCommand(getAddress(), getCommand());

		if (cmd instanceof LocationCommand) {
			LocationCommand locCmd = (LocationCommand) cmd;
			
			s.append("<").append(context.getString(R.string.command_return_location)).append(">\n");
			
			// Repeat count and interval appear only when the location is returned more than once.
			if (locCmd.getTimes() > 1) {
				s.append(context.getString(R.string.return_times)).append("：")
						.append(locCmd.getTimes()).append(context.getString(R.string.times)).append("\n")
						.append(context.getString(R.string.return_interval)).append("：")
						.append(locCmd.getIntervalMillis() / 1000 / 60).append(context.getString(R.string.minutes)).append("\n");
			}
			
			// Millisecond values become whole minutes by integer division; for example, 150000 ms
			// gives 2.
			s.append(context.getString(R.string.time_out)).append("：")
					.append(locCmd.getTimeoutMillis() / 1000 / 60).append(context.getString(R.string.minutes)).append("\n")
					.append(context.getString(R.string.require_exact_location)).append("：")
					.append(context.getString(locCmd.isExactLocationRequired() ? R.string.yes : R.string.no));
		} else if (cmd instanceof DialCommand) {
			s.append("<").append(context.getString(R.string.command_call_back)).append(">\n");
		} else if (cmd instanceof CallCommand) {
			s.append("<").append(context.getString(R.string.command_shout_to)).append(">\n");
		} else if (cmd instanceof GeoFenceCommand) {
			GeoFenceCommand geoFence = (GeoFenceCommand) cmd;
			
			s.append("<").append(context.getString(R.string.command_add_fence)).append(">\n")
					.append(context.getString(R.string.fence_id)).append("：");

			// The fence is looked up by id, and a label in parentheses takes the place of the name
			// when the fence no longer exists.
			GeoFence f = GeoFence.findById(context, geoFence.getRequestGeoFenceId());
			s.append(f == null ? "(".concat(context.getString(R.string.geo_fence_deleted)).concat(")") : f.getName())
					.append("\n")
					.append(context.getString(R.string.request_status)).append("：")
					.append(statusLabel(context, geoFence.getRequestStatus())).append("\n")
					.append(context.getString(R.string.fence_expire_dur)).append("：");

			s.append(formatDuration(context, geoFence.getDurationMins()));
		} else if (cmd instanceof RegularCommand) {
			RegularCommand regular = (RegularCommand) cmd;
			
			if (regular.isRemoveRequest()) {
				s.append("<").append(context.getString(R.string.command_return_location_cancel_regular)).append(">");
				
			} else {
				s.append("<").append(context.getString(R.string.command_return_location_regular)).append(">\n");
			
				// A positive year means a one-off date; otherwise the schedule is by weekdays.
				if (regular.getYear() > 0) {
					s.append(context.getString(R.string.regular_date)).append("：")
							.append(regular.getYear()).append(context.getString(R.string.date_separator))
							.append(regular.getMonth()).append(context.getString(R.string.date_separator))
							.append(regular.getDay()).append("\n");
				} else {
					s.append(context.getString(R.string.regular_week)).append("：")
							.append(regular.getWeekdayNames(context)).append("\n");
				}
				
				// Shown as active only while the schedule's duration covers the current time and
				// the record is not canceled.
				boolean active = regular.isWithinDuration(System.currentTimeMillis()) && !isCanceled();

				// Hour and minute are zero-padded to two digits, so 9 and 5 print as 09:05.
				s.append(context.getString(R.string.regular_time)).append("：")
						.append(regular.getHour() < 10 ? "0" : "").append(regular.getHour()).append(":")
						.append(regular.getMinute() < 10 ? "0" : "").append(regular.getMinute()).append("\n")
						.append(context.getString(R.string.require_exact_location)).append("：")
						.append(context.getString(regular.isExactLocationRequired() ? R.string.yes : R.string.no)).append("\n")
						.append(context.getString(R.string.command_sent_state)).append("：")
						.append(context.getString(active ? R.string.command_active : R.string.command_inactive));
			}
		}

		return s.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Two records are equal when their toString output matches. That output covers time, number,
	 * command and both flags but not the id, so rows that differ only by id compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o != null) {
			if(o instanceof CommandSent) {
				CommandSent another = (CommandSent) o;
				return another.toString().equals(this.toString());
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer(256);
		buffer.append("time").append("=").append(getTime()).append(",").
			append("number").append("=").append(getAddress()).append(",").
			append("command").append("=").append(getCommand()).append(",").
			append("delivery").append("=").append(isSent()).append(",").
			append("canceled").append("=").append(isCanceled());
		return buffer.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(getId());
        out.writeLong(getTime());
        out.writeString(getAddress());
        out.writeString(getCommand());
        // Booleans are written as one-element arrays to match readBooleanArray in the Parcel
        // constructor.
        out.writeBooleanArray(new boolean[] {isSent()});
        out.writeBooleanArray(new boolean[] {isCanceled()});
	}
}
