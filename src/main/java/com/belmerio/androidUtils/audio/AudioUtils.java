package com.belmerio.androidUtils.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {

    /**
     * Switches to in-call mode and speakerphone, and raises the voice-call stream to its maximum
     * only if the speaker was off.
     */
    public static int enableSpeaker(Context context) {
        int volume;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // Read before any change, so the caller gets the volume as it was before this call.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks failure, since a stream volume is never negative.
            volume = -1;
        }
        return volume;
    }
}
