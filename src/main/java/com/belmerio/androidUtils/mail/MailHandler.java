/*
 * Turns the result codes that MailUtils and SendTask post into callbacks on the thread whose
 * Looper this Handler uses, passing the config set here. Code 0 calls onSuccess and 1 calls
 * onFailure; any other code is ignored, and nothing happens without a listener.
 */
package com.belmerio.androidUtils.mail;

import android.os.Handler;
import android.os.Message;

public class MailHandler extends Handler {

	private MailCallback listener;
	private MailConfig config;

	public MailConfig getConfig() {
		return config;
	}

	public void setConfig(MailConfig config) {
		this.config = config;
	}

	public void setListener(MailCallback listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (listener != null) {
				listener.onSuccess(config);
			}
			break;
		case 1:
			if (listener != null) {
				listener.onFailure(config);
			}
			break;
		}
	}
}
