package com.belmerio.findyou;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belmerio.androidUtils.view.OnSlidingMenuShowListener;
import com.belmerio.androidUtils.view.SlidingLayout;
import com.belmerio.findyou.address.OnAddressSelectedListener;
import com.belmerio.findyou.address.YourAddressFragment;
import com.belmerio.findyou.command.CommandSender;
import com.belmerio.findyou.command.CommandSentListActivity;
import com.belmerio.findyou.guide.GuideActivity;
import com.belmerio.findyou.location.OnLocationChangedListener;
import com.belmerio.findyou.location.OnLocationTurnedListener;
import com.belmerio.findyou.location.OnRequestOpenAddressSelectorListener;
import com.belmerio.findyou.location.OnRequestOpenTrackSelectorListener;
import com.belmerio.findyou.location.YourLocationFragment;
import com.belmerio.findyou.settings.SettingsActivity;
import com.belmerio.findyou.track.OnTrackModeChangedListener;
import com.belmerio.findyou.track.OnTrackSelectedListener;
import com.belmerio.findyou.track.Track;
import com.belmerio.findyou.track.TrackListFragment;
import com.belmerio.findyou.track.TrackTimeComparator;
import com.belmerio.findyou.track.TrackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main screen: the map of the chosen number in the middle, the number picker as the left menu
 * and the track list as the right menu.
 */
public class MainActivity extends GuideActivity implements
		OnLocationChangedListener, OnLocationTurnedListener,
		OnRequestOpenAddressSelectorListener, OnRequestOpenTrackSelectorListener,
		OnAddressSelectedListener, OnTrackSelectedListener, OnTrackModeChangedListener,
		OnSlidingMenuShowListener {
	private static final String TAG = MainActivity.class.getSimpleName();

	private SlidingLayout slidingLayout;
	YourLocationFragment locationFragment;
	private YourAddressFragment addressFragment;
	private TrackListFragment trackFragment;

	private String address;
	private Track track;
	private int trackFrom;

	/**
	 * The intent's extras (cur_address_extra, cur_track_extra, cur_track_from) become the map's
	 * arguments. Both menus take four fifths of the screen width.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		slidingLayout = (SlidingLayout) findViewById(R.id.sliding_layout);
		slidingLayout.setOnSlidingMenuShowListener(this);

		locationFragment = new YourLocationFragment();
		locationFragment.setArguments(getIntent().getExtras());
		addressFragment = new YourAddressFragment();
		trackFragment = new TrackListFragment();
		int menuWidth = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		slidingLayout.init(getFragmentManager(), locationFragment, addressFragment, trackFragment,
				menuWidth, menuWidth);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * action_fence is left to YourLocationFragment.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_return_location:
			CommandSender.sendReturnLocation(this, address);
			return true;
		case R.id.action_regular_location:
			CommandSender.sendRegularLocation(this, address);
			return true;
		case R.id.action_call_back:
			CommandSender.sendCallBack(this, address);
			return true;
		case R.id.action_shout:
			CommandSender.sendShout(this, address);
			return true;
		case R.id.action_cmd_history:
			Intent intent = new Intent(this, CommandSentListActivity.class);
			intent.putExtra("cmd_sent_to", address);
			startActivity(intent);
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * An open menu is closed first.
	 */
	@Override
	public void onBackPressed() {
		if (slidingLayout.isLeftMenuOpen()) {
			slidingLayout.setLeftMenuOpen(false);
		} else if (slidingLayout.isRightMenuOpen()) {
			slidingLayout.setRightMenuOpen(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onLocationChanged(String address, Track track, int trackFrom) {
		Log.d(TAG, "onLocationChanged: " + address + ", from=" + trackFrom);
		this.address = address;
		this.track = track;
		this.trackFrom = trackFrom;
	}

	@Override
	public void onRequestOpenAddressSelector() {
		slidingLayout.setLeftMenuOpen(true);
	}

	@Override
	public void onPhoneSelected(String phoneNumber) {
		slidingLayout.setLeftMenuOpen(false);
		locationFragment.setLocation(phoneNumber, null, 0);
	}

	/**
	 * The list opens on the source of the shown track, with that track selected.
	 */
	@Override
	public void onRequestOpenTrackSelector() {
		trackFragment.refresh(address, trackFrom, loadTracks().indexOf(track));
		slidingLayout.setRightMenuOpen(true);
	}

	@Override
	public void onTrackSelected(Track track, int position, int mode) {
		slidingLayout.setRightMenuOpen(false);
		locationFragment.setLocation(address, track, mode);
	}

	@Override
	public void onModeChanged(int newMode) {
		Log.d(TAG, "track mode: " + newMode);
	}

	/**
	 * Lists are newest first, so the next track is the older one.
	 */
	@Override
	public void onNextTrack() {
		showTrackAt(1, R.string.no_next_track);
	}

	@Override
	public void onPreviousTrack() {
		showTrackAt(-1, R.string.no_previous_track);
	}

	private void showTrackAt(int step, int noTrackTip) {
		List<Track> tracks = loadTracks();
		int index = tracks.indexOf(track);
		if (index < 0 || index + step < 0 || index + step >= tracks.size()) {
			Toast.makeText(this, noTrackTip, Toast.LENGTH_SHORT).show();
		} else {
			locationFragment.setLocation(address, tracks.get(index + step), trackFrom);
		}
	}

	/**
	 * The tracks of the shown number from the shown track's source (2 SMS, else history), newest
	 * first.
	 */
	private List<Track> loadTracks() {
		List<Track> tracks = trackFrom == 2 ? TrackUtils.loadSmsTracks(this, address)
				: Track.loadAll(this, address);
		if (tracks == null) {
			tracks = new ArrayList<Track>();
		}
		Collections.sort(tracks, new TrackTimeComparator());
		return tracks;
	}

	@Override
	public void onLeftMenuStateChanged(boolean visible) {
		Log.d(TAG, "left menu visible: " + visible);
	}

	@Override
	public void onRightMenuStateChanged(boolean visible) {
		Log.d(TAG, "right menu visible: " + visible);
	}

	@Override
	public void onLeftMenuAnimating(boolean visible) {
	}

	@Override
	public void onRightMenuAnimating(boolean visible) {
	}
}
