/*
 * Checks how EmailSender parses its configured sender: a well-formed address comes back unchanged,
 * while a malformed or null sender raises AddressException with a fixed message.
 */
package com.meldaro.uptime.base.util;

import com.meldaro.uptime.erdc.MailParameters;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import junit.framework.TestCase;

public class EmailSenderTest extends TestCase {


	public void testGetGoodSender() throws AddressException {
		InternetAddress address = getSmtpSenderAddress("smtp@relay.example");
		assertEquals("smtp@relay.example", address.getAddress());
	}

	/**
	 * Builds the sender through the MailParameters constructor with only the sender set; subject
	 * and body are empty and unused.
	 */
	private InternetAddress getSmtpSenderAddress(String email) throws AddressException {
		MailParameters smtpConfig = new MailParameters();
		smtpConfig.setSender(email);
		EmailSender emailSender = new EmailSender(smtpConfig, "", "");
		return emailSender.getSMTPSenderAddress();
	}

	public void testMalformedSender() {
		String malformedEmail = "mal formed email address";
		try {
			getSmtpSenderAddress(malformedEmail);
			// Reached only if no exception was thrown.
			fail();
		} catch (AddressException e) {
			assertEquals("SMTP Sender of '" + malformedEmail + "' is malformed.", e.getMessage());
		}
	}
	
	public void testNullSmtpSender() {
		try {
			getSmtpSenderAddress(null);
			fail();
		} catch (AddressException e) {
			assertEquals("SMTP sender is not set.", e.getMessage());
		}
	}
}
