/*
 * Fills a list with one row per track owned by the fragment. Each row shows the track's time, a
 * background chosen by its provider and a marker for the selected row. The adapter keeps no copy
 * of its own: count, items and selection are read from the fragment's tracks and selectedIndex on
 * every call, so rows change only when the list view asks for them again.
 */
package com.belmerio.findyou.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.findyou.R;

import java.text.SimpleDateFormat;

class TrackAdapter extends BaseAdapter
{
	final TrackListFragment trackManager;
	
	public TrackAdapter(TrackListFragment trackManager, Context context)
	{
		super();
		this.trackManager = trackManager;
		// This assignment runs after the field initializer that sets inflater to null, because
		// Java applies field initializers before the constructor body wherever they are declared.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return (trackManager.tracks != null) ? trackManager.tracks.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (trackManager.tracks != null) ? trackManager.tracks.get(position) : null;
	}
	
	@Override
	public long getItemId(int pos)
	{
		// The position doubles as the id, so an id follows the slot, not the track, when tracks
		// are inserted or removed.
		return pos;
	}
	
	private LayoutInflater inflater = null;
	
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
			view = inflater.inflate(R.layout.your_track_item, null);
		TrackViewHolder viewHolder = new TrackViewHolder(trackManager, view);
		view.setTag(Integer.valueOf(position));
		if(trackManager.tracks == null || trackManager.tracks.size() == 0)
			return view;
		Track track = trackManager.tracks.get(position);
		TextView timeView = viewHolder.getTimeView();
		String trackContent = track.getTrack();
		LocationRecord lr;
		if(track.isSimple())
		{
			lr = new LocationRecord();
			lr.parseFormatted(trackContent);
		}
		else
		{
			lr = new LocationRecord(trackContent);
		}
		// The Long is read as epoch milliseconds and printed in the default time zone as
		// year-month-day with 24-hour time.
		timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(lr.getTime())));
		TrackUtils.setBackgroundDrawableByProvider(view, lr.getProvider(), lr.isTot());
		ImageView selectedIcon = viewHolder.getSelectedIcon();
		// The marker is decided on each call, so a new selection appears only after the list
		// redraws the row.
		int selectedRes = (position == trackManager.selectedIndex) ?
				R.drawable.item_selected_tip : R.drawable.item_unselected_tip;
		selectedIcon.setImageResource(selectedRes);
		return view;
	}
}
