/*
 * Pins the exact text of every LogMessageFormatter output. setUp configures a fake instance
 * wrapper with service id 4 named PING-elinux, on host elinux with id 2. Most cases compare
 * against expectedIdentString plus a phrase, while the unassigned-host and null-wrapper cases
 * spell out their own expected text.
 */
package com.meldaro.uptime.logging;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ErdcRecheckEvent;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.test.fakes.FakeErdcInstanceWrapper;

import java.util.Date;

import junit.framework.TestCase;

public class LogMessageFormatterTest extends TestCase {

    /**
     * This must match the fake values set in setUp, because changing either side breaks most
     * tests.
     */
    private String expectedIdentString = "service PING-elinux (4) on host elinux (2)";
    private FakeErdcInstanceWrapper instanceWrapper;
    private ERDCEvent event;
    private ErdcRecheckEvent recheckEvent;

    public void testIdentStringWhenInstanceUnassigned() {
        // Clearing the host id is what selects the unassigned branch. The hostname is cleared as
        // well, so the output cannot depend on it.
        instanceWrapper.setFakeHostId(null);
        instanceWrapper.setFakeHostName(null);

        String result = LogMessageFormatter.formatIdentString(instanceWrapper);
        assertNotNull(result);
        assertEquals("service PING-elinux (4) with unassigned host", result);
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
        String result = LogMessageFormatter.formatErdcStatusMessage(instanceWrapper, ErdcTransientState.OK, "Ping completed: 1 sent, 0.0% loss, 0.0ms average round trip");
        assertNotNull(result);
        assertEquals(expectedIdentString + " has OK status (Ping completed: 1 sent, 0.0% loss, 0.0ms average round trip)", result);
    }

    public void testErdcStatusMessageWithNoStatus() {
        // With a null state the result message is ignored, so passing null for it changes nothing.
        String result = LogMessageFormatter.formatErdcStatusMessage(instanceWrapper, null, null);
        assertNotNull(result);
        assertEquals(expectedIdentString + " has no status", result);
    }

    public void testCase3464ErdcStatusMessageWithNullResultData() {
        ErdcSavedState localState = ErdcSavedState.UNKNOWN_HOST_DOWN;
        String result1 = LogMessageFormatter.formatErdcStatusMessageFromErdcState(instanceWrapper, localState, null);

        assertNotNull(result1);
        // The null result text is expected to appear as "(no message)".
        assertEquals(expectedIdentString + " has UNKNOWN/host down status (no message)", result1);
    }

    public void testErdcRecheckScheduledMessage() {
        String result = LogMessageFormatter.formatErdcRecheckSchedulingMessage(event, 2, recheckEvent);
        assertNotNull(result);
        // The expected time is the epoch set in setUp, as rendered by DateFormatFactory's standard
        // formatter, and the check number 2 follows the "#".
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

    public void testNullInstanceWrapper() {
        String result = LogMessageFormatter.formatErdcMessage(null, "test");
        assertNotNull(result);
        // A null wrapper still gets the usual space before the phrase.
        assertEquals("null service test", result);
    }

    @Override
    protected void setUp() throws Exception {
        // Fresh fakes are made for each test, so setter changes in one test, such as clearing the
        // host, do not leak into others.
        super.setUp();
        instanceWrapper = new FakeErdcInstanceWrapper();
        instanceWrapper.setFakeId(4L);
        instanceWrapper.setFakeName("PING-elinux");
        instanceWrapper.setFakeHostId(2L);
        instanceWrapper.setFakeHostName("elinux");

        // Both events wrap the same fake, so the recheck message's identity matches
        // expectedIdentString.
        event = new ERDCEvent(instanceWrapper);
        recheckEvent = new ErdcRecheckEvent(instanceWrapper);
        // Time zero gives the recheck message a fixed, known scheduled time.
        recheckEvent.setScheduledFor(new Date(0));
    }

}
