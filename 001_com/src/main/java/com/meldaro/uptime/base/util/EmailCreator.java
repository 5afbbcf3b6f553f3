/*
 * Builds an unsent MimeMessage tied to a JavaMail session configured from the map returned by
 * Uptime.getSmtpParameters. Both the sender and the From address are set to the configured sender.
 * The session authenticates only when both user and password are non-empty. Callers add
 * recipients, subject and body themselves.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.display.output.SMTPAuthenticator;

import java.util.Map;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailCreator {

	/**
	 * Create a mail session for the configured SMTP service and return an empty message.
	 * @return A MimeMessage with sender and from set
	 */
	public MimeMessage getEmailMessage() throws MessagingException {
		Map<String, String> smtpParameters = Uptime.getSmtpParameters();
		Properties mailServer = new Properties();
		// The address is parsed before any session exists, so a malformed sender aborts with an
		// AddressException, which is a MessagingException subclass.
		InternetAddress smtpSender = new InternetAddress(smtpParameters.get("smtpSender"));

		mailServer.setProperty("mail.smtp.port", smtpParameters.get("smtpPort"));
		mailServer.setProperty("mail.host", smtpParameters.get("smtpServer"));

		final String smtpUser = smtpParameters.get("smtpUser");
		final String smtpPassword = smtpParameters.get("smtpPassword");
		Session session;
		// Both credentials must be non-null and non-empty, so a user with an empty password falls
		// through to the unauthenticated session.
		if (notEmpty(smtpUser) && notEmpty(smtpPassword)) {
			mailServer.setProperty("mail.smtp.auth", "true");
			SMTPAuthenticator smtpAuth = new SMTPAuthenticator(smtpUser, smtpPassword);

			session = Session.getInstance(mailServer, smtpAuth);
		} else {
			// Without credentials the session gets no authenticator, and mail.smtp.auth is left
			// unset.
			session = Session.getInstance(mailServer, null);
		}

		MimeMessage emailMessage = new MimeMessage(session);
		emailMessage.setSender(smtpSender);
		emailMessage.setFrom(smtpSender);

		return emailMessage;
	}

	private boolean notEmpty(String string) {
		return ((string != null) && !"".equals(string));
	}
}
