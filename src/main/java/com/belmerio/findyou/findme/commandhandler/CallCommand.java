package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;
import android.util.Log;

import com.belmerio.androidUtils.audio.AudioUtils;

/**
 * Shout to: the target phone calls the requester with the speaker on at full volume.
 */
public class CallCommand extends Command {
	static final String KIND = "CALL";

	public CallCommand(String address) {
		super(address);
	}

	@Override
	public String toText() {
		return begin(KIND).toString();
	}

	@Override
	public void execute(Context context) {
		int volume = AudioUtils.enableSpeaker(context);
		Log.d("CallCommand", "speaker on, previous volume " + volume);
		DialCommand.call(context, getAddress());
	}
}
