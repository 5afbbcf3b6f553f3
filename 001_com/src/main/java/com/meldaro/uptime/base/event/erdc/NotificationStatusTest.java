/*
 * Checks the label asTextString returns for four NotificationStatus constants; NONE renders as an
 * empty string.
 */
package com.meldaro.uptime.base.event.erdc;

import junit.framework.TestCase;

public class NotificationStatusTest extends TestCase {

    public void testStringRepresentation() {
        assertEquals("", NotificationStatus.NONE.asTextString());
        assertEquals("Problem", NotificationStatus.PROBLEM.asTextString());
        assertEquals("Recovery", NotificationStatus.RECOVERY.asTextString());
        assertEquals("Acknowledge", NotificationStatus.ACK.asTextString());
    }
}
