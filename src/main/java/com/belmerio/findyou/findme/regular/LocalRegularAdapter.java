package com.belmerio.findyou.findme.regular;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmerio.androidUtils.contacts.ContactUtils;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

/**
 * Rows of LocalRegularActivity: the requester, then the date or weekdays and the time.
 */
class LocalRegularAdapter extends BaseAdapter {
	final LocalRegularActivity activity;

	LocalRegularAdapter(LocalRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.regulars.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.regulars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	String requesterText(LocalRegular regular) {
		String phone = regular.getRequester();
		String name = ContactUtils.getContactName(activity, phone);
		return (name == null || name.length() == 0) ? phone : name + " [" + phone + "]";
	}

	String scheduleText(RegularCommand c) {
		StringBuilder s = new StringBuilder();
		if (c.getYear() > 0) {
			s.append(activity.getString(R.string.regular_date)).append(": ").append(c.getYear())
					.append(activity.getString(R.string.date_separator)).append(c.getMonth())
					.append(activity.getString(R.string.date_separator)).append(c.getDay());
		} else {
			s.append(activity.getString(R.string.regular_week)).append(": ").append(c.getWeekdayNames(activity));
		}
		s.append("  ").append(activity.getString(R.string.regular_time)).append(": ")
				.append(c.getHour() < 10 ? "0" : "").append(c.getHour()).append(":")
				.append(c.getMinute() < 10 ? "0" : "").append(c.getMinute());
		if (c.isExactLocationRequired()) {
			s.append("  ").append(activity.getString(R.string.require_exact_location));
		}
		return s.toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		LocalRegular regular = activity.regulars.get(position);
		RegularCommand command = regular.getCommand();
		((TextView) view.findViewById(android.R.id.text1)).setText(
				activity.getString(R.string.local_regular_from) + ": " + requesterText(regular));
		((TextView) view.findViewById(android.R.id.text2)).setText(command == null ? "" : scheduleText(command));
		return view;
	}
}
