/*
 * Supplies a fixed username and password whenever a JavaMail session asks for SMTP credentials;
 * the no-argument constructor leaves both null.
 */
package com.belmerio.androidUtils.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP认证类
 */
public class SmtpAuthenticator extends Authenticator {
	
	private String username = null;
	
	private String password = null;
	
	
	public SmtpAuthenticator() {
		super();
	}
	
	public SmtpAuthenticator(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
