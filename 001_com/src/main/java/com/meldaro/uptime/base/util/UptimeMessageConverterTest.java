/*
 * Checks that createUptimeMessage copies the subject and size from a MimeMessage, using a subclass
 * whose size the test sets directly.
 */
package com.meldaro.uptime.base.util;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import junit.framework.TestCase;

public class UptimeMessageConverterTest extends TestCase {

    private UptimeMessageConverter converter;
    private int emailSize;

    @Override
    protected void setUp() throws Exception {
        converter = new UptimeMessageConverter();
    }

    public void testConvertOneItem() throws Exception {
        emailSize = 1;
        String subject = "test subject";
        MimeMessage mime = createMimeMessage(subject);

        UptimeMessage uptimeMessage = converter.createUptimeMessage(mime);
        assertEquals(uptimeMessage.getSubject(), subject);
        assertEquals(uptimeMessage.getSize(), emailSize);
    }

    private MimeMessage createMimeMessage(String subject)
            throws MessagingException {
        Session session = null;
        // getSize is overridden to return the emailSize field, so the test decides the size the
        // converter reads; emailSize must be set before the conversion runs.
        MimeMessage mime = new MimeMessage(session) {
            public int getSize() throws MessagingException {
                return emailSize;
            };
        };

        mime.setSubject(subject);
        return mime;
    }
}
