/*
 * Receives the result of one send, together with the config that was sent.
 */
package com.belmerio.androidUtils.mail;

public interface MailCallback {

	public void onSuccess(MailConfig mailConfig);

	public void onFailure(MailConfig mailConfig);
}
