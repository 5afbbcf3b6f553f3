/*
 * Checks how JavaMail's MimeMessage serializes the Date header: after saveChanges, the header
 * appears only when a sent date was set. setUp builds a fresh message for each test, with a
 * session on local SMTP settings. Nothing is sent, because getRawMailContent only writes the
 * message to memory. The class does not call EmailAlert itself.
 */
package com.meldaro.uptime.base.alerting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import junit.framework.TestCase;

public class EmailAlertTest extends TestCase {

	private MimeMessage message = null;
	
	/**
	 * Makes sure that the <b>Date</b> msg header appears if it is set.
	 */
	public void testMimeMessageDateHeaderExistsIfSet() throws AddressException, MessagingException, IOException {
		
		message.setSentDate(new Date());
		message.saveChanges();
		
		String result = getRawMailContent(message);
		
		assertNotNull(result);
		assertTrue(result.indexOf("Date: ")>-1);
	}
	/**
	 * Makes sure that the <b>Date</b> msg header doesn't appear if it is not set.
	 */
	public void testMimeMessageDateHeaderDoesntExistIfNotSet() throws AddressException, MessagingException, IOException {

		message.saveChanges();
		
		String result = getRawMailContent(message);
		
		assertNotNull(result);
		assertTrue(result.indexOf("Date: ")<0);
	}
	

	/**
	 * Serializes headers and body with writeTo and decodes the bytes with the platform default
	 * charset, which is enough for the plain header search.
	 */
	private String getRawMailContent(MimeMessage msg) throws IOException, MessagingException {		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		msg.writeTo(out);

		String result = new String(out.toByteArray());
		return result;
	}

	/**
	 * A new message per test matters because a setSentDate in one test must not leak into the
	 * check that the header is absent.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		
		
		Properties props = new Properties();
		props.setProperty("mail.debug", "false");
		props.setProperty("mail.smtp.host", "localhost");
		props.setProperty("mail.smtp.port", "25");
		props.setProperty("mail.smtp.localhost", "localhost-helo");
		
		Session session = Session.getInstance(props);
		message = new MimeMessage(session);
		message.setFrom(new InternetAddress("alex.sample@mail.example"));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress("alex.sample@mail.example"));
		message.setSubject("test mail");
		message.setText("test mail body");
	}

	protected void tearDown() throws Exception {
		message = null;
		super.tearDown();
	}

}
