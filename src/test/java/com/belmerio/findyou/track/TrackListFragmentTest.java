package com.belmerio.findyou.track;

import static com.belmerio.findyou.location.MainScreens.click;
import static com.belmerio.findyou.location.MainScreens.idle;
import static com.belmerio.findyou.location.MainScreens.putSms;
import static com.belmerio.findyou.location.MainScreens.saveTrack;
import static com.belmerio.findyou.location.MainScreens.text;
import static com.belmerio.findyou.location.MainScreens.typeNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmerio.androidUtils.view.SlidingLayout;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.location.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class TrackListFragmentTest {
	private static final String NUMBER = "13800138000";
	private static final String OLD = "116.404;39.915;1700000000000;gps";
	private static final String NEW = "116.41;39.92;1700000600000;gps";
	private static final String SMS = "116.5;39.95;1700000300000;network";

	private static MainActivity openTracks() {
		saveTrack(NUMBER, OLD, 1700000050000L);
		saveTrack(NUMBER, NEW, 1700000650000L);
		putSms(NUMBER, "FindMe:" + SMS, 1700000350000L);
		MainActivity main = MainScreens.start();
		typeNumber(main, NUMBER);
		click(main, R.id.select_track);
		idle(1000);
		return main;
	}

	private static String rowTime(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.track_time)).getText().toString();
	}

	private static boolean rowSelected(ListView list, int position) {
		ImageView icon = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.track_selected);
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.item_selected_tip;
	}

	@Test
	public void tracksAreListedSwitchedShownAndDeleted() {
		MainActivity main = openTracks();
		SlidingLayout sliding = (SlidingLayout) main.findViewById(R.id.sliding_layout);
		ListView list = (ListView) main.findViewById(R.id.track_list);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertTrue(sliding.isRightMenuOpen());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(format.format(1700000600000L), rowTime(list, 0));
		assertTrue(rowSelected(list, 0));

		click(main, R.id.change_track_from);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Show saved tracks", text(main, R.id.change_track_from));
		list.performItemClick(null, 0, 0);
		idle(1000);
		assertFalse(sliding.isRightMenuOpen());
		assertEquals("116.5", text(main, R.id.lng_value));
		assertTrue(text(main, R.id.received_time_value).endsWith(" (SMS)"));

		click(main, R.id.select_track);
		click(main, R.id.change_track_from);
		list.performItemClick(null, 1, 1);
		idle(1000);
		assertEquals("116.404", text(main, R.id.lng_value));

		click(main, R.id.select_track);
		idle(1000);
		assertTrue(rowSelected(list, 1));
		MainScreens.swipe(list, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, Track.loadAll(main, NUMBER).size());
		assertEquals(OLD, Track.loadAll(main, NUMBER).get(0).getTrack());
	}

	@Test
	public void cancelledDeleteKeepsRowAndSelectionAndSmsRowsStay() {
		MainActivity main = openTracks();
		ListView list = (ListView) main.findViewById(R.id.track_list);

		MainScreens.swipe(list, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rowSelected(list, 0));
		assertEquals(2, Track.loadAll(main, NUMBER).size());

		click(main, R.id.change_track_from);
		MainScreens.swipe(list, 0);
		assertEquals("Tracks in the SMS inbox cannot be deleted here", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
	}
}
