package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;

/**
 * A command sent by the requester to the target phone. Its text is "FindYou:" + kind, then
 * key=value fields separated by ';', plain ASCII in one SMS (a polygon of many points: one long
 * message in parts); CommandFactory reads it back.
 */
public abstract class Command {
	static final String PREFIX = "FindYou:";
	static final String SEPARATOR = ";";

	private final String address;

	protected Command(String address) {
		this.address = address;
	}

	/**
	 * The other phone's number: the sender when parsed, the target when built.
	 */
	public String getAddress() {
		return address;
	}

	public abstract String toText();

	/**
	 * Whether the command is still in force when it started at the given time.
	 */
	public boolean isWithinDuration(long time) {
		return false;
	}

	/**
	 * Carried out on the target phone, which replies to getAddress().
	 */
	public abstract void execute(Context context);

	/**
	 * Starts the text of a command of the given kind.
	 */
	static StringBuilder begin(String kind) {
		return new StringBuilder(PREFIX).append(kind);
	}

	static StringBuilder field(StringBuilder builder, String key, Object value) {
		return builder.append(SEPARATOR).append(key).append("=").append(value);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) return false;
		Command c = (Command) o;
		return toText().equals(c.toText())
				&& (address == null ? c.address == null : address.equals(c.address));
	}

	@Override
	public int hashCode() {
		return toText().hashCode();
	}

	@Override
	public String toString() {
		return address + " " + toText();
	}
}
