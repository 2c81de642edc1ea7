/*
 * Builds a JavaMail message from the MailConfig held by a MailHandler and sends it off the calling
 * thread. sendMail builds the session and the message on the caller's thread and reports a build
 * error through the handler at once with code 1. It then hands the message to SendTask on a new
 * thread, which reports 0 or 1 when the send ends. A message with attachments gets a mixed
 * multipart from buildMultipart, whose file parts come from createAttachment.
 */
package com.belmerio.androidUtils.mail;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailUtils {

	/**
	 * 创建附件
	 * 
	 * @param filePath
	 * @return
	 * @throws MessagingException
	 */
	public static final MimeBodyPart createAttachment(final String filePath)
			throws MessagingException {
		// Returns null for a null path or for a file that does not exist at call time; the part is
		// named after the file's last path element.
		MimeBodyPart attachmentPart = null;
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				FileDataSource fileds = new FileDataSource(filePath);
				attachmentPart = new MimeBodyPart();
				attachmentPart.setDataHandler(new DataHandler(fileds));
				attachmentPart.setFileName(file.getName());
			}
		}
		return attachmentPart;
	}

	/**
	 * 定制邮件复合包
	 * 
	 * @param text
	 * @param attachments
	 * @return
	 * @throws MessagingException
	 */
	public static final MimeMultipart buildMultipart(final String text,
			final String[] attachments) throws MessagingException {
		// The text part always comes first, followed by the attachments in array order; a null
		// path or a missing file is left out. attachments must not be null.
		MimeMultipart multipart = new MimeMultipart("mixed");
		MimeBodyPart contentBodyPart = new MimeBodyPart();
		contentBodyPart.setText(text);
		multipart.addBodyPart(contentBodyPart);
		for (String path : attachments) {
			MimeBodyPart attachmentPart = createAttachment(path);
			if (attachmentPart != null) {
				multipart.addBodyPart(attachmentPart);
			}
		}
		return multipart;
	}

	/**
	 * 发送邮件执行体
	 * 
	 * @param handler
	 * @param debug
	 */
	public static void sendMail(final MailHandler handler, final boolean debug) {
		// With a null handler nothing is sent and no result is reported; the handler must already
		// hold a config.
		if (handler != null) {
			MailConfig config = handler.getConfig();
			Properties properties = config.toProperties();
			// Without auth the session gets no authenticator, so the username and password are not
			// used.
			SmtpAuthenticator authenticator = null;
			if (config.isAuth()) {
				authenticator = new SmtpAuthenticator(config.getUsername(),
						config.getPassword());
			}

			Session mailSession = Session.getInstance(properties,
					authenticator);
			mailSession.setDebug(debug);
			Message msg = new MimeMessage(mailSession);
			try {
				msg.setFrom(new InternetAddress(config.getFrom()));
				InternetAddress address = new InternetAddress(config.getTo());
				msg.setRecipient(Message.RecipientType.TO, address);
				msg.setSubject(config.getSubject());
				msg.setSentDate(new Date());
				String body = config.getBody();
				String[] attachments = config.getAttachments();
				// With no attachments the body goes out as plain text rather than as a one-part
				// multipart.
				if (attachments == null || attachments.length == 0) {
					msg.setText(body);
				} else {
					msg.setContent(buildMultipart(body, attachments));
				}
			} catch (MessagingException e) {
				e.printStackTrace();
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
				return;
			}

			// Transport.send blocks on the network, so each call starts a fresh thread; the result
			// comes back later through the handler, not from this method.
			new Thread(new SendTask(msg, handler)).start();
		}
	}
}
