package com.belmerio.androidUtils.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {

	@Test
	public void speakerIsTurnedOnAtFullCallVolume() {
		Context context = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setSpeakerphoneOn(false);
		audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0);

		assertEquals(1, AudioUtils.enableSpeaker(context));

		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
				audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}
}
