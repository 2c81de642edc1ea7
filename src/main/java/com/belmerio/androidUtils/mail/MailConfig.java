/*
 * Holds the SMTP server settings and a message's sender, recipient, subject, body and attachment
 * paths, which MailUtils.sendMail reads to build and send one mail.
 */
package com.belmerio.androidUtils.mail;

import java.util.Properties;

public class MailConfig {

	private String host;
	/**
	 * Used unless setPort is called; kept as a string because it goes straight into the session
	 * properties.
	 */
	private String port = "25";
	private boolean auth = false;
	private String username;
	private String password;
	private String from;
	private String to;
	private String subject;
	private String body;
	private String[] attachments;

	/**
	 * Only host, port and auth become JavaMail session properties; the credentials go to
	 * SmtpAuthenticator instead. The host must be set first, because Properties rejects a null
	 * value.
	 */
	public Properties toProperties() {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", auth ? "true" : "false");
		return props;
	}

	public void setHost(String smtpHost) {
		host = smtpHost;
	}

	public void setAuth(boolean mailSmtpAuth) {
		auth = mailSmtpAuth;
	}

	public void setPort(String mailSmtpPort) {
		port = mailSmtpPort;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setFrom(String mailFrom) {
		from = mailFrom;
	}

	public String[] getAttachments() {
		return attachments;
	}

	public String getFrom() {
		return from;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setTo(String mailTo) {
		to = mailTo;
	}

	public String getTo() {
		return to;
	}

	public void setUsername(String mailUsername) {
		username = mailUsername;
	}

	public String getUsername() {
		return username;
	}

	public void setSubject(String mailSubject) {
		subject = mailSubject;
	}

	public String getSubject() {
		return subject;
	}

	public void setBody(String mailBody) {
		body = mailBody;
	}

	public String getBody() {
		return body;
	}
}
