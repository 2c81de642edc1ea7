/*
 * Looks up a row's selection icon and time text once, when the holder is built, and hands them to
 * the adapter that fills the row. Both ids must exist in the row layout, or the getters return
 * null.
 */
package com.belmerio.findyou.track;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmerio.findyou.R;

final class TrackViewHolder
{
	final TrackListFragment trackManager;
	
	public TrackViewHolder(TrackListFragment trackManager, View view)
	{
		this.trackManager = trackManager;
		selectedIcon = (ImageView)view.findViewById(R.id.track_selected);
		timeView = (TextView)view.findViewById(R.id.track_time);
	}
	
	private TextView timeView;

	public TextView getTimeView()
	{
		return timeView;
	}

	private ImageView selectedIcon;
	
	public ImageView getSelectedIcon()
	{
		return selectedIcon;
	}
}
