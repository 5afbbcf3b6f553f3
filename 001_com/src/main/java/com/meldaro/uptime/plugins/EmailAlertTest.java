/*
 * Checks how a MimeMessage handles the Date header when it is written out: the header must be
 * absent unless setSentDate is called. Before each test, setUp builds a new message with a sender,
 * recipient, subject and text, using a Session whose properties point at a local SMTP host. No
 * mail is sent, because the message is only written to memory.
 */
package com.meldaro.uptime.plugins;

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

public class EmailAlertTest extends TestCase
{

	private MimeMessage message = null;

	public void testMimeMessageDateHeaderDoesntExistIfNotSet() throws AddressException, MessagingException, IOException
	{
		// saveChanges updates the headers before writeTo; the test asserts that this alone adds no
		// Date header.
		this.message.saveChanges();
		String result = getRawMailContent(this.message);
		assertNotNull(result);
		assertTrue(result.indexOf("Date: ") < 0);
	}

	public void testMimeMessageDateHeaderExistsIfSet() throws AddressException, MessagingException, IOException
	{
		this.message.setSentDate(new Date());
		this.message.saveChanges();
		String result = getRawMailContent(this.message);
		assertNotNull(result);
		assertTrue(result.indexOf("Date: ") > -1);
	}

	private String getRawMailContent(MimeMessage msg) throws IOException, MessagingException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		msg.writeTo(out);
		// Decodes with the platform default charset; only the ASCII header name is searched for.
		String result = new String(out.toByteArray());
		return result;
	}

	protected void setUp() throws Exception
	{
		super.setUp();
		Properties props = new Properties();
		props.setProperty("mail.debug", ("false"));
		props.setProperty("mail.smtp.host", "localhost");
		props.setProperty("mail.smtp.port", "25");
		props.setProperty("mail.smtp.localhost", "localhost-helo");
		Session session = Session.getInstance(props);
		this.message = new MimeMessage(session);
		this.message.setFrom(new InternetAddress("test.user@mail.example"));
		this.message.setRecipient(Message.RecipientType.TO, new InternetAddress(
				"test.user@mail.example"));
		this.message.setSubject("test mail");
		this.message.setText("test mail body");
	}

	protected void tearDown() throws Exception
	{
		this.message = null;
		super.tearDown();
	}

}
