/*
 * Unit tests for NotificationStatusProcessor, with a FakeERDCStateProcessor in place of the real
 * state processor so assertions can read which state a transition was requested for. setUp builds
 * instance id 1 with a fresh ErdcCurrentStatus, wraps it in an event, and defaults the result to
 * OK. Tests then adjust the result, the current state, maxRechecks or the external flag before
 * calling getNotificationStatus. The cases cover: an OK result with no history, immediate
 * problems, retries under the recheck limit, repeated non-retry states, recovery from a real bad
 * state versus from a retry state, the UNKNOWN remapping, and external monitors.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.test.fakes.FakeERDCStateProcessor;

import junit.framework.TestCase;

public class NotificationStatusProcessorTest extends TestCase {

    protected NotificationStatusProcessor processor;
    /**
     * The intermediate state passed to getNotificationStatus; setupResultData resets it to OK
     * before each test.
     */
    protected ErdcSavedState result;
    protected ERDCEvent event;
    protected FakeERDCStateProcessor stateProcessor;
    protected ErdcInstance instance;
    protected ErdcCurrentStatus currentStatus;
    /**
     * Holds the status returned by the last getNotificationStatus call.
     */
    private NotificationStatus resultCode;

    @Override
    protected void setUp() throws Exception {
        processor = new NotificationStatusProcessor();
        stateProcessor = new FakeERDCStateProcessor();
        processor.setProcessor(stateProcessor);

        instance = new ErdcInstance();
        instance.setId(1L);
        currentStatus = new ErdcCurrentStatus();
        instance.setCurrentStatus(currentStatus);

        event = new ERDCEvent(new ErdcInstanceWrapper(instance));

        setupResultData();
    }

    public void testProcess() {
        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        // No bad state was recorded, so the OK path returns NONE and requests the plain OK
        // transition rather than OK_RECOVERY.
        assertEquals(NotificationStatus.NONE, resultCode); // Because it was in a blank state
        assertEquals(ErdcSavedState.OK, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenStatusIsError() {
        result = ErdcSavedState.CRIT;
        // With the default configuration, a CRIT result is expected to notify immediately and
        // rotate to CRIT.
        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.PROBLEM, resultCode);
        assertEquals(ErdcSavedState.CRIT, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenShouldBeRetry() {
        result = ErdcSavedState.CRIT;
        // One recheck is allowed and the blank status is not CRIT, so the result is NONE. The null
        // transition shows that the recheck path requests no transition from the fake.
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.NONE, resultCode);
        assertNull(stateProcessor.getTransitionedState());        
    }

    public void testNoRetryWhenPreviousStateWasAlreadyCritical() {
        result = ErdcSavedState.CRIT;
        // The current state already has the same non-retry major state, so PROBLEM is returned
        // even though a recheck remains.
        instance.getCurrentStatus().setCurrentState(ErdcSavedState.CRIT);
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.PROBLEM, resultCode);
    }

    public void testNoRetryWhenPreviousStateWasAlreadyWarning() {
        result = ErdcSavedState.WARN;
        instance.getCurrentStatus().setCurrentState(ErdcSavedState.WARN);
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.PROBLEM, resultCode);
    }

    public void testRetryWhenGoingFromCriticalToWarning() {
        // Recheck count 0 is below the limit of 1 and CRIT to WARN is a change of major state, so
        // a recheck starts. The count is expected to advance to 1.
        currentStatus.setCurrentReCheck(0);
        
        result = ErdcSavedState.WARN;
        instance.getCurrentStatus().setCurrentState(ErdcSavedState.CRIT);
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.NONE, resultCode);
        assertTrue(currentStatus.isRetrying());
        assertEquals(1, currentStatus.getCurrentReCheck());
    }

    public void testProcessWhenWasRecovery() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // transitionToState(CRIT) is expected to record a bad state, which is what turns the
        // following OK into a RECOVERY.
        status.transitionToState(ErdcSavedState.CRIT);

        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.RECOVERY, resultCode);
        assertEquals(ErdcSavedState.OK_RECOVERY, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenWasRecoveryFromRetry() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // Reaching a retry state is expected to leave no bad state, so the OK result is a plain OK
        // with no recovery notice.
        status.transitionToState(ErdcSavedState.CRIT_RETRY);

        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.NONE, resultCode);
        assertEquals(ErdcSavedState.OK, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenWasRecoveryWithIntermediateMaintenance() {
        ErdcCurrentStatus status = instance.getCurrentStatus();
        // The bad state is set directly and survives the move into MAINTENANCE, so OK still counts
        // as a recovery and then clears it.
        status.setBadState("non-null string");
        status.transitionToState(ErdcSavedState.MAINTENANCE);

        resultCode = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.RECOVERY, resultCode);
        assertEquals(ErdcSavedState.OK_RECOVERY, stateProcessor.getTransitionedState());
        assertNull(status.getBadState());                
    }

    /**
     * Passes as long as the OK path throws no NullPointerException; the returned status is not
     * checked.
     */
    public void testNullMessage() {
        result = ErdcSavedState.OK;
        try {
            processor.getNotificationStatus(event, result, currentStatus);
        } catch (NullPointerException e) {
            fail("Unexpected null pointer exception");
        }
    }

    public void testExternalEventIsRescheduled() {
        // An anonymous wrapper subclass forces isExternal to true without touching the
        // configuration.
        event = new ERDCEvent(new ErdcInstanceWrapper(instance) {
            @Override
            public boolean isExternal() { return true; }
        });
        result = ErdcSavedState.CRIT;

        NotificationStatus notificationStatus = processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(NotificationStatus.PROBLEM, notificationStatus);
    }

    public void testUnknownNoneChangedToPending() {
        result = ErdcSavedState.UNKNOWN;
        processor.getNotificationStatus(event, result, currentStatus);

        assertEquals(ErdcSavedState.UNKNOWN_PENDING, stateProcessor.getTransitionedState());        
    }

    public void testAlwaysAlertOnExternalStateChangeAndIgnoresExternalRecheckCount() {
        setupExternalInstanceWith10Rechecks();

        currentStatus.setCurrentState(ErdcSavedState.OK);
        // Calls the decision method directly, so no state transition, recheck or rescheduling
        // takes place.
        NotificationStatus value = processor.shouldNotifyOnNonOKResponse(event, currentStatus, ErdcSavedState.CRIT);
        assertEquals(NotificationStatus.PROBLEM, value);
    }

    private void setupExternalInstanceWith10Rechecks() {
        ErdcConfiguration config = new ErdcConfiguration();
        config.setErdcBase(new ErdcBase());
        config.setExternal(true);
        config.setMaxRechecks(10);
        event.getErdcInstance().setConfiguration(config);
    }

    private void setupResultData() {
        result = ErdcSavedState.OK;
    }
}
