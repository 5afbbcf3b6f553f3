/*
 * JUnit tests for EmailSender.getSMTPSenderAddress. A well-formed sender must parse into an
 * InternetAddress with the same address, while malformed or null senders must raise
 * AddressException with different messages.
 */
package com.meldaro.uptime.base.util;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import junit.framework.TestCase;

public class EmailSenderTest extends TestCase {
    private EmailSender emailSender;
    private String smtpSender;

    @Override
    protected void setUp() throws Exception {
        emailSender = new EmailSender();

        smtpSender = "smtp@sender.example";
        emailSender.setSmtpSender(smtpSender);
    }

    public void testGetGoodSender() throws AddressException {
        InternetAddress address = emailSender.getSMTPSenderAddress();

        assertEquals(smtpSender, address.getAddress());
    }

    public void testMalformedSender() {
        // The test expects parsing of this spaced value to fail, so the method rethrows with its
        // own wording that quotes the bad value.
        String malformedEmail = "mal formed email address";
        emailSender.setSmtpSender(malformedEmail);

        try {
            emailSender.getSMTPSenderAddress();
            fail();
        } catch (AddressException e) {
            assertEquals("SMTP Sender of '" + malformedEmail + "' is malformed.", e.getMessage());
        }
    }

    public void testNullSmtpSender() {
        emailSender.setSmtpSender(null);

        try {
            emailSender.getSMTPSenderAddress();
            fail();
        } catch (AddressException e) {
            // Null is checked before any parsing, which is why this message differs from the
            // malformed case.
            assertEquals("SMTP sender is not set.", e.getMessage());
        }

    }
}
