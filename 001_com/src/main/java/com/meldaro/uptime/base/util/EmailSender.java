/*
 * Sends one plain-text message to a single recipient over SMTP or SMTPS, using settings from the
 * individual setters or from setSmtpParameters. sendEmail picks the protocol name from useSsl and
 * builds an authenticator only when credentials are present. It then turns the fields into
 * protocol-keyed JavaMail properties, creates the session and message, and passes the message to
 * an SMTPTransport. Host, sender, subject and body are read only at send time, so they must be set
 * before sendEmail is called.
 */
package com.meldaro.uptime.base.util;

import com.sun.mail.smtp.SMTPTransport;
import com.meldaro.uptime.erdc.MailParameters;
import com.meldaro.uptime.plugins.SMTPAuthenticator;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Utility class to send an email.
 */
public class EmailSender {
	private String hostname;
	private String heloString;
	private Integer port;
	private String username;
	private String password;
	private boolean debug;
	private String smtpSender;
	private String subject;
	private String body;
	private boolean useSsl;
	/**
	 * Used as both the read timeout and the connection timeout, converted with asMilliseconds; it
	 * defaults to 30 seconds unless setTimeout replaces it.
	 */
	private TimeInterval timeout = new Seconds(30);

	public void sendEmail(String toAddress) throws MessagingException {
		String smtpProtocol = getSmtpProtocol(useSsl);
		SMTPAuthenticator smtpAuthenticator = getSmtpAuthenticator(username, password);
		Properties props = getProperties(smtpProtocol, smtpAuthenticator);

		Session session = Session.getInstance(props, smtpAuthenticator);

		Message msg = createMimeMessage(session, toAddress);

		sendMail(session, smtpProtocol, msg);
	}

	/**
	 * Returns "smtp", or "smtps" with SSL. The result is the transport name and also the middle
	 * segment of every property key, for example mail.smtps.host.
	 */
	private String getSmtpProtocol(boolean useSsl) {
		String smtpProtocol = "smtp";
		if (useSsl) {
			smtpProtocol += "s";
		}
		return smtpProtocol;
	}

	private void sendMail(Session session, String smtpProtocol, Message msg) throws MessagingException {
		// Get a Transport object to send e-mail
		SMTPTransport transport = (SMTPTransport) session.getTransport(smtpProtocol);

		// Connect and send our message
		transport.connect();
		// Sends to every recipient on the message, which createMimeMessage limits to the single TO
		// address.
		transport.sendMessage(msg, msg.getAllRecipients());
		transport.close();
	}

	private Properties getProperties(String smtpProtocol, SMTPAuthenticator smtpAuthenticator) {
		Properties props = getConnectionProperties(smtpProtocol);

		if (smtpAuthenticator != null) {
			// Auth is switched on only when an authenticator was built. The session receives that
			// same object, which may be null.
			props.put("mail." + smtpProtocol + ".auth", "true");
		}

		// mail.debug mirrors the debug flag, so JavaMail protocol tracing can be turned on per
		// sender.
		props.setProperty("mail.debug", Boolean.toString(debug));
		return props;
	}

	private Message createMimeMessage(Session session, String toAddress) throws MessagingException, AddressException {
		Message msg = new MimeMessage(session);

		msg.setFrom(getSMTPSenderAddress());
		InternetAddress to = new InternetAddress(toAddress);
		msg.setRecipient(Message.RecipientType.TO, to);
		msg.setSubject(subject);
		msg.setText(body);
		// The Sender header carries the raw smtpSender string, set alongside the parsed From
		// address.
		msg.addHeader("Sender", smtpSender);
		msg.setSentDate(new Date());
		return msg;
	}

	public InternetAddress getSMTPSenderAddress() throws AddressException {
		// A null sender gets its own message, so callers can tell an unset sender from a malformed
		// one even though both are AddressException.
		if (smtpSender == null) {
			throw new AddressException("SMTP sender is not set.");
		}
		try {
			return new InternetAddress(smtpSender);
		} catch (AddressException e) {
			throw new AddressException("SMTP Sender of '" + smtpSender + "' is malformed.");
		}
	}

	private SMTPAuthenticator getSmtpAuthenticator(String username, String password) {
		SMTPAuthenticator smtpAuthenticator = null;

		// Needs a non-empty username and a non-null password. An empty password still produces an
		// authenticator, but an empty username does not.
		if (username != null && username.length() > 0 && password != null) {
			smtpAuthenticator = new SMTPAuthenticator(username, password);
		}

		return smtpAuthenticator;
	}

	private Properties getConnectionProperties(String smtpProtocol) {
		Properties props = new Properties();
		props.put("mail.transport.protocol", smtpProtocol);

		// if port is not set, the JavaMail default port for the protocol is used
		if (port != null) {
			props.put("mail." + smtpProtocol + ".port", port.toString());
		}
		if (heloString != null) {
			props.put("mail." + smtpProtocol + ".localhost", heloString);
		}
		props.put("mail." + smtpProtocol + ".host", hostname);

		// With quitwait set to false, closing the transport does not wait for the server's reply
		// to QUIT.
		props.put("mail." + smtpProtocol + ".quitwait", "false");

		Integer timeoutAsMillis = timeout.asMilliseconds();
		String timeoutString = timeoutAsMillis.toString();
		props.put("mail." + smtpProtocol + ".timeout", timeoutString);
		props.put("mail." + smtpProtocol + ".connectiontimeout", timeoutString);
		return props;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSmtpSender(String smtpSender) {
		this.smtpSender = smtpSender;
	}

	public void setDebug(boolean smtpDebug) {
		debug = smtpDebug;
	}

	public void setHeloString(String smtpHeloString) {
		heloString = smtpHeloString;
	}

	public void setHostname(String smtpHost) {
		hostname = smtpHost;
	}

	public void setPassword(String smtpPassword) {
		password = smtpPassword;
	}

	public void setPort(Integer smtpPort) {
		port = smtpPort;
	}

	public void setUsername(String smtpUsername) {
		username = smtpUsername;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}

	/**
	 * Copies host, credentials, sender, port and SSL flag, overwriting any earlier setter values.
	 * The HELO string, debug flag, subject, body and timeout keep their current values.
	 */
	public void setSmtpParameters(MailParameters smtpParameters) {
		hostname = smtpParameters.getHostname();
		username = smtpParameters.getUsername();
		password = smtpParameters.getPassword();
		smtpSender = smtpParameters.getSender();
		port = smtpParameters.getPort();
		useSsl = smtpParameters.isUseSsl();
	}
}
