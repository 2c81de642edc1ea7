package com.belmerio.findyou.track;

import static com.belmerio.findyou.location.MainScreens.context;
import static com.belmerio.findyou.location.MainScreens.putSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackUtilsTest {
	private static final String NUMBER = "13800138000";

	@Test
	public void findMeRepliesOfTheNumberAreReadFromTheInbox() {
		putSms(NUMBER, "FindMe:116.4;39.9;1700000000000;gps", 1000L);
		putSms("+86" + NUMBER, "FindMe:1;7;2#116.41;39.91;1700000600000;network", 2000L);
		putSms(NUMBER, "FindMe:TOT;1700000300000;1;0", 3000L);
		putSms(NUMBER, "Hello", 4000L);
		putSms("13900139000", "FindMe:116.5;39.5;1700000900000;gps", 5000L);
		putSms(NUMBER, "FindMe", 500L);
		putSms(NUMBER, "FindMe:", 600L);

		List<Track> tracks = TrackUtils.loadSmsTracks(context(), NUMBER);

		assertEquals(3, tracks.size());
		Track fence = tracks.get(1);
		assertTrue(fence.isSimple());
		assertEquals(1, fence.getStatus());
		assertEquals(7, fence.getGeoFenceId());
		assertEquals(2, fence.getTimes());
		assertEquals(Long.valueOf(2000L), fence.getReceivedTime());
		assertEquals(39.91, TrackUtils.toLocation(fence).getLatitude(), 1e-9);
		assertEquals(1700000600000L, TrackUtils.getTimeMillis(fence));
		assertTrue(TrackUtils.toLocation(tracks.get(0)).isTot());
		assertEquals(2, TrackUtils.loadValidSmsTracks(context(), NUMBER).size());
	}

	@Test
	public void tracksSortNewestFixFirstWhateverTheirSourceOrder() {
		Track saved = track("lng=116.4;lat=39.9;tm=1700000300000;pvr=gps;", false);
		Track sms = track("116.4;39.9;1700000600000;gps", true);
		Track timeout = track("TOT;1700000000000;1;0", true);
		List<Track> tracks = Arrays.asList(timeout, saved, sms);

		Collections.sort(tracks, new TrackTimeComparator());

		assertEquals(Arrays.asList(sms, saved, timeout), tracks);
	}

	private static Track track(String text, boolean simple) {
		Track track = new Track();
		track.setSimple(simple);
		track.setTrack(text);
		return track;
	}
}
