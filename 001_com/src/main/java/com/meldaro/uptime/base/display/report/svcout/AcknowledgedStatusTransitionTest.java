/*
 * Checks the acknowledgement suffix text and the tagged state of AcknowledgedStatusTransition.
 * Every transition is sampled at 12:00:00, so the acknowledgement time argument sets the elapsed
 * minutes directly. The cases cover null or empty names and messages, rounding, the singular
 * minute, sub-minute acknowledgement and formatState with and without a minor status.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.ems.runchecker.RunCheckerTestHelper;

import java.util.Date;

import junit.framework.TestCase;

public class AcknowledgedStatusTransitionTest extends TestCase {
    public AcknowledgedStatusTransitionTest() { }
    

    public void testMessage() {
        // 12:05:00 against the 12:00:00 sample time gives exactly 5 minutes.
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", "Working on it", "12:05:00");
        assertEquals(" (Acknowledged after 5 minutes by Joe Bloggs: \"Working on it\")", tx.ackMessage());
    }

    public void testNullName() {
        AcknowledgedStatusTransition tx = ack(null, null, "Working on it", "12:05:00");
        assertEquals(" (Acknowledged after 5 minutes: \"Working on it\")", tx.ackMessage());
    }

    public void testEmptyName() {
        AcknowledgedStatusTransition tx = ack("", "", "Working on it", "12:05:00");
        assertEquals(" (Acknowledged after 5 minutes: \"Working on it\")", tx.ackMessage());
    }

    public void testNoMessage() {
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", "", "12:05:00");
        assertEquals(" (Acknowledged after 5 minutes by Joe Bloggs)", tx.ackMessage());
    }

    public void testNullMessage() {
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", null, "12:05:00");
        assertEquals(" (Acknowledged after 5 minutes by Joe Bloggs)", tx.ackMessage());
    }

    public void testTimeRounding() {
        // Two seconds short of five minutes: 298000 ms over 60000 is 4.97, which rounds to 5.
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", null, "12:04:58");
        assertEquals(" (Acknowledged after 5 minutes by Joe Bloggs)", tx.ackMessage());
    }

    public void testSingularMinute() {
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", null, "12:01:00");
        assertEquals(" (Acknowledged after 1 minute by Joe Bloggs)", tx.ackMessage());
    }

    public void testPromptAcknowledgement() {
        // 15 s is 0.25 minutes, rounding to 0, so the less-than-a-minute wording is used.
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", null, "12:00:15");
        assertEquals(" (Acknowledged after less than a minute by Joe Bloggs)", tx.ackMessage());
    }

    public void testFormatState() {
        AcknowledgedStatusTransition tx = ack("Joe", "Bloggs", null, "12:00:00");
        tx.setMajorStatus("CRIT");
        assertEquals("CRIT [ACK]", tx.formatState());
        // The minor status in parentheses comes from the inherited formatState; the subclass only
        // adds the tag after it.
        tx.setMajorStatus("CRIT");
        tx.setMinorStatus("retry");
        assertEquals("CRIT (retry) [ACK]", tx.formatState());
    }


    /**
     * Builds a transition with the given acknowledgement time and a fixed 12:00:00 sample time.
     */
    private AcknowledgedStatusTransition ack(String first, String last, String message, String time) {
        AcknowledgedStatusTransition transition = new AcknowledgedStatusTransition(first,last,message,date(time));
        transition.setSampleTime(date("12:00:00"));
        return transition;
    }

    private Date date(String time) {
        return new RunCheckerTestHelper().convertToDate(time);
    }

}
