package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Return location: the target phone locates itself times times, every interval, waiting at most
 * timeout for each fix (GPS only when exact), and replies each result by SMS.
 * Text: FindYou:LOC;times=3;interval=60000;timeout=600000;exact=1
 */
public class LocationCommand extends Command {
	static final String KIND = "LOC";

	private final int times;
	private final long intervalMillis;
	private final long timeoutMillis;
	private final boolean exact;

	public LocationCommand(String address, int times, long intervalMillis, long timeoutMillis, boolean exact) {
		super(address);
		this.times = times;
		this.intervalMillis = intervalMillis;
		this.timeoutMillis = timeoutMillis;
		this.exact = exact;
	}

	public int getTimes() {
		return times;
	}

	public long getIntervalMillis() {
		return intervalMillis;
	}

	public long getTimeoutMillis() {
		return timeoutMillis;
	}

	public boolean isExactLocationRequired() {
		return exact;
	}

	@Override
	public String toText() {
		StringBuilder b = begin(KIND);
		field(b, "times", times);
		field(b, "interval", intervalMillis);
		field(b, "timeout", timeoutMillis);
		field(b, "exact", exact ? 1 : 0);
		return b.toString();
	}

	/**
	 * In force until the last reply's time-out: time + (times - 1) * interval + timeout.
	 */
	@Override
	public boolean isWithinDuration(long time) {
		long end = time + Math.max(times - 1, 0) * intervalMillis + timeoutMillis;
		return System.currentTimeMillis() < end;
	}

	/**
	 * Replies times times, the first at once and each next one interval later.
	 */
	@Override
	public void execute(Context context) {
		final Context app = context.getApplicationContext();
		Handler handler = new Handler(Looper.getMainLooper());
		for (int i = 0; i < Math.max(times, 1); i++) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					new LocationReply(app, getAddress(), "", timeoutMillis, exact).start();
				}
			}, i * intervalMillis);
		}
	}
}
