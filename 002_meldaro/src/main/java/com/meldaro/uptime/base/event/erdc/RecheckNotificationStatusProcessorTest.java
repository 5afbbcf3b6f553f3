/*
 * Tests RecheckNotificationStatusProcessor against one instance and a recheck event, using a fake
 * state processor that records the state it was asked to move to. Each test sets the current state
 * or the remaining and maximum rechecks, then calls getNotificationStatus with a new state. It
 * then checks both the returned NotificationStatus and the recorded transition, or that none was
 * recorded.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;
import com.meldaro.uptime.test.fakes.FakeERDCStateProcessor;

import junit.framework.TestCase;

public class RecheckNotificationStatusProcessorTest extends TestCase {
    private ErdcRecheckEvent recheckEvent;
    protected NotificationStatusProcessor processor;
    protected ERDCEvent event;
    protected FakeERDCStateProcessor stateProcessor;
    protected ErdcInstance instance;
    protected ErdcCurrentStatus currentStatus;

    private NotificationStatus resultCode;


    @Override
    protected void setUp() throws Exception {

        stateProcessor = new FakeERDCStateProcessor();

        instance = new ErdcInstance();
        instance.setId(1L);

        currentStatus = new ErdcCurrentStatus();
        instance.setCurrentStatus(currentStatus);

        event = new ERDCEvent(new ErdcInstanceWrapper(instance));

        processor = new RecheckNotificationStatusProcessor();
        processor.setProcessor(stateProcessor);

        // The recheck event is the one the tests pass in; recheckEvent holds the same object typed
        // as ErdcRecheckEvent so that remaining rechecks can be set on it.
        event = new ErdcRecheckEvent(new ErdcInstanceWrapper(instance));

        recheckEvent = (ErdcRecheckEvent) event;

    }

    @Override
    protected void tearDown() {
        // EventQueue is a singleton that outlives each test, so getNext is called on it after
        // every test with Long.MAX_VALUE as the argument.
        EventQueue.getInstance().getNext(Long.MAX_VALUE);
    }


    public void testProcessWhenWasRecovery() {

        ErdcCurrentStatus status = instance.getCurrentStatus();
        status.transitionToState(ErdcSavedState.CRIT);

        resultCode = processor.getNotificationStatus(event, ErdcSavedState.OK, status);

        assertEquals(NotificationStatus.RECOVERY, resultCode);
        assertEquals(ErdcSavedState.OK_RECOVERY, stateProcessor.getTransitionedState());

    }

    public void testProcessWhenShouldBeRetry() {

        // With one recheck left out of a maximum of one, a CRIT result is expected to give NONE
        // and leave no recorded transition.
        recheckEvent.setRemainingRechecks(1);

        instance.getConfiguration().setMaxRechecks(1);

        resultCode = processor.getNotificationStatus(event, ErdcSavedState.CRIT, currentStatus);

        assertEquals(NotificationStatus.NONE, resultCode);
        assertNull(stateProcessor.getTransitionedState());

    }

    public void testProcessWhenRetriesHaveRunOut() {

        recheckEvent.setRemainingRechecks(0);

        resultCode = processor.getNotificationStatus(event, ErdcSavedState.CRIT, currentStatus);

        assertEquals(NotificationStatus.PROBLEM, resultCode);
        assertEquals(ErdcSavedState.CRIT, stateProcessor.getTransitionedState());

    }

}
