/*
 * Tests RecheckNotificationStatusProcessor with a fake state processor and an ErdcRecheckEvent
 * whose remaining-recheck count each test sets directly. setUp first builds a plain ERDCEvent,
 * then replaces it with the recheck event. recheckEvent is the same object downcast, so
 * setRemainingRechecks on it controls what the processor sees.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.test.fakes.FakeERDCStateProcessor;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class RecheckNotificationStatusProcessorTest extends TestCase {

    protected NotificationStatusProcessor processor;
    protected ErdcRunResult result;
    protected ERDCEvent event;
    protected FakeERDCStateProcessor stateProcessor;
    protected ErdcInstance instance;
    protected ErdcCurrentStatus currentStatus;
    private NotificationStatus resultCode;
    private static Logger logger = Logger.getLogger(RecheckNotificationStatusProcessorTest.class);

    private ErdcRecheckEvent recheckEvent;

    @Override
    protected void setUp() throws Exception {
        stateProcessor = new FakeERDCStateProcessor();
        instance = new ErdcInstance();
        instance.setId((long) 1);
        currentStatus = new ErdcCurrentStatus();
        instance.setCurrentStatus(currentStatus);
        event = new ERDCEvent(new ErdcInstanceWrapper(instance));
        setupResultData();
        // The constructor installs an ErdcRecheckStateProcessor, and the setProcessor call below
        // swaps in the fake.
        processor = new RecheckNotificationStatusProcessor();
        processor.setLogger(logger);
        processor.setProcessor(stateProcessor);

        // Overwrites the plain event built above, so every test runs with a recheck event.
        event = new ErdcRecheckEvent(new ErdcInstanceWrapper(instance));
        recheckEvent = (ErdcRecheckEvent) event;
    }

    public void testProcessWhenWasRecovery() {
        result.setStatus("OK");
        ErdcCurrentStatus status = instance.getCurrentStatus();
        status.transitionToState(ErdcSavedState.CRIT);
        // status is the same object as currentStatus. After confirmed CRIT, an OK result gives
        // RECOVERY and OK_RECOVERY.
        resultCode = processor.getNotificationStatus(event, result, status);
        assertEquals(NotificationStatus.RECOVERY, resultCode);
        assertEquals(ErdcSavedState.OK_RECOVERY, stateProcessor.getTransitionedState());
    }

    public void testProcessWhenShouldBeRetry() {
        // With one remaining recheck, CRIT is held back: NONE is returned and no transition is
        // recorded.
        recheckEvent.setRemainingRechecks(1);
        result.setStatus("CRIT");
        instance.getConfiguration().setMaxRechecks(1);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.NONE, resultCode);
        assertNull(stateProcessor.getTransitionedState());
    }

    public void testProcessWhenRetriesHaveRunOut() {
        result.setStatus("CRIT");
        stateProcessor.setReturnState(ErdcSavedState.CRIT);
        // With zero remaining, PROBLEM is returned, and the state the fake returns (CRIT) is
        // recorded.
        recheckEvent.setRemainingRechecks(0);
        resultCode = processor.getNotificationStatus(event, result, currentStatus);
        assertEquals(NotificationStatus.PROBLEM, resultCode);
        assertEquals(ErdcSavedState.CRIT, stateProcessor.getTransitionedState());
    }

    private void setupResultData() {
        result = new ErdcRunResult("OK", "OK");
    }
}
