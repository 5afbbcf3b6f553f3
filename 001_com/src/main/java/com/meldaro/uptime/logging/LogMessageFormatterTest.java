/*
 * JUnit checks of the exact text LogMessageFormatter produces. setUp configures a fake instance
 * wrapper with id 4, name PING-testhost, host id 2 and host name testhost, and builds an ERDC
 * event and a recheck event on it. Each test compares the whole string, so any change in wording,
 * spacing or punctuation makes it fail.
 */
package com.meldaro.uptime.logging;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcRecheckEvent;
import com.meldaro.uptime.test.fakes.FakeErdcInstanceWrapper;

import java.util.Date;

import junit.framework.TestCase;

public class LogMessageFormatterTest extends TestCase {

    /**
     * Built from the setUp values: the name and id 4, then the host name and host id 2.
     */
    private String expectedIdentString = "service PING-testhost (4) on host testhost (2)";
    private FakeErdcInstanceWrapper instanceWrapper;
    private ERDCEvent event;
    private ErdcRecheckEvent recheckEvent;

    /**
     * Clearing the host id switches to the unassigned wording; the host name is cleared as well,
     * but that branch never reads it.
     */
    public void testIdentStringWhenInstanceUnassigned() {
        instanceWrapper.setFakeHostId(null);
        instanceWrapper.setFakeHostName(null);
        String result = LogMessageFormatter.formatIdentString(instanceWrapper);

        assertNotNull(result);
        assertEquals("service PING-testhost (4) with unassigned host", result);
    }

    public void testErdcRunningMessage() {
        String result = LogMessageFormatter.formatErdcRunningMessage(instanceWrapper);

        assertNotNull(result);
        assertEquals(expectedIdentString + " running", result);
    }

    public void testErdcFinishedMessage() {
        String result = LogMessageFormatter.formatErdcFinishedMessage(instanceWrapper);

        assertNotNull(result);
        assertEquals(expectedIdentString + " finished", result);
    }

    public void testErdcStatusMessage() {
        String result = LogMessageFormatter.formatErdcStatusMessage(instanceWrapper, "TBD",
                "Ping completed: 1 sent, 0.0% loss, 0.0ms average round trip");

        assertNotNull(result);
        assertEquals(expectedIdentString + " has TBD status (Ping completed: 1 sent, 0.0% loss, 0.0ms average round trip)",
                result);
    }

    /**
     * With a null status the null result message is never read, so no "(no message)" appears.
     */
    public void testErdcStatusMessageWithNoStatus() {
        String result = LogMessageFormatter.formatErdcStatusMessage(instanceWrapper, null, null);

        assertNotNull(result);
        assertEquals(expectedIdentString + " has no status", result);
    }

    /**
     * The toString of UNKNOWN_HOST_DOWN gives "UNKNOWN/host down", and the null result becomes "no
     * message".
     */
    public void testCase3464ErdcStatusMessageWithNullResultData() {
        ErdcSavedState localState = ErdcSavedState.UNKNOWN_HOST_DOWN;
        String result1 = LogMessageFormatter.formatErdcStatusMessageFromErdcState(instanceWrapper, localState, null);
        assertNotNull(result1);
        assertEquals(expectedIdentString + " has UNKNOWN/host down status (no message)", result1);

    }

    /**
     * The epoch time set in setUp is expected as 1969-12-31 19:00:00, which is five hours behind
     * UTC, so this test depends on the time zone the standard formatter uses.
     */
    public void testErdcRecheckScheduledMessage() {
        String result = LogMessageFormatter.formatErdcRecheckSchedulingMessage(event, 2, recheckEvent);

        assertNotNull(result);
        assertEquals(expectedIdentString + " failed check #2, rescheduling for 1969-12-31 19:00:00", result);
    }

    public void testErdcLaunchingMessage() {
        String result = LogMessageFormatter.formatErdcLaunchingMessage(instanceWrapper);

        assertNotNull(result);
        assertEquals(expectedIdentString + " launching", result);
    }

    public void testErdcMessage() {
        String result = LogMessageFormatter.formatErdcMessage(instanceWrapper, "test");

        assertNotNull(result);
        assertEquals(expectedIdentString + " test", result);
    }

    /**
     * A null wrapper still produces text: "null service" followed by the phrase.
     */
    public void testNullInstanceWrapper() {
        String result = LogMessageFormatter.formatErdcMessage(null, "test");

        assertNotNull(result);
        assertEquals("null service test", result);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        instanceWrapper = new FakeErdcInstanceWrapper();
        instanceWrapper.setFakeId(4L);
        instanceWrapper.setFakeName("PING-testhost");
        instanceWrapper.setFakeHostId(2L);
        instanceWrapper.setFakeHostName("testhost");

        event = new ERDCEvent(instanceWrapper);
        recheckEvent = new ErdcRecheckEvent(instanceWrapper);
        // A fixed epoch timestamp makes the recheck message the same on every run, apart from the
        // time zone.
        recheckEvent.setScheduledFor(new Date(0L));

    }

}
