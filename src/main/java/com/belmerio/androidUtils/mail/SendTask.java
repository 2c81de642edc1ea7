/*
 * Sends one prepared message on whatever thread runs it, then posts code 0 to the handler on
 * success or 1 on a MessagingException.
 */
package com.belmerio.androidUtils.mail;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;

class SendTask implements Runnable {

	private final Message msg;

	private final MailHandler handler;

	SendTask(Message msg, MailHandler handler) {
		this.msg = msg;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Transport.send(msg);
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		} catch (MessagingException e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		}
	}
}
