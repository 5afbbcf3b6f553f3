/*
 * Tests NotificationStatusProcessor.getNotificationStatus against a fake state processor. Each
 * test checks two things: the NotificationStatus that comes back, and the saved state the fake
 * records as the target of the transition. setUp wires the processor, logger and fake, and builds
 * an ErdcInstance whose current status is the same object later passed as currentStatus. Each test
 * then changes the result status, the instance's current state or its max rechecks before making
 * one call. State set through instance.getCurrentStatus() is therefore exactly what the processor
 * reads and updates.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.test.fakes.FakeERDCStateProcessor;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class NotificationStatusProcessorTest extends TestCase {

    protected NotificationStatusProcessor processor;
    protected ErdcRunResult result;
    protected ERDCEvent event;
    protected FakeERDCStateProcessor stateProcessor;
    protected ErdcInstance instance;
    /**
     * Attached to instance in setUp, so this and instance.getCurrentStatus() are one object.
     */
    protected ErdcCurrentStatus currentStatus;

    /**
     * Holds the status returned by the most recent getNotificationStatus call in a test.
     */
    private NotificationStatus resultCode;

    private static Logger logger = Logger.getLogger(NotificationStatusProcessorTest.class);

    @Override
    protected void setUp() throws Exception {
        processor = new NotificationStatusProcessor();
        processor.setLogger(logger);
        stateProcessor = new FakeERDCStateProcessor();
        // The fake stands in for the state processor, so tests can read back getTransitionedState
        // and preset setReturnState.
        processor.setProcessor(stateProcessor);
        instance = new ErdcInstance();
        currentStatus = new ErdcCurrentStatus();
        instance.setCurrentStatus(currentStatus);
        // The event wraps the same instance, so configuration changes made through instance reach
        // the processor.
        event = new ERDCEvent(new ErdcInstanceWrapper(instance));
        // Each test starts from a fresh OK result, since setUp runs before every test method.
        setupResultData();
    }

    public void testProcess() {
        // A fresh status with an OK result sends no notification and records a transition to OK.
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.NONE, resultCode);
        assertEquals(ErdcSavedState.OK, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenStatusIsError() {
        // With no max rechecks set, a CRIT result notifies PROBLEM at once and records a
        // transition to CRIT.
        result.setStatus("CRIT");
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.PROBLEM, resultCode);
        assertEquals(ErdcSavedState.CRIT, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenStatusIsTBDAndRulesSayOk() {
        result.setStatus("TBD");
        // For a TBD result, the state the fake returns decides the outcome: here OK gives NONE.
        stateProcessor.setReturnState(ErdcSavedState.OK);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.NONE, resultCode);
        assertEquals(ErdcSavedState.OK, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenStatusIsTBDAndRulesSayCritical() {
        result.setStatus("TBD");
        // The same TBD result, but the fake returns CRIT, so this time a PROBLEM is reported.
        stateProcessor.setReturnState(ErdcSavedState.CRIT);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.PROBLEM, resultCode);
        assertEquals(ErdcSavedState.CRIT, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenShouldBeRetry() {
        result.setStatus("CRIT");
        // With one recheck allowed, the first CRIT is held back: NONE is returned and no
        // transition is recorded (null).
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.NONE, resultCode);
        assertNull(stateProcessor.getTransitionedState());
    }

    public void testNoRetryWhenPreviousStateWasAlreadyCritical() {
        result.setStatus("CRIT");
        // The previous state is already CRIT, so the configured recheck is skipped and PROBLEM is
        // reported directly.
        instance.getCurrentStatus().setCurrentState(ErdcSavedState.CRIT);
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.PROBLEM, resultCode);
    }

    public void testNoRetryWhenPreviousStateWasAlreadyWarning() {
        result.setStatus("WARN");
        instance.getCurrentStatus().setCurrentState(ErdcSavedState.WARN);
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.PROBLEM, resultCode);
    }

    public void testRetryWhenGoingFromCriticalToWarning() {
        // The counter starts at 0. Dropping from CRIT to WARN starts a retry instead of notifying,
        // which moves the counter to 1 and sets retrying.
        currentStatus.setCurrentReCheck(0);
        result.setStatus("WARN");
        instance.getCurrentStatus().setCurrentState(ErdcSavedState.CRIT);
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.NONE, resultCode);
        assertTrue(currentStatus.isRetrying());
        assertEquals(1, currentStatus.getCurrentReCheck());
    }

    public void testProcessWhenWasRecovery() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // The status is put in confirmed CRIT before an OK result arrives, so a RECOVERY is
        // expected.
        status.transitionToState(ErdcSavedState.CRIT);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.RECOVERY, resultCode);
        assertEquals(ErdcSavedState.OK_RECOVERY, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenWasRecoveryFromRetry() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // Leaving CRIT_RETRY gives NONE and plain OK, because no problem was ever notified.
        status.transitionToState(ErdcSavedState.CRIT_RETRY);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.NONE, resultCode);
        assertEquals(ErdcSavedState.OK, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenWasRecoveryWithIntermediateMaintenance() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // A non-null bad state plus an intermediate MAINTENANCE state still yields RECOVERY, and
        // the bad state must be cleared to null.
        status.setBadState("non-null string");
        status.transitionToState(ErdcSavedState.MAINTENANCE);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.RECOVERY, resultCode);
        assertEquals(ErdcSavedState.OK_RECOVERY, stateProcessor.getTransitionedState());
        assertNull(status.getBadState());
    }

    public void testProcessWithNullStatus() {
        // A null status string is treated as CRIT.
        result.setStatus(null);
        processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(ErdcSavedState.CRIT, stateProcessor.getTransitionedState());
    }

    public void testNullMessage() {
        // The cast selects the String constructor, since another overload exists. Only a
        // NullPointerException fails this test; any other exception propagates.
        result = new ErdcRunResult((String) null, null);
        try {
            processor.getNotificationStatus(event, result, currentStatus);
        } catch (NullPointerException e) {
            fail("Unexpected null pointer exception");
        }
    }

    public void testExternalEventNeverRetries() {
        // An anonymous wrapper reports the event as external with 3 rechecks. The test expects
        // retrying to stay false anyway.
        event = new ERDCEvent(new ErdcInstanceWrapper(instance) {
            public boolean isExternal() { return true; }
            public int getMaxRechecks() { return 3; }
        });
        result.setStatus("CRIT");
        processor.getNotificationStatus(event, result, currentStatus);
        assertFalse(currentStatus.isRetrying());
    }

    public void testUnknownNoneChangedToPending() {
        // UNKNOWN is stored as UNKNOWN_PENDING rather than plain UNKNOWN.
        result.setStatus("UNKNOWN");
        processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(ErdcSavedState.UNKNOWN_PENDING, stateProcessor.getTransitionedState());
    }

    public void testAlwaysAlertOnExternalStateChangeAndIgnoresExternalRecheckCount() {
        setupExternalInstanceWith10Rechecks();
        currentStatus.setCurrentState(ErdcSavedState.OK);
        // Calls shouldNotifyOnNonOKResponse directly. Going from OK to CRIT on an external
        // instance gives PROBLEM even though 10 rechecks are configured.
        NotificationStatus value = processor.shouldNotifyOnNonOKResponse(event, currentStatus, ErdcSavedState.CRIT);
        assertEquals(NotificationStatus.PROBLEM, value);
    }

    private void setupExternalInstanceWith10Rechecks() {
        ErdcConfiguration config = new ErdcConfiguration();
        config.setErdcBase(new ErdcBase());
        config.setExternal(true);
        config.setMaxRechecks(10);
        // Replaces the whole configuration on the event's instance, so settings made earlier
        // through instance.getConfiguration() no longer apply.
        event.getErdcInstance().setConfiguration(config);
    }

    private void setupResultData() {
        result = new ErdcRunResult("OK", "OK");
    }

}
