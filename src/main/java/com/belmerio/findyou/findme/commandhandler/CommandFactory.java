package com.belmerio.findyou.findme.commandhandler;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a command back from its text (see Command). The one parser for the texts the requester
 * stored and for those the target phone receives.
 */
public class CommandFactory {

	/**
	 * @return the command, or null when the text is not a command
	 */
	public static Command createCommand(String address, String text) {
		if (text == null) {
			return null;
		}
		text = text.trim();
		if (!text.startsWith(Command.PREFIX)) {
			return null;
		}
		String[] fields = text.substring(Command.PREFIX.length()).split(Command.SEPARATOR);
		String kind = fields[0];
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 1; i < fields.length; i++) {
			int eq = fields[i].indexOf('=');
			if (eq > 0) {
				values.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
			}
		}
		try {
			if (LocationCommand.KIND.equals(kind)) {
				return new LocationCommand(address, Integer.parseInt(values.get("times")),
						Long.parseLong(values.get("interval")), Long.parseLong(values.get("timeout")),
						isTrue(values.get("exact")));
			} else if (RegularCommand.KIND.equals(kind)) {
				int year = 0, month = 0, day = 0;
				String date = values.get("date");
				if (date != null) {
					String[] ymd = date.split("-");
					year = Integer.parseInt(ymd[0]);
					month = Integer.parseInt(ymd[1]);
					day = Integer.parseInt(ymd[2]);
				}
				boolean[] weekdays = new boolean[7];
				String week = values.get("week");
				for (int i = 0; week != null && i < week.length() && i < 7; i++) {
					weekdays[i] = week.charAt(i) == '1';
				}
				String[] hm = values.get("time").split(":");
				if (values.get("id") == null) {
					return null;
				}
				return new RegularCommand(address, values.get("id"), isTrue(values.get("remove")), year, month, day,
						weekdays, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), isTrue(values.get("exact")));
			} else if (DialCommand.KIND.equals(kind)) {
				return new DialCommand(address);
			} else if (CallCommand.KIND.equals(kind)) {
				return new CallCommand(address);
			} else if (GeoFenceCommand.KIND.equals(kind)) {
				List<LatLng> points = new ArrayList<LatLng>();
				String pts = values.get("pts");
				long lat = 0, lng = 0;
				if (pts != null && pts.length() > 0) {
					for (String p : pts.split("/")) {
						String[] ll = p.split(",");
						lat += Long.parseLong(ll[0]);
						lng += Long.parseLong(ll[1]);
						points.add(new LatLng(lat / 1e6, lng / 1e6));
					}
				}
				return new GeoFenceCommand(address, Integer.parseInt(values.get("id")),
						Integer.parseInt(values.get("status")), Integer.parseInt(values.get("mins")),
						Integer.parseInt(values.get("type")), Double.parseDouble(values.get("radius")), points);
			}
		} catch (RuntimeException e) {
			// a missing or malformed field: not a command
		}
		return null;
	}

	private static boolean isTrue(String value) {
		return "1".equals(value);
	}
}
